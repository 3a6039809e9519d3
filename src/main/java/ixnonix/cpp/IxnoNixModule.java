/*
 * Exposes a native CAD drawing library to uni-app JavaScript as a module. Most native-backed
 * methods first call initLandaRex. It lazily checks storage permission, loads the native
 * libraries, sets up the work directory, registers an MxJNIEventInstance for native events and
 * binds MxView to the hosting Activity. That state lives in static fields shared by all module
 * instances. Search methods start native tasks and return a random tag plus fixed paths under the
 * work directory, and native events come back through onEvent as the global "myEvent".
 * gotoNativePage opens the CAD activity for a result that onActivityResult passes to the stored
 * callback, while the file-listing methods scan directories in plain Java.
 */
package ixnonix.cpp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.LandaRex.MxFunction;
import com.LandaRex.MxJNI;
import com.LandaRex.MxView;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;

import io.dcloud.feature.uniapp.annotation.UniJSMethod;
import io.dcloud.feature.uniapp.bridge.UniJSCallback;
import io.dcloud.feature.uniapp.common.UniModule;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.List;

import teltalin.cpp.MxCADViewAppActivity;

public class IxnoNixModule extends UniModule {
	//所有Mx接口,必须初始化sdk后才能调用
	private static MxJNIEventInstance mxEvent;
	/**
	 * Work directory chosen by initLandaRex; every path returned by the task methods and by
	 * upLoadFile is built under it.
	 */
	private static String sWorkDir = "";
	private static MxView mxView;
	/**
	 * Set once initLandaRex has finished and never cleared; every later call returns true at once.
	 */
	private static boolean isInitMx = false;
	//是否登录
	public enum UserLoginType{
		kNoLogin(1),  //未登录
		kNormalLogin(2),//普通用户登陆
		kVipLogin(3);  //VIP用户登录
		private int nCode;
		private UserLoginType(int _nCode) { this.nCode = _nCode; }
		public int value() {return nCode;}
		/**
		 * Maps the codes 1 to 3 back to constants and returns null for any other code, a null that
		 * setLoginStatus stores as is.
		 */
		public static UserLoginType valueOf(int value){
			switch (value){
				case 1:
					return kNoLogin;
				case 2:
					return kNormalLogin;
				case 3:
					return kVipLogin;
			}
			return null;
		}
	}
	/**
	 * Static, so a login state set through one module instance is seen by all of them until
	 * setLoginStatus changes it.
	 */
	public static UserLoginType userLoginType = UserLoginType.kNoLogin;
	public static String userId = "";
	//打开类型
	public enum MxCADOpenType{
		kOpenFile(1),        //打开已有文件
		kNewFile(2),         //新建文件
		kVipPayRetern(3);    //vip支付完成
		private int nCode;
		private MxCADOpenType(int _nCode) { this.nCode = _nCode; }
		public int value() {return nCode;}
		public static MxCADOpenType valueOf(int value){
			switch (value){
				case 1:
					return kOpenFile;
				case 2:
					return kNewFile;
				case 3:
					return kVipPayRetern;
			}
			return null;
		}
	}
	public enum MxCADReturnType{

