/*
 * Base fragment that fixes the creation order and routes HTTP results to subclass hooks. onCreate
 * gets the shared HttpUtils and then calls initUtils; onCreateView inflates the subclass layout
 * and then calls initView and initListener. Each getRequest or postRequest variant adds the
 * x-request-auth header, sends the request through xUtils, and turns every callback into a Message
 * on baseHandler with tagCode in arg1. onHttpStart, onHttpSuccess, onHttpFailure and onHttpStop
 * therefore run on the handler's thread. Success and failure each queue a stop message, so
 * onHttpStop follows either one.
 */
package com.lantavex.sspaotui.fragments;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.lantavex.sspaotui.R;
import com.lantavex.sspaotui.utils.LUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;

/**
 * Fragment的基类
 *
 */
public abstract class BaseFragment extends Fragment {
	
	/**
	 * Message codes for baseHandler. The network callbacks send only start, success and failure;
	 * stop is queued by the handler itself after success or failure.
	 */
	private static final int MSG_CODE_SUCCESS = 1;
	private static final int MSG_CODE_FAILURE = 2;
	private static final int MSG_CODE_START = 3;
	private static final int MSG_CODE_STOP = 4;
	
	protected HttpUtils httpUtils;
	
	/**
	 * A Handler built without a Looper binds to the looper of the thread that constructs the
	 * fragment, because field initializers run during construction.
	 */
	protected final Handler baseHandler = new Handler() {

		@Override
		public void dispatchMessage(Message msg) {
			// dispatchMessage is overridden, and the super call runs any message callback or
			// handleMessage first. The hooks run after that.
			super.dispatchMessage(msg);
			switch (msg.what) {
			case MSG_CODE_SUCCESS:
				// obj is the non-null result string that onSuccess stored, so toString() returns
				// it unchanged.
				onHttpSuccess(msg.arg1, msg.obj.toString());
				// Stop is queued rather than called directly, so onHttpStop runs after this
				// dispatch returns and after any messages already waiting in the queue.
				sendMessage(obtainMessage(MSG_CODE_STOP, msg.arg1, 0));
				break;
			case MSG_CODE_FAILURE:
				onHttpFailure(msg.arg1);
				sendMessage(obtainMessage(MSG_CODE_STOP, msg.arg1, 0));
				break;
			case MSG_CODE_START:
				onHttpStart(msg.arg1);
				break;
			case MSG_CODE_STOP:
				onHttpStop(msg.arg1);
				break;
			default:
				break;
			}
		}

	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This needs an attached activity. httpUtils is set before initUtils, so subclasses can
		// use it there.
		httpUtils = LUtils.getHttpUtils(getActivity().getApplicationContext());
		initUtils();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager attaches the returned view itself.
		View rootView = inflater.inflate(getContentViewResourceId(), container, false);
		// initView runs before initListener, so listeners are set on views that are already bound.
		initView(rootView);
		initListener();
		return rootView;
	}

	protected abstract int getContentViewResourceId();

	protected abstract void initUtils();

	protected abstract void initView(View rootView);

	protected abstract void initListener();

	/**
	 * The four hooks do nothing by default, so subclasses override only those they need. tagCode
	 * tells concurrent requests apart.
	 */
	protected void onHttpStart(int tagCode) {

	}

	protected void onHttpSuccess(int tagCode, String jsonResult) {

	}

	protected void onHttpFailure(int tagCode) {

	}

	protected void onHttpStop(int tagCode) {

	}

	public void alertToast(String message){
		customStringToast(message);
	}
	public void alertToast(int messageId){
		customIdToast(messageId);
	}

