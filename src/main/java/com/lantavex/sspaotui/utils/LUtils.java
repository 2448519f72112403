/*
 * Static helpers that set up the app's working folders and hand out shared xUtils loaders, plus
 * package, screen, download, bitmap, text-styling and file-size utilities. createDir fills in the
 * Const path fields when isCanUseSdCard reports false, then creates each folder. It should
 * therefore run before getBitmapUtils, getBannerBitmapUtils or getFileFromServer, which build
 * their paths from Const.PhotoPath and Const.TempFilePath. The BitmapUtils, HttpUtils and screen
 * sizes live in static fields of CrashApplication; they are created lazily on first request and
 * then shared by every caller.
 */
package com.lantavex.sspaotui.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.TextAppearanceSpan;
import android.util.DisplayMetrics;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.HttpUtils;
import com.lantavex.sspaotui.CrashApplication;
import com.lantavex.sspaotui.R;
import com.lantavex.sspaotui.bean.bannerbean.DataImgs;
import com.lantavex.sspaotui.view.CommonProgressDialog;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class LUtils {

	/**
	 * various file direction 创建各种文件夹
	 */
	public static void createDir(Context context) {

		// With no usable card, every path is rebased under the app's internal files folder. With a
		// mounted card, the Const values are kept as they are. TempFilePathWithoutSlash is
		// assigned here, but no folder is made for it.
		if (!isCanUseSdCard()) {
			// 如果内存卡不可用
			Const.SDPATH = context.getFilesDir().getAbsolutePath();
			Const.FILEDIR = Const.SDPATH + "/sosopao/";
			Const.TempFilePathWithoutSlash = Const.FILEDIR + "temp";
			Const.SystemPath = Const.FILEDIR + "system/";
			Const.PhotoPath = Const.FILEDIR + "photo/";
			Const.TempFilePath = Const.FILEDIR + "temp/";
			Const.CrashPath = Const.FILEDIR + "crash/";
			Const.AudioPath = Const.FILEDIR + "audio/";
		}

		// mkdirs also creates any missing parent folders. The exists checks mean repeated calls do
		// nothing for folders already present.
		File f = new File(Const.FILEDIR);
		if (!f.exists())
			f.mkdirs();

		f = new File(Const.SystemPath);
		if (!f.exists())
			f.mkdirs();

		f = new File(Const.PhotoPath);
		if (!f.exists())
			f.mkdirs();

		f = new File(Const.TempFilePath);
		if (!f.exists())
			f.mkdirs();

		f = new File(Const.CrashPath);
		if (!f.exists())
			f.mkdirs();

		f = new File(Const.AudioPath);
		if (!f.exists())
			f.mkdirs();

	}

	/**
	 * Builds one BitmapUtils on first call from the application context, not the caller's, with
	 * its cache under PhotoPath + "chace/". Later calls return the same object and ignore their
	 * context. RGB_565 takes two bytes per pixel instead of four and drops alpha.
	 */
	public static BitmapUtils getBitmapUtils(Context context) {
		if (CrashApplication.bitmapUtils == null) {
			CrashApplication.bitmapUtils = new BitmapUtils(context.getApplicationContext(),
					Const.PhotoPath + "chace/");
			CrashApplication.bitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
			CrashApplication.bitmapUtils.configDefaultShowOriginal(true);
		}
		return CrashApplication.bitmapUtils;
	}
	
	
	/**
	 * Same lazy pattern as getBitmapUtils, but kept in a separate CrashApplication field so banner
	 * images get their own loading and failure placeholder. Both loaders use the same disk cache
	 * folder.
	 */
	public static BitmapUtils getBannerBitmapUtils(Context context) {
		if (CrashApplication.bannerBitmapUtils == null) {
			CrashApplication.bannerBitmapUtils = new BitmapUtils(context.getApplicationContext(),
					Const.PhotoPath + "chace/");
			CrashApplication.bannerBitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
			CrashApplication.bannerBitmapUtils.configDefaultLoadingImage(R.mipmap.icon_adgg_wating);
			CrashApplication.bannerBitmapUtils.configDefaultLoadFailedImage(R.mipmap.icon_adgg_wating);
			CrashApplication.bannerBitmapUtils.configDefaultShowOriginal(true);
		}
		return CrashApplication.bannerBitmapUtils;
	}

	/**
	 * Lazily creates the shared HttpUtils with a 20000 ms (1000 * 20) timeout, a cache expiry of 0
	 * and a pool of 10 request threads. Once created, the same instance serves every caller.
	 */
	public static HttpUtils getHttpUtils(Context context) {
		if (CrashApplication.httpUtils == null) {
			CrashApplication.httpUtils = new HttpUtils(1000 * 20);
			CrashApplication.httpUtils.configDefaultHttpCacheExpiry(0);
			CrashApplication.httpUtils.configRequestThreadPoolSize(10);
		}
		return CrashApplication.httpUtils;
	}
	/**
	 * 重新创建请求对象
	 */
	public static HttpUtils getNewHttpUtils(Context context) {
		// Unlike getHttpUtils, this always builds a new instance and overwrites the shared field,
		// so later getHttpUtils calls return the new object.
		CrashApplication.httpUtils = new HttpUtils(1000 * 20);
		CrashApplication.httpUtils.configDefaultHttpCacheExpiry(0);
		CrashApplication.httpUtils.configRequestThreadPoolSize(10);
		return CrashApplication.httpUtils;
	}

	/**
	 * 判断内存卡是否可用
	 * 
	 */
	public static boolean isCanUseSdCard() {
		boolean isCan = false;
		try {
			// Only MEDIA_MOUNTED counts as usable. Other states, such as a read-only mount, return
			// false, and so does any exception.
			if (android.os.Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED)) {
				isCan = true;
			} else {
				isCan = false;
			}
		} catch (Exception e) {
			isCan = false;
			e.printStackTrace();
		}
		return isCan;
	}

	/**
	 * Adds the query with "?" only when mParams is non-empty. For example, ("base", "x=1") gives
	 * "base?x=1", while ("base", "") returns "base". mParams must not be null.
	 */
	public static String GetCombinationURL(String sUrl, String mParams) {
		String mUrl = "";
		mUrl = sUrl;

		if (!mParams.equals("")) {
			mUrl = mUrl + "?" + mParams;
		}
		return mUrl;
	}

	public static String getAppKeyValue(Context context, String name) {
		String value = null;
		ApplicationInfo appInfo = null;
		try {
			// Reads a string from the meta-data entries in this app's manifest. Returns null if
			// the package lookup fails or the key is absent.
			appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
			value = appInfo.metaData.getString(name);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return value;
	}

	/**
	 * A stored value of 0 or less means the screen has not been measured yet. Either getter then
	 * fills both width and height in one go, and both are reused afterwards.
	 */
	public static int getWidthPixels(Context context) {
		if (CrashApplication.screenWidth <= 0) {
			initWindowSize(context);
		}
		return CrashApplication.screenWidth;
	}

	public static int getHeightPixels(Context context) {
		if (CrashApplication.screenHeight <= 0) {
			initWindowSize(context);
		}
		return CrashApplication.screenHeight;
	}

	/**
	 * Reads the display metrics at the moment of the first call; the cached sizes are not
	 * refreshed later, for example after a rotation.
	 */
	private static void initWindowSize(Context context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		CrashApplication.screenWidth = dm.widthPixels;// 屏幕宽度（像素）
		CrashApplication.screenHeight = dm.heightPixels;// 屏幕高度（像素）
	}


	/**
	 * Downloads path into TempFilePath/sousoupaotui.apk, replacing any earlier copy, and updates
	 * the dialog's max and progress as bytes arrive. Returns null without touching the network
	 * when no card is usable. pd must be a CommonProgressDialog, or the cast throws
	 * ClassCastException.
	 */
	public static File getFileFromServer(String path, AlertDialog pd) throws Exception {
		// 内存卡可用时才下载
		if (isCanUseSdCard()) {
			URL url = new URL(path);
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			conn.setConnectTimeout(5000);
			// 获取到文件的大小
			((CommonProgressDialog) pd).setMax(conn.getContentLength());
			InputStream is = conn.getInputStream();
			File file = new File(Const.TempFilePath, "sousoupaotui.apk");
			FileOutputStream fos = new FileOutputStream(file);
			BufferedInputStream bis = new BufferedInputStream(is);
			byte[] buffer = new byte[1024];
			int len;
			int total = 0;
			// The finally block closes the streams even when a read or write throws; the exception
			// still reaches the caller.
			try {
				while ((len = bis.read(buffer)) != -1) {
					fos.write(buffer, 0, len);
					// total is the running byte count. For example, after three full 1024-byte
					// reads the progress is 3072.
					total += len;
					// 获取当前下载量
					((CommonProgressDialog) pd).setProgress(total);
				}
			} finally {
				fos.close();
				bis.close();
				is.close();
			}
			return file;
		} else {
			return null;
		}
	}
	
	/**
	 * 检测程序是否安装
	 * @param context
	 * @param packageName
	 * @return true 安装 false 没有安装
	 */
	public static boolean isAvilible(String packageName, Context context) {

		PackageManager packageManager = context.getPackageManager();

		// Walks all installed packages and compares names exactly, returning true at the first
		// match.
		List<PackageInfo> packageInfos = packageManager.getInstalledPackages(0);

		if (packageInfos != null) {
			for (int i = 0; i < packageInfos.size(); i++) {

				String packName = packageInfos.get(i).packageName;

				if (packName.equals(packageName)) {

					return true;

				}

			}

		}

		return false;

	}
	
	public static int getVersionCode(Context context){
		int versionCode = 0;
		
		try {
			// Returns 0 if this app's own package cannot be found.
			versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		
		return versionCode;
	}
	
	
	public static Bitmap getBitmap(String path){
		
		Bitmap bitmap = null;
		// Returns null if the file cannot be opened or decoded.
		try (FileInputStream is = new FileInputStream(path)) {

			// 内存质量压缩图片
			BitmapFactory.Options opt = new BitmapFactory.Options();
	        // Gives the decoder a 100 KB scratch buffer.
	        opt.inTempStorage = new byte[100 * 1024]; 
	        opt.inPreferredConfig = Bitmap.Config.RGB_565;   
	        opt.inPurgeable = true;    
	        // Decodes at a quarter of the width and height, about 1/16 of the pixels. For example,
	        // a 4000x3000 image comes back at about 1000x750.
	        opt.inSampleSize = 4;  
	        opt.inInputShareable = true;
	 
	        bitmap = BitmapFactory.decodeStream(is, null, opt); 
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		 
		return bitmap;
	}

	/**
	 * Treats a null list as empty.
	 */
	public static int getSize(ArrayList<DataImgs> sourceList){
		return sourceList == null?0:sourceList.size();
	}

	/**
	 * 部分文字改变颜色以及字体大小
	 * @param con
	 * @param str
	 * @param start
	 * @param end
	 * @return
	 */
	public static SpannableString getDifferentFont(Context con,String str,int start,int end){
		// Styles str in three parts: style0 on [0, start), style1 on [start, end) and style0 again
		// on [end, length). For example, "Pay 12 now" with start 4 and end 6 highlights "12".
		// Requires 0 <= start <= end <= str.length(), or setSpan throws IndexOutOfBoundsException.
		SpannableString styledText = new SpannableString(str);
		styledText.setSpan(new TextAppearanceSpan(con, R.style.style0), 0, start,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		styledText.setSpan(new TextAppearanceSpan(con, R.style.style1), start, end,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		styledText.setSpan(new TextAppearanceSpan(con, R.style.style0), end, str.length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		return styledText;
	}

	/**
	 * Deletes only regular files. Returns false for a directory, a missing path or a failed
	 * delete.
	 */
	public static boolean deleteAudioFile(String path){
		boolean result = false;
		File file = new File(path);
		if(file.isFile()){
			result = file.delete();
		}
		return result;
	}

	public static boolean isFile(String path){
		File file = new File(path);
		return file.isFile();
	}
	/** 
	 * 取得文件夹大小 
	 * @param f 
	 * @return 
	 */  
	public static long getFileSize(File f)
	{
		// Recursively adds up the lengths of the regular files under f; directories add nothing
		// themselves. Passing a plain file returns 0, because listFiles gives null for it.
		long size = 0;
		File flist[] = f.listFiles();
		// 不是文件夹或无法读取时为空
		if (flist == null)
		{
			return size;
		}
		for (int i = 0; i < flist.length; i++)
		{
			if (flist[i].isDirectory())
			{
				size = size + getFileSize(flist[i]);
			}
			else
			{
				size = size + flist[i].length();
			}
		}
		return size;
	 }
	/** 
	 * 转换文件大小 
	 * @param fileS 
	 * @return 
	 */  
	public static String FormetFileSize(long fileS) 
	{
		// Chooses the unit by the thresholds 1024, 1048576 (1024^2) and 1073741824 (1024^3), and
		// always prints two decimals. For example, 1536 gives "1.50K" and 500 gives "500.00B". The
		// decimal separator follows the default locale.
		DecimalFormat df = new DecimalFormat("0.00");
		String fileSizeString = "";
		if (fileS < 1024)
		{
		fileSizeString = df.format((double) fileS) + "B";
		} 
		else if (fileS < 1048576)
		{ 
		fileSizeString = df.format((double) fileS / 1024) + "K";
		} else if (fileS < 1073741824)
		{
		fileSizeString = df.format((double) fileS / 1048576) + "M";
		} 
		else
		{ 
		fileSizeString = df.format((double) fileS / 1073741824) + "G"; 
		} 
		return fileSizeString;
	}
}
