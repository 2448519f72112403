/*
 * Network helpers that decode an image straight from a URL, download a file into the audio folder,
 * and check for an active connection. Both loaders block the calling thread and report failure by
 * printing the exception and returning null.
 */
package com.lantavex.sspaotui.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;

public class NetUtils {
	public static Bitmap loadImageFromUrl(String url) {
		URL imageUrl;
		Bitmap bitmap = null;
		try {
			imageUrl = new URL(url);
			// Decodes the full image without scaling. Returns null on any failure, including a
			// malformed URL or content that BitmapFactory cannot decode.
			try (InputStream is = imageUrl.openStream()) {
				bitmap = BitmapFactory.decodeStream(is);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bitmap;

	}

	public static File loadAudioByUrl(String sUrl,String name){
		// Saves to Const.AudioPath + name, replacing any file of that name. The audio folder must
		// already exist (see createDir), or opening the output fails.
		String root = Const.AudioPath + name;
		File file = new File(root);
		try {
			URL url = new URL(sUrl);
			try (InputStream is = url.openStream(); FileOutputStream fos = new FileOutputStream(file)) {
				byte[] buff = new byte[1024];
				int len = -1;
				while((len= is.read(buff)) != -1){
					fos.write(buff,0,len);
					fos.flush();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			// A failed download leaves no partial file behind and returns null, as loadImageFromUrl does.
			file.delete();
			return null;
		}
		return file;
	}

	public static boolean isNetworkConnected(Context context) {
		ConnectivityManager mConnectivityManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
		if (mNetworkInfo != null) {
			// Counts as connected only when there is an active network and it reports itself
			// available.
			return mNetworkInfo.isAvailable() && mNetworkInfo.getType() > -1;
		}
		return false;
	}

}