	/**
	 * 自定义Toast 比系统原始的可以设置显示位置
	 * @param message
	 */
	private void customStringToast(String message) {
		// The text passed to makeText is replaced when setView swaps in the inflated layout. That
		// layout's TextView carries the message, and the toast shows 200 px above the bottom edge.
		// The fragment must be attached, since getActivity() supplies the context.
		Toast toast = Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT);
		View view = LayoutInflater.from(getActivity()).inflate(R.layout.install_toast_view, null);
		TextView textView = (TextView) view.findViewById(R.id.text_install_toast);
		textView.setText(message);
		toast.setView(view);
		toast.setGravity(Gravity.BOTTOM, 0, 200);
		toast.show();
	}
	private void customIdToast(int messageId) {
		// Same as customStringToast, except the text comes from a string resource id.
		Toast toast = Toast.makeText(getActivity(), messageId, Toast.LENGTH_SHORT);
		View view = LayoutInflater.from(getActivity()).inflate(R.layout.install_toast_view, null);
		TextView textView = (TextView) view.findViewById(R.id.text_install_toast);
		textView.setText(messageId);
		toast.setView(view);
		toast.setGravity(Gravity.BOTTOM, 0, 200);
		toast.show();
	}
	public BaseFragment() {

	}
	
	/**
	 * post请求上传参数
	 * @param loadingView
	 * @param tagCode
	 * @param url
	 * @param xReqAuth
	 * @param paramsArray
	 */
	protected final void postRequest(final View loadingView, final int tagCode, String url, String xReqAuth, NameValuePair... paramsArray) {
		// A null loadingView hands off to the overload without a view, so callers can pass null to
		// skip the progress indicator.
		if (loadingView == null) {
			postRequest(tagCode, url, xReqAuth, paramsArray);
		} else {
			RequestParams params = new RequestParams();
			
			// The varargs are copied into a list for addBodyParameter. With no pairs the body list
			// is simply empty.
			final List<NameValuePair> paramsList = new ArrayList<NameValuePair>();
			for (int i = 0; i < paramsArray.length; i++) {
				paramsList.add(paramsArray[i]);
			}
			params.addBodyParameter(paramsList);
			
			// The auth value goes out exactly as given, with no check for null or empty.
			params.addHeader("x-request-auth", xReqAuth);
			
			httpUtils.send(HttpMethod.POST, url, params, new RequestCallBack<String>() {
				
				@Override
				public void onFailure(HttpException exceptionInfo, String msg) {
					// The loading view is hidden before the failure message is queued, so it is
					// already gone when onHttpFailure runs.
					loadingView.setVisibility(View.GONE);
					exceptionInfo.printStackTrace();
					
					Message message = baseHandler.obtainMessage();
					message.what = MSG_CODE_FAILURE;
					message.arg1 = tagCode;
					baseHandler.sendMessage(message);
				}

				@Override
				public void onSuccess(ResponseInfo<String> responseInfo) {
					loadingView.setVisibility(View.GONE);
					
					// A missing response or result counts as a failure, so onHttpSuccess never
					// receives null.
					if (null == responseInfo || null == responseInfo.result) {
						Message message = baseHandler.obtainMessage();
						message.what = MSG_CODE_FAILURE;
						message.arg1 = tagCode;
						baseHandler.sendMessage(message);
					} else {
						Message message = baseHandler.obtainMessage();
						message.what = MSG_CODE_SUCCESS;
						message.obj = responseInfo.result;
						message.arg1 = tagCode;
						baseHandler.sendMessage(message);
					}
				}

				@Override
				public void onStart() {
					super.onStart();
					// The loading view appears in onStart, before the MSG_CODE_START message
					// reaches onHttpStart.
					loadingView.setVisibility(View.VISIBLE);
					
					for (NameValuePair nameValuePair : paramsList) {
					}
					
					Message message = baseHandler.obtainMessage();
					message.what = MSG_CODE_START;
					message.arg1 = tagCode;
					baseHandler.sendMessage(message);
				}
				
			});
		}
	}
	
	/**
	 * post请求，不显示进度圈
	 * @param tagCode
	 * @param url
	 * @param xReqAuth
	 * @param paramsArray
	 */
	protected final void postRequest(final int tagCode, String url, String xReqAuth, NameValuePair... paramsArray) {
		// Same flow as the loading-view overload but touches no view. The callbacks only post
		// messages.
		RequestParams params = new RequestParams();
		
		final List<NameValuePair> paramsList = new ArrayList<NameValuePair>();
		for (int i = 0; i < paramsArray.length; i++) {
			paramsList.add(paramsArray[i]);
		}
		params.addBodyParameter(paramsList);
		
		params.addHeader("x-request-auth", xReqAuth);
		
		httpUtils.send(HttpMethod.POST, url, params, new RequestCallBack<String>() {
			
			@Override
			public void onFailure(HttpException exceptionInfo, String msg) {
				exceptionInfo.printStackTrace();
				
				Message message = baseHandler.obtainMessage();
				message.what = MSG_CODE_FAILURE;
				message.arg1 = tagCode;
				baseHandler.sendMessage(message);
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				if (null == responseInfo || null == responseInfo.result) {
					Message message = baseHandler.obtainMessage();
					message.what = MSG_CODE_FAILURE;
					message.arg1 = tagCode;
					baseHandler.sendMessage(message);
				} else {
					Message message = baseHandler.obtainMessage();
					message.what = MSG_CODE_SUCCESS;
					message.obj = responseInfo.result;
					message.arg1 = tagCode;
					baseHandler.sendMessage(message);
				}
			}

			@Override
			public void onStart() {
				super.onStart();
				
				for (NameValuePair nameValuePair : paramsList) {
				}
				
				Message message = baseHandler.obtainMessage();
				message.what = MSG_CODE_START;
				message.arg1 = tagCode;
				baseHandler.sendMessage(message);
			}
			
		});
	}
	
	/**
	 * post请求，不上传参数
	 * @param tagCode
	 * @param url
	 * @param xReqAuth
	 */
	protected final void postRequest(final int tagCode, String url, String xReqAuth) {
		// No body parameters are added, so only the auth header goes out with the POST.
		RequestParams params = new RequestParams();
		
		params.addHeader("x-request-auth", xReqAuth);
		
		httpUtils.send(HttpMethod.POST, url, params, new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException exceptionInfo, String msg) {
				exceptionInfo.printStackTrace();
				
				Message message = baseHandler.obtainMessage();
				message.what = MSG_CODE_FAILURE;
				message.arg1 = tagCode;
				baseHandler.sendMessage(message);
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				if (null == responseInfo || null == responseInfo.result) {
					Message message = baseHandler.obtainMessage();
					message.what = MSG_CODE_FAILURE;
					message.arg1 = tagCode;
					baseHandler.sendMessage(message);
				} else {
					Message message = baseHandler.obtainMessage();
					message.what = MSG_CODE_SUCCESS;
					message.obj = responseInfo.result;
					message.arg1 = tagCode;
					baseHandler.sendMessage(message);
				}
			}
			
			@Override
			public void onStart() {
				super.onStart();
				
				Message message = baseHandler.obtainMessage();
				message.what = MSG_CODE_START;
				message.arg1 = tagCode;
				baseHandler.sendMessage(message);
			}
			
		});
	}
	
	/**
	 * get请求上传参数
	 * @param loadingView
	 * @param tagCode
	 * @param url
	 * @param strParams
	 * @param xReqAuth
	 */
	protected final void getRequest(final View loadingView, final int tagCode, String url, String strParams, String xReqAuth) {
		// As with postRequest, a null loadingView falls back to the overload that has no view.
		if (loadingView == null) {
			getRequest(tagCode, url, strParams, xReqAuth);
		} else {
			// LUtils.GetCombinationURL joins url and strParams into the final GET address. No body
			// is sent.
			final String urlAndParams = LUtils.GetCombinationURL(url,strParams);
			
			RequestParams params = new RequestParams();
			
			params.addHeader("x-request-auth", xReqAuth);
			
			httpUtils.send(HttpMethod.GET, urlAndParams, params, new RequestCallBack<String>() {
				
				@Override
				public void onFailure(HttpException exceptionInfo, String msg) {
					loadingView.setVisibility(View.GONE);
					exceptionInfo.printStackTrace();
					
					Message message = baseHandler.obtainMessage();
					message.what = MSG_CODE_FAILURE;
					message.arg1 = tagCode;
					baseHandler.sendMessage(message);
				}

				@Override
				public void onSuccess(ResponseInfo<String> responseInfo) {
					loadingView.setVisibility(View.GONE);
					
					if (null == responseInfo || null == responseInfo.result) {
						Message message = baseHandler.obtainMessage();
						message.what = MSG_CODE_FAILURE;
						message.arg1 = tagCode;
						baseHandler.sendMessage(message);
					} else {
						Message message = baseHandler.obtainMessage();
						message.what = MSG_CODE_SUCCESS;
						message.obj = responseInfo.result;
						message.arg1 = tagCode;
						baseHandler.sendMessage(message);
					}
				}
				
				@Override
				public void onStart() {
					super.onStart();
					loadingView.setVisibility(View.VISIBLE);
					
					Message message = baseHandler.obtainMessage();
					message.what = MSG_CODE_START;
					message.arg1 = tagCode;
					baseHandler.sendMessage(message);
				}
				
			});
		}
	}
	
	protected final void getRequest(int tag, String url, String xReqAuth) {
		// Passes an empty parameter string to the four-argument overload, which has no loading
		// view.
		this.getRequest(tag, url, "", xReqAuth);
	}
	
	protected final void getRequest(final int tagCode, String url, String strParams, String xReqAuth) {
		// Mirrors the loading-view GET overload: same URL building, same header and same message
		// posting, but no view changes.
		final String urlAndParams = LUtils.GetCombinationURL(url, strParams);
		
		RequestParams params = new RequestParams();
		
		params.addHeader("x-request-auth", xReqAuth);
		
		httpUtils.send(HttpMethod.GET, urlAndParams, params, new RequestCallBack<String>() {
			
			@Override
			public void onFailure(HttpException exceptionInfo, String msg) {
				exceptionInfo.printStackTrace();
				
				Message message = baseHandler.obtainMessage();
				message.what = MSG_CODE_FAILURE;
				message.arg1 = tagCode;
				baseHandler.sendMessage(message);
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				if (null == responseInfo || null == responseInfo.result) {
					Message message = baseHandler.obtainMessage();
					message.what = MSG_CODE_FAILURE;
					message.arg1 = tagCode;
					baseHandler.sendMessage(message);
				} else {
					Message message = baseHandler.obtainMessage();
					message.what = MSG_CODE_SUCCESS;
					message.obj = responseInfo.result;
					message.arg1 = tagCode;
					baseHandler.sendMessage(message);
				}
			}
			
			@Override
			public void onStart() {
				super.onStart();
				
				Message message = baseHandler.obtainMessage();
				message.what = MSG_CODE_START;
				message.arg1 = tagCode;
				baseHandler.sendMessage(message);
			}
			
		});
	}
	//判断软键是否显示出来，显示再隐藏
	protected void hideSoftInput() {
		// Every exception is swallowed. For example, when no view has focus, getCurrentFocus()
		// returns null, the resulting NullPointerException is caught, and the call does nothing.
		try {
			InputMethodManager imm = (InputMethodManager) getActivity().
					getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().
				getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		} catch (Exception e) {
		}
	} 
	
	/**
	 * 隐藏多个Dialog
	 * @param dialogs
	 */
	protected final void dismissAllDialog(Dialog... dialogs) {
		// Each dialog must be non-null. Only dialogs that are showing are dismissed, so hidden
		// ones are skipped.
		for (int i = 0; i < dialogs.length; i++) {
			Dialog dialog = dialogs[i];
			if (dialog.isShowing()) {
				dialog.dismiss();
			}
		}
	}

}
