/*
 * Base HTTP handler that sends a JSON POST to the app's interface endpoint and turns the text
 * reply into a parsed response for subclasses. A caller sets flags, then calls start, which checks
 * connectivity, may show a loading dialog, builds the body and posts it through one shared client
 * with itself as the response handler. A well-formed reply with HTTP 200 is parsed into an
 * HttpResponse and passed to the abstract onSuccess. Local problems go to the abstract onFail, and
 * HTTP failures are shown to the user through onLocalFail. onFinish closes the dialog.
 */
package com.elnovik.http.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.TextHttpResponseHandler;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;
import com.elnovik.R;
import com.elnovik.cons.Cons;
import com.elnovik.db.Cache;
import com.elnovik.preference.InfArgPreference;
import com.elnovik.preference.InfArgPreference.InfArgPreferenceType;
import com.elnovik.util.DeviceUtil;
import com.elnovik.util.ImgUtil;
import com.elnovik.util.Log;
import com.elnovik.util.MCrypt;
import com.elnovik.util.MsgUtil;
import com.elnovik.util.NetUtil;
import com.elnovik.view.LoadDialog;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.apache.http.Header;
import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description 接口请求父类
 */
public abstract class BaseRequest extends TextHttpResponseHandler{

	/**
	 * Static, so all instances share one client; each constructor call resets its timeout to 30
	 * seconds for every request.
	 */
	public static AsyncHttpClient http = new AsyncHttpClient();
	private Context ctx;
	private LoadDialog dialog;
	private boolean isUpgrade = true;
	/**
	 * When true the body is built from params plus common device fields and posted to the action
	 * URL; when false the raw body field is posted to a URL formatted with the interface name.
	 */
	private boolean isNormal = true;
	private boolean isCheckLogin = true;
	/**
	 * Used twice: handed to the loading dialog, and on network or HTTP errors it decides whether
	 * the hosting Activity is finished.
	 */
	private boolean isFinishWhenDialogClose = true;
	private boolean isHandleArgs = true;
	private String body;
	private String intfaceName;
	private MCrypt mcrypt;
	private LocalErrListener errListener;
	
	private static final String TAG = "BaseRequest";
	public static final int REQUEST_OK = 200;
	public static final int ERROR_0 = 0;
	public static final int ERROR_400 = 400; // 400错误
	public static final int ERROR_403 = 403; // 403错误
	public static final int ERROR_404 = 404; // 404错误
	public static final int ERROR_408 = 408; // 408错误
	public static final int ERROR_500 = 500; // 服务器错误
	public static final int ERROR_502 = 502; // 错误网关
	public static final int PARSE_ERROR = 10000; // json 解析错误
	public static final int RESPONSE_EMPTY = 10001; // json 数据为空
	public static final int ARG_ERROR    = 10002;
	public static final int NET_ERROR    = 10003;

	
	protected BaseRequest(Context ctx){
		this.ctx = ctx;
		http.setTimeout(30 * 1000);
	}
	
	public void start(String infName,int msgId,Map<String,Object> params){
		intfaceName = infName;
		int netType = NetUtil.checkNet(ctx);
		// A netType of 0 stops here with no dialog, no request and no onFail call; only an
		// Activity context gets the listener call, toast and optional finish.
		if(netType==0){
			if(ctx instanceof Activity){
				if(errListener!=null){
					errListener.onLocalErr();
				}
				MsgUtil.toast(ctx, "您的网络不可用，请检查后再试");
				if(isFinishWhenDialogClose){
					((Activity)ctx).finish();
				}
			}
			return ;
		}
		// msgId 0 means no loading dialog; otherwise the dialog shown here is closed later by
		// onFinish.
		if (msgId != 0) {
			dialog = new LoadDialog(ctx, R.style.LoadDialog, msgId);
			dialog.setFinish(isFinishWhenDialogClose);
			dialog.show();
		}
		String url = String.format(Cons.Link.INF_URL, Cons.Link.INF_ACTION);
		String str = "";
		if(isNormal){
			str = setSameArgs(infName, netType, params);
		}else{
			str = body;
			url=String.format(Cons.Link.INF_URL, infName);
		}
		Log.d(TAG, "接口："+infName);
		// An empty body, such as a null body field in raw mode, or an entity that could not be
		// built, reports ARG_ERROR to the subclass without any network call.
		if(TextUtils.isEmpty(str)){
			this.onFail(ARG_ERROR);
		}else{
			StringEntity se = getStringEntity(str);
			if (se != null) {
				BaseRequest.http.post(ctx, url, se, null, BaseRequest.this);
			} else {
				this.onFail(ARG_ERROR);
			}
		} 
	}
	
