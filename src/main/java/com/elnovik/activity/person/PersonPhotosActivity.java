/*
 * Shows the user's photo album in a grid and uploads new pictures to it. After a load, successful
 * or not, the grid list ends with a placeholder tile (id 0, icon "0"). Tapping a photo opens a
 * viewer over the photo icons, and tapping the placeholder offers a choice of gallery or camera.
 * The chosen image is resolved to a file path, decoded, stored, downscaled, Base64-encoded and
 * sent as an upload body. The URL in the reply becomes a new tile before the placeholder. photoUri
 * is shared between launching the camera and handling its result, and it is kept across
 * recreation.
 */
package com.elnovik.activity.person;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.elnovik.R;
import com.elnovik.activity.base.BaseActivity;
import com.elnovik.activity.person.adapter.GridAdapter;
import com.elnovik.db.Cache;
import com.elnovik.http.PersonPhotoRequest;
import com.elnovik.http.PicUploadRequest;
import com.elnovik.http.base.UIResponse;
import com.elnovik.http.handle.HttpCallback;
import com.elnovik.http.response.PersonPhotoVO;
import com.elnovik.util.FileUtil;
import com.elnovik.util.MsgUtil;
import com.elnovik.util.SDCardUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PersonPhotosActivity extends BaseActivity implements View.OnClickListener, HttpCallback {

	private GridAdapter adapter;
	/**
	 * Grid entries; once loaded, the last one is the placeholder tile, which both the click
	 * handler and the upload insertion rely on.
	 */
	private List<PersonPhotoVO> list = new ArrayList<PersonPhotoVO>();
	private GridView photosGridview;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.person_photos_layout);
		// The camera writes to photoUri, which has to outlive this screen being recreated meanwhile.
		if (savedInstanceState != null) {
			photoUri = savedInstanceState.getParcelable("photoUri");
		}
		iniUI();
		loadData();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putParcelable("photoUri", photoUri);
	}

	private void iniUI(){
		photosGridview = (GridView)findViewById(R.id.photoGridView);
		findViewById(R.id.title_bar_view).setOnClickListener(this);
		findViewById(R.id.back_view).setOnClickListener(this);
		photosGridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {  
		       @Override  
		       public void onItemClick(AdapterView<?> arg0, View arg1, int index, long arg3) {  
		           // More than one entry means at least one real photo, so tapping any tile but
		           // the last opens the viewer; the placeholder, or a lone tile, opens the source
		           // picker.
		           if(list.size() > 1 && index != list.size()-1){
		        	    String photos = "";
		        	    // Goes over every entry except the trailing placeholder, each icon
		        	    // followed by a comma.
		        	    for(int i=0;i<list.size()-1;i++){
		        	    	if(i == list.size()-1){
		        	    		photos += list.get(i).getIcon();
		        	    	}else{
		        	    		photos += list.get(i).getIcon()+",";
		        	    	}
		        	    }
		        	    
		        	    // The tapped position also indexes that icon string, because the photos
		        	    // come before the placeholder.
		        	    Intent intent = new Intent("activity.elnovik.imageswitcheractivity");
			        	intent.putExtra("photos", photos);
			        	intent.putExtra("index", index);
			        	PersonPhotosActivity.this.startActivity(intent);
		           }else{
		        	   showImgSourcePicker();
		           }
		       }  
		});
	}
	
	private void loadData(){
		// REQ_LOAD routes both success and error to the branches that append the placeholder.
		PersonPhotoRequest request = new PersonPhotoRequest(this,REQ_LOAD,this);//获取我的相册
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("userId", Cache.init(ctx).getUserId());
		request.start("MyPhotoList", R.string.in_loading, params);
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.title_bar_view:
			call();
			break;
		case R.id.back_view:
			finish();
			break;
		}
	}
	
	/**
	 * Request codes passed back as backCode to tell upload replies from load replies.
	 */
	private static final int REQ_UPLOAD = 0;

	private static final int REQ_LOAD = 1;
	
	
	@Override
	public void onHttpSuccess(int backCode, UIResponse data) {
		switch(backCode){
		case REQ_UPLOAD:
			String url = data.getData().toString();
			System.out.println("=========url=======>>>>>>>>>>>>>>>>>>>>"+url);
			PersonPhotoVO uploadedVo = new PersonPhotoVO();
			uploadedVo.setId(99);
			uploadedVo.setIcon(url);
			// Inserting at size-1 keeps the placeholder last; this needs the list to hold at least
			// one entry already.
			list.add(list.size()-1, uploadedVo);
			// A new adapter is built on every change instead of notifying the old one.
			adapter = new GridAdapter(ctx, list);
			photosGridview.setAdapter(adapter);
			
			MsgUtil.toast(ctx, "上传成功!");
			break;
        case REQ_LOAD:
        	if(data.getData() != null){
        		// Server entries come first, and the placeholder is appended after them.
        		list.addAll((List)data.getData());
			}

        	PersonPhotoVO vo = new PersonPhotoVO();
            vo.setId(0);
            vo.setIcon("0");
            list.add(vo);
			adapter = new GridAdapter(ctx, list);
			photosGridview.setAdapter(adapter);
			break;
		}
		 
	}

	@Override
	public void onHttpError(int backCode, int respCode, String desc) {
		switch(backCode){
		 case REQ_LOAD:
	        	// A failed load still appends the placeholder, so the user can add photos to an
	        	// empty grid.
	        	PersonPhotoVO vo = new PersonPhotoVO();
	            vo.setId(0);
	            vo.setIcon("0");
	            list.add(vo);
				adapter = new GridAdapter(ctx, list);
				photosGridview.setAdapter(adapter);
				break;			
		}
	  
		MsgUtil.toast(ctx, desc);
	}
	
	/**
	 * Set when the camera is launched or a gallery result arrives, then read by doPhoto to find
	 * the image file.
	 */
	private Uri photoUri;

	private static final int PHOTO_FROM_SDCARD = 6;
	private static final int PHOTO_FROM_CAMERA = 7;
	
	private void showImgSourcePicker() {
		CharSequence[] items = { "相册", "拍照" };
		AlertDialog dlg = new AlertDialog.Builder(ctx).setTitle("选择图片")
				.setItems(items, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int item) {
						// 注意：requestCode,在回调中以此值来判断用户操作，数字唯一就好
						if (item == 0) { // 相册
							Intent intent = new Intent();
							intent.setType("image/*");
							intent.setAction(Intent.ACTION_GET_CONTENT);
							// The request code is checked in onActivityResult to route the gallery
							// result.
							startActivityForResult(intent, PHOTO_FROM_SDCARD);
						} else { // 拍照
							if (SDCardUtil.isExsitSd()) {
								Intent intent = new Intent(
										MediaStore.ACTION_IMAGE_CAPTURE);
								ContentValues values = new ContentValues();
								// The camera writes into this empty MediaStore row; its Uri is
								// kept in photoUri because the result Intent is not used to find
								// the picture.
								photoUri = PersonPhotosActivity.this.ctx.getContentResolver()
										.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
												values);
								intent.putExtra(MediaStore.EXTRA_OUTPUT,
										photoUri);
								startActivityForResult(intent, PHOTO_FROM_CAMERA);
							} else {
								MsgUtil.toast(PersonPhotosActivity.this.ctx,
										"抱歉~您的手机还没有插入SD卡");
							}
						}
					}
				}).create();
		dlg.show();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelled or failed picks fall through with nothing done.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case PHOTO_FROM_SDCARD:
				doPhoto(PHOTO_FROM_SDCARD, data);
				break;
			// 拍照
			case PHOTO_FROM_CAMERA:
				doPhoto(PHOTO_FROM_CAMERA, data);
				break;
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	@SuppressLint("NewApi")
	private void doPhoto(int requestCode, Intent data) {
		if (requestCode == PHOTO_FROM_SDCARD) { // 相册
			if (data == null) {
				MsgUtil.toast(ctx, "选择图片失败");
				return;
			}
			// A gallery pick replaces photoUri, while a camera result keeps the Uri set when the
			// camera was launched.
			photoUri = data.getData();
			if (photoUri == null) {
				MsgUtil.toast(ctx, "选择图片失败");
				return;
			}
		}

		Cursor cursor = null;
		int picIndex = -1;

		String[] projection = { MediaStore.Images.Media.DATA };
		
		ContentResolver cr = ctx.getContentResolver();

		// Media-document ids look like "image:42", and the part after the colon is the row _id in
		// the external images table.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && isMediaDocument(photoUri)) {
			String wholeID = DocumentsContract.getDocumentId(photoUri);
			String id = wholeID.split(":")[1];

			String sel = "_id=?";
			cursor = cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, sel,
					new String[] { id }, null);

			picIndex = cursor.getColumnIndex(projection[0]);

		} else {
			// Other Uris are queried directly for their DATA column.
			cursor = cr.query(photoUri, projection, null, null, null);
			// -1 if the provider has no DATA column.
			picIndex = cursor.getColumnIndex(projection[0]);
		}
		if (cursor != null) {
			// A missing column or an empty result gives no path, and the pick fails.
			String picPath = null;
			if (cursor.moveToFirst() && picIndex >= 0) {
				picPath = cursor.getString(picIndex);
			}
			cursor.close();

			if (picPath != null) {
				// The path goes back through a file Uri so showPhoto can decode it with
				// decodeFile.
				showPhoto(Uri.fromFile(new File(picPath)), data);
			} else {
				MsgUtil.toast(ctx, "选择图片失败");
			}
		}
	}
	
	/**
	 * True only for Uris whose authority is the platform's media documents provider.
	 */
	public static boolean isMediaDocument(Uri uri) {
		return "com.android.providers.media.documents".equals(uri
				.getAuthority());
	}
	
	@SuppressLint("DefaultLocale")
	private void showPhoto(Uri uri, Intent data) {
		Bitmap photo = null;

		Uri photoUri = uri;
		if (photoUri != null) {
			// Decodes at full size; if that fails, the small bitmap in the camera's "data" extra
			// is the fallback.
			photo = BitmapFactory.decodeFile(photoUri.getPath());
		}

		if (photo == null) {
			Bundle extra = data.getExtras();
			if (extra != null && extra.get("data") != null) {
				photo = (Bitmap) extra.get("data");
				ByteArrayOutputStream stream = new ByteArrayOutputStream();
				photo.compress(Bitmap.CompressFormat.JPEG, 100, stream);
			}
		}
		if (photo == null) {
			MsgUtil.toast(ctx, "选择图片失败");
			return;
		}
		
		// Runs before getPicStr, which reads temple/temp.jpg from external storage rather than
		// this bitmap.
		FileUtil.saveBimapToSdCard(photo);
		String picStr = getPicStr();
		if (picStr == null) {
			MsgUtil.toast(ctx, "上传失败");
			return;
		}
		// Body format is "2##", the user id, "##", then the Base64 text, e.g. user 12 gives
		// 2##12## followed by the encoded image.
		sendPicUploadRequest("2##"+Cache.init(ctx).getUserId()+"##"+picStr);
	}
	
	private void sendPicUploadRequest(String params) {
		PicUploadRequest request = new PicUploadRequest(this,REQ_UPLOAD,this);
		request.setNormal(false);
		request.setBody(params);
		// Everything travels in the body, so the parameter map is null; the reply URL reaches
		// onHttpSuccess under REQ_UPLOAD.
		request.start("upload.php", R.string.upload_str, null);
	}
	
	private String getPicStr(){
		// Reads temple/temp.jpg under external storage, downscales it to fit 320x480, and writes
		// it back over the same path before encoding. A file that cannot be decoded is sent as it is.
		File file = new File(Environment.getExternalStorageDirectory() + "/temple/"+ "temp.jpg");
		// The target box is 320 wide by 480 high.
		Bitmap bm = createNewBitmapAndCompressByFile(file.getPath(), new int[]{320,480});
		if (bm != null) {
			saveMyBitmap(bm);
		}
		
		ByteArrayOutputStream out = null;
		int readLen = 0;
		if (file != null) {
			out = new ByteArrayOutputStream();
			try {
				InputStream is = new FileInputStream(file);
				// Copies the file in 1 KB chunks, then encodes it with NO_WRAP so no line breaks
				// end up in the body.
				byte[] bytes = new byte[1024];
				while ((readLen = is.read(bytes)) != -1) {
					out.write(bytes, 0, readLen);
				}
				is.close();
				return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return null;
	}
	
	@SuppressLint("SdCardPath") 
	public File saveMyBitmap(Bitmap bit) {   
		// mkdir creates only the last level, so the parent directory must already exist.
		File dir = new File("/sdcard/temple/");
		if(!dir.exists()){
			dir.mkdir();
		}
		
		File f = new File("/sdcard/temple/temp.jpg");   
		FileOutputStream fOut = null;   
		try {   
			f.createNewFile();   
			fOut = new FileOutputStream(f);   
			// PNG is lossless, so the quality 100 has no effect; the bytes are PNG under a .jpg
			// name.
			bit.compress(Bitmap.CompressFormat.PNG, 100, fOut);   
			fOut.flush();   
			fOut.close();
		} catch (IOException e1) {   
			// A null return signals that the write failed.
			f = null;
			e1.printStackTrace();   
		}   
		return f;
	}
	
	private void imageZoom(Bitmap bitMap) {
		// 图片允许最大空间 单位：KB
		double maxSize = 400.00;
		// 将bitmap放至数组中，意在bitmap的大小（与实际读取的原文件要大）
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		bitMap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
		// b.length / 1024 divides as ints before widening, so 1023 bytes counts as 0 KB.
		byte[] b = baos.toByteArray();
		// 将字节换成KB
		double mid = b.length / 1024;
		// 判断bitmap占用空间是否大于允许最大空间 如果大于则压缩 小于则不压缩
		if (mid > maxSize) {
			// 获取bitmap大小 是允许最大大小的多少倍
			double i = mid / maxSize;
			// 开始压缩 此处用到平方根 将宽带和高度压缩掉对应的平方根倍 （1.保持刻度和高度和原bitmap比率一致，压缩后也达到了最大大小占用空间的大小）
			bitMap = zoomImage(bitMap, bitMap.getWidth() / Math.sqrt(i),
					bitMap.getHeight() / Math.sqrt(i));
			// Dividing both sides by sqrt(i) divides the pixel count by i, e.g. 1600 KB gives i =
			// 4 and halves each side; it repeats until the JPEG is at most 400 KB, then saves.
			imageZoom(bitMap);
		}else{
			saveMyBitmap(bitMap);
		}
		
	}
	
	/**
	 * 放大缩小图片
	 * 
	 * @param bgimage
	 * @param newWidth
	 * @param newHeight
	 * @return
	 */
	public static Bitmap zoomImage(Bitmap bgimage, double newWidth,
			double newHeight) {
		// 获取这个图片的宽和高
		float width = bgimage.getWidth();
		float height = bgimage.getHeight();
		// 创建操作图片用的matrix对象
		Matrix matrix = new Matrix();
		// 计算宽高缩放率
		float scaleWidth = ((float) newWidth) / width;
		float scaleHeight = ((float) newHeight) / height;
		// 缩放图片动作
		matrix.postScale(scaleWidth, scaleHeight);
		// The matrix scales the whole source, e.g. an 800x600 bitmap with newWidth 400 and
		// newHeight 300 gets scales of 0.5 and comes out 400x300.
		Bitmap bitmap = Bitmap.createBitmap(bgimage, 0, 0, (int) width,
				(int) height, matrix, true);
		return bitmap;
	}
	
	public Bitmap createNewBitmapAndCompressByFile(String filePath, int wh[]) {
        int degress = 100;
        File file = new File(filePath);
        long mLength = file.length();
        // Files over 200 KB up to 1 MB get quality 90 and larger ones 85; at 200 KB or less
        // quality stays 100, which skips the re-encode below.
        if (204800 < mLength & mLength <= 1048576) {
            degress = 90;
        } else if (1048576 < mLength) {
            degress = 85;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // 只获取图片的大小信息，而不是将整张图片载入在内存中，避免内存溢出
        options.inJustDecodeBounds = true;
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        options.inDither = false;
        // With inJustDecodeBounds set, only outWidth and outHeight are filled and no pixels are
        // loaded.
        BitmapFactory.decodeFile(filePath, options);
         int bmpheight = options.outHeight;
        int bmpWidth = options.outWidth;

        // Takes the larger integer ratio of height/480 and width/320, e.g. 1080x1920 gives max(4,
        // 3) = 4 and decodes to 270x480; images within the box get 0 or 1 and decode at full size.
        int inSampleSize = bmpheight/wh[1]>bmpWidth/wh[0]?bmpheight/wh[1]:bmpWidth/wh[0];
        // inSampleSize是缩放的比例
        if (inSampleSize > 1) {
            options.inSampleSize = inSampleSize;
        }
        // 重新设为完整解码图片
        options.inJustDecodeBounds = false;
        Bitmap mbitmap = null;
        FileInputStream is = null;
        try {
            is = new FileInputStream(file);
        } catch (FileNotFoundException e) {
            return mbitmap;
        }
        try {
            mbitmap = BitmapFactory.decodeStream(is, null, options);
        } catch (OutOfMemoryError e) {
            System.gc();
            mbitmap = null;
        }
        try {
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // 判断一下图片是否需要压缩；解码失败时没有可压缩的图片
        if (degress != 100 && mbitmap != null) {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            mbitmap.compress(Bitmap.CompressFormat.JPEG, degress, baos);

            byte[] buffer = baos.toByteArray();
            // The re-encoded JPEG replaces the bitmap only if it is smaller than the original
            // file; otherwise the sampled bitmap is returned as decoded.
            if (buffer.length < mLength) {
                mbitmap = BitmapFactory.decodeByteArray(buffer, 0, buffer.length);
            }

        }
        return mbitmap;
    }

}
