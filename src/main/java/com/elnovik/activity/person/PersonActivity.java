/*
 * Shows the signed-in user's profile screen: name, sex icon, lit badges and avatar come from
 * Cache, and most rows open other screens by intent action. Tapping the avatar starts a chain of
 * activity results. The image comes from the gallery or the camera, its file path is looked up in
 * MediaStore, and it is sent to the system crop screen. The 300x300 result is shown, saved, read
 * back as Base64 and uploaded. On upload success the saved file is copied into the image loader's
 * disc cache under a name made from the returned URL, and that URL becomes the cached icon path.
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
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.utils.StorageUtils;
import com.elnovik.R;
import com.elnovik.activity.base.BaseActivity;
import com.elnovik.db.Cache;
import com.elnovik.http.PicUploadRequest;
import com.elnovik.http.base.UIResponse;
import com.elnovik.http.handle.HttpCallback;
import com.elnovik.util.FileUtil;
import com.elnovik.util.ImgUtil;
import com.elnovik.util.MsgUtil;
import com.elnovik.util.SDCardUtil;
import com.elnovik.view.RoundedImageView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

/**
 * 个人资料
 */
public class PersonActivity extends BaseActivity implements
		android.view.View.OnClickListener ,HttpCallback{
	
	/**
	 * Badge views, assigned in iniUI and lit in onResume from the comma-separated power string.
	 */
	private ImageView highView,zsView,bjView,citystarView;
	
	/**
	 * Request codes that route onActivityResult: gallery and camera results go to doPhoto, and the
	 * crop result goes to showPhoto.
	 */
	private static final int PHOTO_FROM_SDCARD = 6;//相册
	private static final int PHOTO_FROM_CAMERA = 7;//拍照
	private static final int PHOTO_CUT = 8;//剪裁
	/**
	 * Cleared when the avatar is tapped, so later resumes skip iniUI and keep the freshly cropped
	 * bitmap in iconView instead of reloading the cached icon path.
	 */
	private boolean isRefresh=true;
	private RoundedImageView iconView;
	/**
	 * Shared by the picker, doPhoto and the camera flow. For the camera it is the MediaStore row
	 * created before capture; for the gallery it is replaced by the picked content URI.
	 */
	private Uri photoUri;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.person_layout);		
		// The camera writes to photoUri, which has to outlive this screen being recreated meanwhile.
		if(savedInstanceState!=null){
			photoUri=savedInstanceState.getParcelable("photoUri");
		}
		// Login is opened on top without finishing this screen, so backing out of login returns
		// here.
		if(!Cache.getCache().isLogin()){
			intent = new Intent("activity.elnovik.loginactivity");
			startActivity(intent);
		}
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putParcelable("photoUri", photoUri);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// On the first resume isRefresh is still true, so iniUI runs and the badge fields used
		// below are assigned.
		if(isRefresh){
			iniUI();
		}
		// Each comma-separated part must parse as an integer, or Integer.valueOf throws. For
		// example, "1,3" lights the high and bj badges, and values other than 1 to 4 are ignored.
		String power=Cache.init(ctx).getPower();
		if(power!=null){
			String[] powers=power.split(",");
			for(int i=0;i<powers.length;i++){
				int p=Integer.valueOf(powers[i]);
				if(p==1){
					highView.setBackgroundResource(R.drawable.high_logo_light);
				}
				if(p==2){
					zsView.setBackgroundResource(R.drawable.zs_logo_light);
				}
				if(p==3){
					bjView.setBackgroundResource(R.drawable.bj_logo_light);
				}
				if(p==4){
					citystarView.setBackgroundResource(R.drawable.citystar_logo_light);
				}
			}
		}

	}

	/**
	 * 初始化
	 */
	private void iniUI() {
		// Fills name and sex from Cache (0 shows man, 1 shows woman, other values leave the icon
		// unset), wires every row to onClick and loads the avatar from the cached path with a
		// default placeholder.
		TextView nameView =(TextView) findViewById(R.id.name_view);
		nameView.setText(Cache.init(ctx).getUserName());
		
		int sex= Cache.init(ctx).getSex();
		ImageView sexView =(ImageView) findViewById(R.id.sex_view);
		if(sex==0){
			sexView.setBackgroundResource(R.drawable.man_logo);
		}
		else if(sex==1){
			sexView.setBackgroundResource(R.drawable.woman_logo);
		}
		
		findViewById(R.id.back_view).setVisibility(View.INVISIBLE);

		findViewById(R.id.title_bar_view).setOnClickListener(this);
		findViewById(R.id.about_layout).setOnClickListener(this);
		findViewById(R.id.heart_layout).setOnClickListener(this);
		findViewById(R.id.logout_layout).setOnClickListener(this);
		findViewById(R.id.photo_layout).setOnClickListener(this);
		findViewById(R.id.info_layout).setOnClickListener(this);
		findViewById(R.id.detail_info_layout).setOnClickListener(this);
		findViewById(R.id.password_layout).setOnClickListener(this);
		findViewById(R.id.clean_layout).setOnClickListener(this);
		findViewById(R.id.life_attention_layout).setOnClickListener(this);
		findViewById(R.id.intriest_layout).setOnClickListener(this);
		findViewById(R.id.zr_rule_layout).setOnClickListener(this);
		findViewById(R.id.money_layout).setOnClickListener(this);
		findViewById(R.id.click_view).setOnClickListener(this);
		highView=(ImageView) findViewById(R.id.high_view);
		zsView=(ImageView) findViewById(R.id.zs_view);
		bjView=(ImageView) findViewById(R.id.bj_view);
		citystarView=(ImageView) findViewById(R.id.citystar_view);
		//个人头像
		iconView = (RoundedImageView)findViewById(R.id.icon_view);
		iconView.setOnClickListener(this);
		// The listener is set on the line above, before this check.
		if(iconView!=null){
			Cache cache =  Cache.init(ctx);
			String path = cache.getIconPath();
			ImageLoader.getInstance().displayImage(path, iconView,ImgUtil.getOptions(R.drawable.user_default));
		}	
	}

	// 控件的单击点击事件的分配处理
	@Override
	public void onClick(View v) {
		// A fresh Intent on every click leaves the action null unless a navigation case sets it,
		// so the in-place actions below start no activity.
		intent = new Intent();
		switch (v.getId()) {
		case R.id.title_bar_view:
			call();
			break;
		case R.id.icon_view://头像
			isRefresh=false;
			showImgSourcePicker();
			break;
		case R.id.detail_info_layout://详细资料
			intent.setAction("activity.elnovik.persondetailinfoactivity");
			break;
		case R.id.heart_layout://心愿屋
			intent.setAction("activity.elnovik.heartoutroactivity");
			break;
		case R.id.click_view://客服服务
			intent.setAction("activity.elnovik.serveractivity");
			break;
		case R.id.photo_layout://我的照片
			intent.setAction("activity.elnovik.personphotosactivity");
			break;
		case R.id.info_layout://核实信息
			intent.setAction("activity.elnovik.personinfoactivity");
			break;
		case R.id.zr_rule_layout://个人择偶条件
			intent.setAction("activity.elnovik.choosespouseactivity");
			break;
		case R.id.life_attention_layout://生活关注
			intent.setAction("activity.elnovik.lifeattentiionactivity");
			break;
		case R.id.intriest_layout://爱好与兴趣
			intent.setAction("activity.elnovik.habbiesinterestsactivity");
			break;
		case R.id.password_layout://密码管理
			intent.setAction("activity.elnovik.passwordupdateactivity");
			break;
		case R.id.money_layout:
			intent.setAction("activity.elnovik.moneyinfoactivity");
			break;
		case R.id.clean_layout://清理缓存
			// Clears both image loader caches, then deletes the ELNOVIK/PIC folder under the SD
			// path if it exists.
			ImageLoader.getInstance().clearDiscCache(); // 清理文件缓存
			ImageLoader.getInstance().clearMemoryCache(); // 清理内存缓存
			String picPath = SDCardUtil.getSdPath(ctx);		
			picPath += "ELNOVIK/PIC/";
			File picFile = new File(picPath);
			if (picFile.exists()) {
				FileUtil.deleteFile(picFile);
			}
			MsgUtil.toast(ctx, "缓存清理完成");
			break;
		case R.id.about_layout://简介
			intent.setAction("activity.elnovik.aboutusactivity");
			break;
		case R.id.logout_layout://退出
			showExitGameAlert();
			break;

		default:
			break;
		}
		
		if(intent.getAction()!=null){
			startActivity(intent);
		}
	}

	/**
	 * 退出的确认对话框
	 */
	private void showExitGameAlert() {
		final AlertDialog dlg = new AlertDialog.Builder(this).create();
		// The dialog is shown before its window content is replaced, because an AlertDialog builds
		// its own content view when shown.
		dlg.show();
		Window window = dlg.getWindow();
		// 设置窗口的内容页面,logout_dialog_layout.xml文件中定义view内容
		window.setContentView(R.layout.logout_dialog_layout);
		TextView ok = (TextView) window.findViewById(R.id.btn_ok);
		ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			  dlg.cancel();
			  // Both cache areas are cleared before login opens. Finishing this screen keeps Back
			  // from returning to a logged-out profile.
			  Cache.init(ctx).clearCache();
			  Cache.init(ctx).clearDataCache();
			  intent = new Intent("activity.elnovik.loginactivity");
			  startActivity(intent);
			  PersonActivity.this.finish();
			}
		});
		TextView cancel = (TextView) window.findViewById(R.id.btn_cancel);
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dlg.cancel();
			}
		});
		
	}
	
	/**
	 * 图片源的选择
	 */
	private void showImgSourcePicker(){
		final CharSequence[] items = { "相册", "拍照" };
		AlertDialog dlg = new AlertDialog.Builder(ctx).setTitle("选择图片")
				.setItems(items, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int item) {						
						// Item 0 is the gallery; any other index takes the camera path.
						if(item==0){
							//打开SD卡
							Intent intent = new Intent();  
		                    /* 开启Pictures画面Type设定为image */  
		                    intent.setType("image/*");  
		                    /* 使用Intent.ACTION_GET_CONTENT这个Action */  
		                    intent.setAction(Intent.ACTION_GET_CONTENT);   
		                    /* 取得相片后返回本画面 */  
		                    startActivityForResult(intent, PHOTO_FROM_SDCARD); 
						}
						else{
							//判断SD卡是否插入  
				            if(SDCardUtil.isExsitSd()){  
				            	Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);  
		                       //照相后的文件地址  
				                ContentValues values = new ContentValues();
				                // An empty MediaStore row is inserted so the camera writes the
				                // full-size photo there via EXTRA_OUTPUT; doPhoto later reads its
				                // file path through photoUri.
				                photoUri = ctx.getContentResolver()
				                        .insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
				                cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);  
				                startActivityForResult(cameraIntent, 
				                      PHOTO_FROM_CAMERA);
							}
				            else{
				            	MsgUtil.toast(ctx, "抱歉~您的手机还没有插入SD卡");
				            }
						}
					}
				}).create();
		dlg.show();
	}


	@Override  
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
      // Cancelled or failed results are ignored, so nothing changes on screen.
      if(resultCode==RESULT_OK) {  
          switch (requestCode) {  
          case PHOTO_FROM_SDCARD://相册
              doPhoto(PHOTO_FROM_SDCARD,data);  
              break;  
          case PHOTO_FROM_CAMERA://拍照
        	  doPhoto(PHOTO_FROM_CAMERA,data);  
        	  break;  
          case PHOTO_CUT:
        	  showPhoto(data);
        	  break;
          default:  
              break;  
          }  
      }  
      
      super.onActivityResult(requestCode, resultCode, data); 
    }  
  
	@SuppressLint("NewApi")
	private void doPhoto(int flag, Intent data) //选择图片时候，读取图片的路径  
    {  
        // Only the gallery branch reads the result intent. The camera branch relies on photoUri,
        // because with EXTRA_OUTPUT the captured image is in that row.
        if (flag == PHOTO_FROM_SDCARD) {  
            if (data == null) {  
                MsgUtil.toast(ctx, "选择图片失败");  
                return;  
            } else {  
                photoUri = data.getData();  
            }  
            if (photoUri == null) {  
                MsgUtil.toast(ctx, "选择图片失败");  
                return;  
            }  
        }

        // The DATA column holds the file path that the crop intent is given as a file URI.
        String[] projection = { MediaStore.Images.Media.DATA};  
        Cursor cursor = null;
        int columnIndex = -1;
        ContentResolver cr = ctx.getContentResolver();
        // A media-documents URI carries an id such as "image:42"; the part after the colon, 42, is
        // matched against the images table's _ID.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && isMediaDocument(photoUri)) {
    		String wholeID = DocumentsContract.getDocumentId(photoUri);
    		String id = wholeID.split(":")[1];
    		String sel = MediaStore.Images.Media._ID + "=?";

    		cursor = cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 
    				projection, sel, new String[] { id }, null);
    		columnIndex = cursor.getColumnIndex(projection[0]);
    	}
        else{
        	// Other URIs are queried directly for the DATA column, which some providers lack.
        	cursor = cr.query(photoUri, projection, null, null, null);
        	columnIndex = cursor.getColumnIndex(projection[0]);
        }
        if (cursor != null) {  
            // A missing column or an empty result gives no path, and the pick fails.
            String picPath = null;
            if (cursor.moveToFirst() && columnIndex >= 0) {
            	picPath = cursor.getString(columnIndex);
            }
            cursor.close();  
  
            if (picPath != null) {  
                // Cropping works on a file URI built from the resolved path, not on the original
                // content URI.
                startPhotoZoom(Uri.fromFile(new File(picPath)));  
            } else {  
                MsgUtil.toast(ctx, "选择图片失败");  
            }  
  
        }  
    }


	/**
	 * Picks out document URIs from the media provider, whose ids need the _ID lookup in doPhoto.
	 */
	public static boolean isMediaDocument(Uri uri) {
		return "com.android.providers.media.documents".equals(uri.getAuthority());
	}
	///剪裁结果回调  
	@SuppressLint("DefaultLocale")
	private void showPhoto(Intent data){
		// Prefers a file path in the result's data URI and falls back to the bitmap under the
		// "data" extra, which startPhotoZoom requests with return-data.
		Bitmap photo=null;  
		Uri uri = data.getData();           
        if(uri !=null)  {  
            photo= BitmapFactory.decodeFile(uri.getPath());   
        } 
		if(photo==null){  
            Bundle extra =data.getExtras();  
		    if(extra !=null && extra.get("data") !=null){  
                photo=(Bitmap)extra.get("data");  
                ByteArrayOutputStream stream =new ByteArrayOutputStream();  
                
                photo.compress(Bitmap.CompressFormat.JPEG,100, stream);  
            }  
        } 
		if(photo==null){
			MsgUtil.toast(ctx, "选择图片失败");
			return;
		}
		// The background is cleared and FIT_XY set so the square crop fills the rounded view.
		iconView.setBackgroundDrawable(null);
		iconView.setScaleType(ImageView.ScaleType.FIT_XY);
		iconView.setImageBitmap(photo);
		FileUtil.saveBimapToSdCard(photo);
		// getPicStr reads temple/temp.jpg from external storage, so the upload sends whatever that
		// file holds at this point. When it cannot be read, nothing is sent.
		String picStr=getPicStr();
		if(picStr==null){
			MsgUtil.toast(ctx, "上传失败");
			return;
		}
		// The body is a type marker "1", the user id and the Base64 image, joined by "##".
		sendPicUploadRequest("1"+"##"+Cache.init(ctx).getUserId()+"##"+picStr);
	}
	
	/**
	 * 提交图片
	 */
	private void sendPicUploadRequest(String params){		
		PicUploadRequest request = new PicUploadRequest(this, PicUploadRequest.PIC_UPLOAD_CODE, this);
		request.setNormal(false);
		request.setBody(params);
		request.start("upload.php", R.string.upload_str, null);
	}  

    //跳转到剪切界面  
    private void startPhotoZoom(Uri uri) {
        // Requests a square crop (aspect 1:1) scaled to 300x300, returned in the result's "data"
        // extra and handled as PHOTO_CUT.
        Intent intent = new Intent("com.android.camera.action.CROP");  
        intent.setDataAndType(uri,"image/*");  
        //设置裁剪  
        intent.putExtra("crop","true");  
        //裁剪宽高的比例  
        intent.putExtra("aspectX",1);  
        intent.putExtra("aspectY",1);  
        //裁剪输出大小  
        intent.putExtra("outputX",300);  
        intent.putExtra("outputY",300);  
        intent.putExtra("return-data",true);  
        intent.putExtra("noFaceDetection",true);//去除人脸识别机制  
        startActivityForResult(intent, PHOTO_CUT);  
    } 
    
    private String getPicStr() {
    	ByteArrayOutputStream out = null;
		// Reads the whole file in 1024-byte chunks and returns it as Base64. Any exception, such
		// as a missing file, is printed and gives null.
		File file = new File(Environment.getExternalStorageDirectory() + "/temple/" + "temp.jpg");
		String encodedImageStr=null;
		if (file != null) {
			try {
				out = new ByteArrayOutputStream();
				InputStream in = new FileInputStream(file);
				byte[] buffer = new byte[1024];
				int read = 0;
				while ((read = in.read(buffer)) != -1) {
					out.write(buffer, 0, read);
				}
				in.close(); in = null;
				byte[] imageBytes = out.toByteArray();
				// NO_WRAP keeps the string on one line, so the "##"-joined body holds no line
				// breaks.
				encodedImageStr = Base64.encodeToString(imageBytes,Base64.NO_WRAP);
				return encodedImageStr;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return null;
		
	}

	@Override
	public void onHttpSuccess(int backCode, UIResponse data) {
		switch (backCode) {
		case PicUploadRequest.PIC_UPLOAD_CODE:
			// The response data is taken as the uploaded image's URL.
			String url=data.getData().toString();
			System.out.println("==========url===========>>>>>>>>>>>>>>>>>"+url);
			HashCodeFileNameGenerator md5Gen=new HashCodeFileNameGenerator();
			String fileName=md5Gen.generate(url);//生成缓存名称			
			String filePath=StorageUtils.getCacheDirectory(this).getPath();
			String resPath = SDCardUtil.getSdPath(ctx);
			resPath += "temple/temp.jpg";//原图
			File file=new File(resPath);
			// The local original is copied into the loader's cache directory under the name
			// generated from the URL. A disc cache that names files the same way finds the image
			// without downloading it.
			FileUtil.copy(file, filePath, fileName);
			// Later iniUI runs load the avatar from this URL.
			Cache.init(ctx).setIconPath(url);
			MsgUtil.toast(ctx, "上传成功!");
			break;

		default:
			break;
		}
		
	}

	@Override
	public void onHttpError(int backCode, int respCode, String desc) {
		// Any upload failure is shown as the description the request reports.
		MsgUtil.toast(ctx, desc);
	}

}
