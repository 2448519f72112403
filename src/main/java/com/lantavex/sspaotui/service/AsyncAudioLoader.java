/*
 * Finds an audio file off the UI thread. doInBackground uses a file named toName under
 * Const.AudioPath and downloads from mAudioPath through NetUtils only when that file is missing.
 * onPostExecute then passes the file to the AudioListener on the main thread.
 */
package com.lantavex.sspaotui.service;

import android.os.AsyncTask;

import com.lantavex.sspaotui.utils.Const;
import com.lantavex.sspaotui.utils.NetUtils;

import java.io.File;

public class AsyncAudioLoader extends AsyncTask<Object, Object, Object>
{

	private String mAudioPath="";
	private String toName="";
	private AudioListener listener=null;
	
	public AsyncAudioLoader(String mAudioPath,String toName,
			AudioListener listener) 
	{
		super();
		this.mAudioPath = mAudioPath;
		this.toName = toName;
		this.listener = listener;
	}

	public interface AudioListener 
	{
		public void onFinsh(File file);
	}
	
	//本地没有该音频文件时从网络下载
	@Override
	protected Object doInBackground(Object... params) 
	{
		File file=new File(Const.AudioPath+toName);
		// isFile is false both for a missing path and for a directory, so either case triggers a
		// download.
		if(!file.isFile())
			file=NetUtils.loadAudioByUrl(mAudioPath, toName);
		
		return file;
	}

	@Override
	protected void onPostExecute(Object result) 
	{
			// A failed download gives null: there is no file to play.
			if(result!=null)
				listener.onFinsh((File)result);
	}

}