	/**
	 * The caller's map is changed in place. accessToken and mobile come from the cache only when
	 * the caller left them out, while cmd, userId and the device fields always overwrite caller
	 * values.
	 */
	private String setSameArgs(String infName,int netType,Map<String,Object> params ){
		if(params==null){
			params = new HashMap<String, Object>() ; 
		}
		params.put("cmd", infName );
		Cache cache = Cache.init(ctx);
		params.put("appVersion",DeviceUtil.getVersionCode(ctx));
		params.put("osVersion",Build.VERSION.SDK_INT);
		params.put("clientType", 3);
		if(!params.containsKey("accessToken")){
			params.put("accessToken", cache.getAccessToken());
		}
		params.put("userId",cache.getUserId());
		if(!params.containsKey("mobile")){
			params.put("mobile", cache.getMobile());
		}
		params.put("ismi", DeviceUtil.getImsi(ctx));
		params.put("imei", DeviceUtil.getImei(ctx));
		params.put("phoneModel", Build.MODEL);
		params.put("networkType", netType);
		return handleParams(params);
	}
	
	/**
	 * Each map entry becomes a top-level JSON field; an entry JSONObject rejects is printed and
	 * left out rather than failing the whole body.
	 */
	private String handleParams(Map<String,Object> params){
		JSONObject json = new JSONObject();
		Set<String> key = params.keySet();
		Iterator<String> it = key.iterator();
		while(it.hasNext()){
			String s = it.next();
			try {
				json.put(s, params.get(s));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		String pStr =json.toString();
		return pStr;
	}
	
	private StringEntity getStringEntity(String str){
		StringEntity se = null;
		try {
			se = new StringEntity(str, "utf-8");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return se;
	}
	
	public abstract void onSuccess(HttpResponse resp);
	public abstract void onFail(int code);
	
	/**
	 * Transport errors and non-2xx statuses go only to onLocalFail, so the subclass onFail is not
	 * called for them.
	 */
	@Override
	public void onFailure(int errCode, Header[] headers, String body,
			Throwable throwable) {
		Log.d(TAG, "接口错误:"+body+"----"+errCode);
		System.out.println("===="+intfaceName+"===接口错误返回:==>>>>>>"+body+"----"+errCode);
		this.onLocalFail(errCode);
	}

	@Override
	public void onSuccess(int errCode, Header[] headers, String body) {
		System.out.println("===="+intfaceName+"===接口正确返回:==>>>>>>"+body);
		try {
			// Any 2xx status other than 200 is treated like an HTTP failure.
			if (errCode == REQUEST_OK) {
				if (body == null || "".equals(body)) {
					this.onFail(RESPONSE_EMPTY);
				} else {
					JSONObject json = new JSONObject(body);
					HttpResponse resp = new HttpResponse();
					int code = json.getInt("respCode");
					resp.setCode(code);
					// Each bare null after a start, colon, bracket or comma and before an end,
					// comma, brace or bracket becomes 0, so {"a":null,"b":[null]} turns into
					// {"a":0,"b":[0]}; a quoted "null" is left alone.
					resp.setData(json.getString("data").replaceAll("(?<=^|[:\\[,])null(?=$|[,}\\]])", "0"));
					resp.setDesc(json.getString("respDesc"));
					// If any of these common fields is missing, JSONException is thrown and the
					// whole reply becomes PARSE_ERROR even though respCode was read.
					if(code== 0 &&  isHandleArgs){
						int version = json.getInt("version");
						String loadBg = json.getString("loadBg");
						int msgCount = json.getInt("msgCount");
						int respScore = json.getInt("respScore");
						String sysDate = json.getString("serviceTime");
						this.onArgHandle(version, loadBg, msgCount, respScore, sysDate);
					}
					// For respCode 9999 the subclass hears nothing: the cache is cleared, respDesc
					// is shown and the login activity is started, with NEW_TASK added because a
					// non-Activity context needs it to start an activity.
					if(code== 9999){
						 if(ctx!=null){
							 if(!(ctx instanceof Activity) || !((Activity)ctx).isFinishing()){
								 Cache.init(ctx).clearCache();
								 MsgUtil.toast(ctx, resp.getDesc());
								 Intent intent = new Intent("activity.elnovik.loginactivity");
								 if(!(ctx instanceof Activity)){
									 intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								 }
								 ctx.startActivity(intent); 
							 }
						  }
					}else{
						 this.onSuccess(resp);
					}
				}
			} else {
				this.onLocalFail(errCode);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			this.onFail(PARSE_ERROR);
		}
	}

	@Override
	public void onFinish() {
		super.onFinish();
		// onFinish follows both success and failure callbacks, so the dialog closes on every
		// completed request.
		this.dismiss();
	}

	/**
	 * Acts only for an Activity that is not already finishing; with any other context the error is
	 * dropped.
	 */
	public void onLocalFail(int errCode){
		if(ctx instanceof Activity){
			if(ctx!=null && !((Activity)ctx).isFinishing()){
				if(errListener!=null){
					errListener.onLocalErr();
				}
				MsgUtil.toast(ctx, this.getDesc(errCode));
				if(isFinishWhenDialogClose){
					((Activity)ctx).finish();
				}
			}
		}
	}
	
	//参数设置
	public void onArgHandle(int version,String loadBg,int msgCount,int respScore,String sysDate){
		Cache cache = Cache.init(ctx);
		cache.setMsgCount(msgCount);
		loadImgHandle(loadBg);
		cache.setSysDate(sysDate);
		InfArgPreference ifp = new InfArgPreference(ctx);
		// A higher advertised version is stored, e.g. server 12 against installed 10 stores 12; an
		// equal or lower one clears the stored value.
		if(version>DeviceUtil.getVersionCode(ctx)){
			ifp.setInt(InfArgPreferenceType.NEW_VERSION.name(), version);
		}else{
			ifp.remove(InfArgPreferenceType.NEW_VERSION.name());
		}
	}
	
	private void loadImgHandle(String loadBg){
		try{
			InfArgPreference pf = new InfArgPreference(ctx);
			if(!TextUtils.isEmpty(loadBg)){
				JSONObject json = new JSONObject(loadBg);
				// The raw loadBg string is stored before url is read, so a loadBg without url
				// still replaces the stored value and the exception is only printed.
				pf.setString(InfArgPreferenceType.CURR_LOAD_BG.name(), loadBg);
				final String url=json.getString("url");
				DisplayImageOptions options = ImgUtil.getOptions(R.drawable.icon_default);
				// The image is only fetched into the loader's cache here; the listener just logs
				// start, failure and completion.
				ImageLoader.getInstance().loadImage(url,options, new SimpleImageLoadingListener(){
				    @Override
				    public void onLoadingStarted(String imageUri, View view) {
						Log.d("log", imageUri+"下载开始");
				    }
				 
				    @Override
				    public void onLoadingFailed(String imageUri, View view,FailReason failReason) {
						Log.d("log", imageUri+"下载失败");
				    }
				 
				    @Override
				    public void onLoadingComplete(String imageUri, View view,Bitmap loadedImage) {
						Log.d("log", imageUri+"下载完成");
				    }
				});
			}else{
				pf.remove(InfArgPreferenceType.CURR_LOAD_BG.name());
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	protected void dismiss() {
		if (dialog != null) {
			dialog.dismiss();
		}
	}

	public String getDesc(int errcode) {
		String des = "";
		// Status 0 is grouped with 400, 403, 404 and 500; NET_ERROR and any unlisted code fall to
		// the generic default text.
		switch (errcode) {
		case ERROR_0:
		case ERROR_400:
		case ERROR_403:
		case ERROR_404:
		case ERROR_500:
			des = "无法连接到服务器,请检查网络或稍后再试";
			break;
		case ERROR_502:
			des = "无法连接服务器,请稍后再试";
			break;
		case ERROR_408:
			des = "当前访问用户过多,请稍后再试";
			break;
		case PARSE_ERROR:
			des = "很抱歉,系统出错,请稍后再试";
			break;
		case RESPONSE_EMPTY:
			des = "抱歉，服务器太忙,请重试";
			break;
		case  ARG_ERROR:
			des = "参数好像出错了，请稍后重试";
			break;
		default:
			des = "发生了未知的错误,请稍后再试";
			break;
		}
		return des;
	}


	public boolean isUpgrade() {
		return isUpgrade;
	}

	public void setUpgrade(boolean isUpgrade) {
		this.isUpgrade = isUpgrade;
	}

	public boolean isNormal() {
		return isNormal;
	}

	public void setNormal(boolean isNormal) {
		this.isNormal = isNormal;
	}

	public String getBody() {
		return body;
	}

	public void setBody(String body) {
		this.body = body;
	}

	public boolean isCheckLogin() {
		return isCheckLogin;
	}

	public void setCheckLogin(boolean isCheckLogin) {
		this.isCheckLogin = isCheckLogin;
	}

	public boolean isFinishWhenDialogClose() {
		return isFinishWhenDialogClose;
	}

	public void setFinishWhenDialogClose(boolean isFinishWhenDialogClose) {
		this.isFinishWhenDialogClose = isFinishWhenDialogClose;
	}

	public boolean isHandleArgs() {
		return isHandleArgs;
	}

	public void setHandleArgs(boolean isHandleArgs) {
		this.isHandleArgs = isHandleArgs;
	}

	public LocalErrListener getErrListener() {
		return errListener;
	}

	public void setErrListener(LocalErrListener errListener) {
		this.errListener = errListener;
	}
    /**
     * Called before the toast whenever a network or HTTP error is handled for a live Activity, so
     * the screen can react before it may be finished.
     */
    public interface LocalErrListener{
    	 public void onLocalErr();
    }
}