		kNormalReturn(1),              //正常退出,不做任何操作
		kShowVipPay(2);                    //正常退出,需要弹出vip支付界面
		private int nCode;
		private MxCADReturnType(int _nCode) { this.nCode = _nCode; }
		public int value() {return nCode;}
		public static MxCADReturnType valueOf(int value){
			switch (value){
				case 1:
					return kNormalReturn;
				case 2:
					return kShowVipPay;
			}
			return null;
		}
	}
	public IxnoNixModule() {
	}
	@UniJSMethod(uiThread = false)
	public boolean initLandaRex(){
		if (isInitMx){
			return true;
		}
		// Without all-files access nothing is initialised, so every native-backed method falls
		// back to its empty result ("", 0, "fail" or no action) until the permission is granted.
		if (!isMANAGE_EXTERNAL_STORAGE()){
			return false;
		}
		if (mUniSDKInstance==null ||  !(mUniSDKInstance.getContext() instanceof Activity)){
			Log.e("initMx", "assert error");
			return false;
		}
		Context context = mUniSDKInstance.getContext();

		// The native libraries are loaded first, ahead of every other native call in this
		// sequence.
		MxFunction.loadNativeLibraries();
		sWorkDir = MxCADViewAppActivity.getDefaultWorkDir(context);
		String workDwgSrc = MxCADViewAppActivity.getDefaultUserFilesDir();
		MxFunction.initWorkDir(sWorkDir, workDwgSrc);
		MxCADViewAppActivity.createLandaRexDir(context);

		// The event bridge keeps this module instance; because mxEvent is static, native events go
		// to whichever instance first finished initialisation.
		mxEvent = new MxJNIEventInstance();
		mxEvent.Init(this);
		//MxJNI初始化，设置消息通知
		MxJNI.Init(mxEvent);
		//MxView必须初始化
		MxView.init(sWorkDir);
		mxView = MxView.m_instance;
		// The cast holds because the context was checked to be an Activity above.
		mxView.initContext((Activity) context);

		// Raised only after every native step ran, so a step that throws leaves init to be retried.
		isInitMx= true;
		return true;
	}
	//异步方式
	public void onEvent(final int iType, final String param){
		mUniSDKInstance.runOnUiThread(new Runnable() {

			@Override

			public void run() {
				Log.e("onEvent",String.format("type:%d,param:%s",iType,param));
				JSONObject eventInfo = new JSONObject();
				eventInfo.put("type", iType);
				eventInfo.put("param", param);
				mUniSDKInstance.fireGlobalEventCallback("myEvent", eventInfo);
			}

		});
	}
	/**
	 * 生成指定长度的随机字符串(大小写字母和数字)
	 */
	static String createRandomString(int length) {
		// The alphabet is 26 lowercase, 26 uppercase and 10 digits, 62 characters; Math.random()
		// is below 1, so each index falls in 0 to 61, and length 5 yields five such characters.
		String KeyString = "abcdefghijklmnopqrstuvwxyz";
		KeyString += KeyString.toUpperCase();
		KeyString += "0123456789";

		int len = KeyString.length();
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < length; i++) {
			sb.append(KeyString.charAt((int) (Math.random() * len)));
		}
		return sb.toString();
	}
	/**
	 * 测试函数
	 */
	@UniJSMethod(uiThread = true)
	public void testAsyncFunc(JSONObject options, UniJSCallback callback) {
		if (callback != null) {
			JSONObject data = new JSONObject();
			data.put("code", "success");
			callback.invoke(data);
		}
	}

	/**
	 * 测试函数
	 */
	@UniJSMethod(uiThread = false)
	public JSONObject testSyncFunc() {

		JSONObject data = new JSONObject();
		data.put("code", "success");
		return data;
	}

	/**
	 * 启动查找所有图纸任务
	 */
	@UniJSMethod(uiThread = false)
	public JSONObject startSearchAllDwgFilTask(int userLogin, UniJSCallback callback) {

		// When initialisation fails no native task is started and the code is "fail".
		String tag = createRandomString(5);
		boolean bInit = initLandaRex();
		if (bInit){
			// Only userLogin 1 passes true; 0, 2 or any other value passes false.
			MxFunction.startSearchAllDwgFilTask(userLogin == 1,tag);
		}
		// Before a successful init sWorkDir is empty, so this path starts with "/mxbuf".
		String path = sWorkDir + "/mxbuf/searchallfile.json";

		JSONObject data = new JSONObject();
		data.put("code", bInit ? "success" : "fail");
		data.put("tag" , tag);
		// The same object is both passed to the callback and returned, so JavaScript can use
		// either form.
		data.put("path", path);
		if (callback != null) {
			callback.invoke(data);
		}
		return data;
	}
	/**
	 * 将查找所有图纸任务设置到后台
	 */
	@UniJSMethod(uiThread = false)
	public void setSearchAllDwgTaskToBackground() {
		if (initLandaRex()){
			MxFunction.setSearchAllDwgTaskToBackground();
		}
	}	/**
	 * 启动关键字查询任务任务
	 */
	@UniJSMethod(uiThread = false)
	public JSONObject startSearchDwgFileTask(int userLogin, String keystring, UniJSCallback callback) {

		String tag = createRandomString(5);
		boolean bInit = initLandaRex();
		if (bInit) {
			// The keyword is passed straight to the native task; the caller gets both the result
			// path and the keyPath under the work directory.
			MxFunction.startSearchDwgFileTask(userLogin == 1,keystring, tag);
		}
		String path = sWorkDir + "/mxbuf/searchfile.json";
		String keyPath = sWorkDir + "/mxbuf/searchfileparam.json";

		JSONObject data = new JSONObject();
		data.put("code", bInit ? "success" : "fail");
		data.put("path", path);
		data.put("tag", tag);
		data.put("keyPath", keyPath);
		if (callback != null) {
			callback.invoke(data);
		}
		return data;
	}
	/**
	 * 启动最近打开的图纸任务
	 */
	@UniJSMethod(uiThread = false)
	public JSONObject startLatelyDwgFileTask(int userLogin, UniJSCallback callback) {

		String tag = createRandomString(5);
		boolean bInit = initLandaRex();
		if (bInit) {
			MxFunction.startIntellectTask(1,tag);
		}

		String path = sWorkDir + "/mxbuf/searchrecentlyfile.json";

		JSONObject data = new JSONObject();
		data.put("code", bInit ? "success" : "fail");
		data.put("path", path);
		data.put("tag", tag);
		if (callback != null) {
			callback.invoke(data);
		}
		return data;
	}

	/**
	 * 将关键字查询任务设置到后台
	 */
	@UniJSMethod(uiThread = false)
	public void setSearchDwgFileTaskToBackground(){
		if (initLandaRex()){
			MxFunction.setSearchDwgFileTaskToBackground();
		}
	}

	/**
	 * 使用myCallback可以在onActivityResult中通知uni-app启动原生界面返回的参数
	 */
	private static UniJSCallback myCallback;
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		Log.e("MxCADReturn", "onActivityResult");
		super.onActivityResult(requestCode, resultCode, data);
		// Results with another request code, or without a "respond" extra, are dropped; an extra
		// of 2 is reported as {code:"success", tag:2}.
		if (requestCode == REQUEST_CODE){
			if (data != null && data.hasExtra("respond")) {
				int result = data.getIntExtra("respond", 0);
				Log.e("MxCADReturn", Integer.toString(result));
				JSONObject resultInfo = new JSONObject();
				resultInfo.put("code", "success");
				resultInfo.put("tag",result);
				if (myCallback != null) {
					myCallback.invokeAndKeepAlive(resultInfo);
				}
			}
		}
	}

	/**
	 * Request code shared by gotoNativePage and onActivityResult; both must see the same value for
	 * results to be delivered.
	 */
	public static int REQUEST_CODE = 1000;
	@UniJSMethod(uiThread = true)
	public void gotoNativePage(String filePath, int eMxOpenType , UniJSCallback callback) {
		if (mUniSDKInstance == null ||  !(mUniSDKInstance.getContext() instanceof Activity)){
			return;
		}
		// The callback is stored before initialisation, so it stays registered even when init then
		// fails and nothing is launched.
		myCallback = callback;
		if (!initLandaRex()){
			return;
		}
		Log.e("MxCADOpenType",Integer.toString(eMxOpenType));
		// Finishing a running CAD activity first leaves only the newly started one to return a
		// result.
		if (MxCADViewAppActivity.IsActive()){
			Log.e("mx","Ady MxCADViewAppActivity.IsActive");
			MxCADViewAppActivity.getInstance().finish();
		}
		Intent intent = new Intent(mUniSDKInstance.getContext(), MxCADViewAppActivity.class);
		filePath = filePath.replace("file:///","/");
		intent.putExtra("file", filePath);
		intent.putExtra("openType", eMxOpenType);
		((Activity)mUniSDKInstance.getContext()).startActivityForResult(intent, REQUEST_CODE);
	}

	/**
	 * 获取当前编译版本
	 */
	@UniJSMethod(uiThread = false)
	public String getBulidVersionString() {
		String buildString = "";
		if (initLandaRex()){
			buildString = MxFunction.getBulidVersionString();
		}
		return buildString;
	}
	/**
	 * 获取当前编译日期
	 */
	@UniJSMethod(uiThread = false)
	public long getBulidDate() {
		// Stays 0 when initialisation fails.
		long buildDate = 0;
		if (initLandaRex()){
			buildDate = MxFunction.getBulidDate();
		}
		return buildDate;
	}

	/**
	 * 修改所有图纸
	 */
	@UniJSMethod(uiThread = false)
	public void modifySearchAllDwgResult(String addInfoString,String removeInfoString) {
		if (initLandaRex()){
			MxFunction.modifySearchAllDwgResult(addInfoString,removeInfoString);
		}
	}
	/**
	 * 设置登录状态
	 */
	@UniJSMethod(uiThread = false)
	public void setLoginStatus(int loginType,String _userId) {
		userLoginType = UserLoginType.valueOf(loginType);
		userId = _userId;
	}

	@UniJSMethod(uiThread = false)
	public boolean isMANAGE_EXTERNAL_STORAGE(){
		// Reports false when there is no Activity context, even if the permission was granted.
		if(mUniSDKInstance!=null && mUniSDKInstance.getContext() instanceof Activity) {
			return XXPermissions.isGranted(mUniSDKInstance.getContext(), "android.permission.MANAGE_EXTERNAL_STORAGE");
		}
		return false;
	}
	@UniJSMethod(uiThread = true)
	public void getMANAGE_EXTERNAL_STORAGE(){
		if(mUniSDKInstance!=null && mUniSDKInstance.getContext() instanceof Activity) {
			// The request result is only logged, so callers check isMANAGE_EXTERNAL_STORAGE or
			// call initLandaRex again afterwards.
			XXPermissions.with(mUniSDKInstance.getContext())
					.permission("android.permission.MANAGE_EXTERNAL_STORAGE")
					.request(new OnPermissionCallback() {

						@Override
						public void onGranted(List<String> permissions, boolean all) {
							if (all) {
								Log.e("onGranted: ","ok");
							}
						}

					});
		}
	}


	/**
	 * Returns null for a missing path or a non-directory, otherwise absolute paths of non-hidden
	 * subdirectories and files whose names end in one of the listed suffixes; matching is
	 * case-sensitive, so "a.Dwg" is left out.
	 */
	private ArrayList getAllFileHelp(String path) {
		File dir = new File(path);
		if (!dir.exists() || !dir.isDirectory()) {
			return null;
		}

		FileFilter filter = new FileFilter() {
			public boolean accept(File pathname) {
				return (pathname.getName().endsWith(".dwg")
						|| pathname.getName().endsWith(".dxf")
						|| pathname.getName().endsWith(".mmg")
						|| pathname.getName().endsWith(".dwf")
						|| pathname.getName().endsWith(".DWG")
						|| pathname.getName().endsWith(".DXF")
						|| pathname.getName().endsWith(".DWG")
						|| pathname.isDirectory());
			}
		};
		// 获取指定的文件夹中的图纸文件，以及文件夹
		File[] files = dir.listFiles(filter);
		ArrayList<String> file_list = new ArrayList<String>();
		if (files != null) {
			// 跳过隐藏文件
			for (int i = 0; i < files.length; i++) {
				if (files[i].isHidden()) {
					continue;
				}
				file_list.add(files[i].getAbsolutePath());
			}
		}
		return file_list;
	}

	@UniJSMethod(uiThread = false)
	public JSONObject getAllFile(String path, UniJSCallback callback){
		// A null result from the helper becomes an empty "files" array rather than an error.
		ArrayList file_list = getAllFileHelp(path);
		JSONArray array = new JSONArray();
		if (file_list != null) {
			for (int i = 0;i < file_list.size();i++) {
				array.add(file_list.get(i).toString());
			}
		}
		JSONObject data = new JSONObject();
		data.put("files", array);
		if(callback!=null){
			callback.invoke(data);
		}

		return data;
	}

	@UniJSMethod(uiThread = false)
	public JSONObject getFileList(String dirPath, UniJSCallback callback) {
		java.util.List list = new ArrayList();
		JSONObject data = new JSONObject();

		File dir = new File(dirPath);
		FileFilter filter = new FileFilter() {
			public boolean accept(File pathname) {
				String fileName = pathname.getName();
				// The ".preview.png" test looks anywhere in the name, so "a.preview.png.bak" is
				// hidden too; only directories named exactly "mxcadCopyToDir" are skipped.
				return !pathname.isHidden()
						&& ((pathname.isFile() && fileName.indexOf(".preview.png") < 0)
						|| (pathname.isDirectory() && !fileName.equals("mxcadCopyToDir")));
			}
		};
		File[] files = dir.listFiles(filter);
		// A missing directory makes listFiles return null, giving an empty "files" list.
		if (files != null && files.length != 0) {
			for (int i = 0; i < files.length; i++) {
				File f = files[i];
				int subDirectoryCount = 0;
				int subFileCount =  0;
				// Counts only the direct non-hidden children of a directory, not the nested
				// levels; plain files keep both counts at 0.
				if (f.isDirectory()) {
					File[] children = f.listFiles();
					if (children != null && children.length != 0) {
						for (int j = 0; j < children.length; j++) {
							File child = children[j];
							if (child.exists() && !child.isHidden()) {
								if (child.isDirectory()) {
									subDirectoryCount++;
								}
								else if (child.isFile()) {
									subFileCount++;
								}
							}
						}
					}
				}

				JSONObject object = new JSONObject();
				object.put("name", f.getName());
				object.put("isFile", f.isFile());
				object.put("isDirectory", f.isDirectory());
				object.put("fullPath", f.getAbsolutePath());
				// Milliseconds since the epoch, as File.lastModified returns, or 0 when
				// unavailable.
				object.put("lastModifiedDate", f.lastModified());
				object.put("size", f.length());
				object.put("directoryCount", subDirectoryCount);
				object.put("fileCount", subFileCount);
				list.add(object);
			}
		}

		data.put("files", list);

		if (callback!=null){
			callback.invoke(data);
		}

		return data;
	}

	@UniJSMethod(uiThread = false)
	public String createUpLoadFileMd5(String filePath){
		// Initialises like the other calls; "" when that fails.
		if (!initLandaRex()){
			return "";
		}
		return mxView.getMd5(filePath);
	}

	@UniJSMethod(uiThread = false)
	public JSONObject upLoadFile(JSONObject options){
		JSONObject data = new JSONObject();
		if (!initLandaRex()){
			return data;
		}
		// Every option key read here must be present, since calling toString on a missing key's
		// null throws NullPointerException.
		String md5      = options.get("md5").toString();
		// The status file path follows from md5 alone; md5 "abc" gives
		// <workDir>/tmpfile/abc_upload.json, returned whether or not the upload later succeeds.
		data.put("uploadStatusFilePath", sWorkDir + "/tmpfile/" + md5 + "_upload.json");

		String filePath = options.get("filePath").toString();
		String upfile_opt_id = options.get("upfile_opt_id").toString();
		String token = options.get("token").toString();
		String fileSize = options.get("fileSize").toString();
		String groupid = options.get("groupid").toString();
		String fileName = options.get("fileName").toString();

		// Each value is written as an escaped JSON string, so quotes and backslashes are kept.
		String sData = String.format("{\"upfile_opt_id\":%s,\"token\":%s,\"fileSize\":%s,\"groupid\":%s,\"fileName\":%s}",
				JSON.toJSONString(upfile_opt_id),JSON.toJSONString(token),JSON.toJSONString(fileSize),
				JSON.toJSONString(groupid),JSON.toJSONString(fileName));
		String upfile_url = options.get("upfile_url").toString();

		// The file path and URL go as separate arguments, and the remaining fields travel inside
		// the sData JSON.
		mxView.uploadFile(filePath, upfile_url, sData);

		return data;
	}
}
