/*
 * Provides an abstract screen base that inflates a subclass layout, binds its views and runs POST
 * and GET requests whose outcomes reach overridable hooks keyed by an integer tag. Each request
 * callback posts a message to baseHandler. The handler then calls onHttpStart, then onHttpSuccess
 * or onHttpFailure, and after either of those it posts one more message that calls onHttpStop.
 * Overloads taking a loadingView show it when the request starts and hide it when it ends.
 * onCreate fixes the set-up order subclasses rely on, and onResume and onPause forward to TCAgent.
 */
package com.lantavex.sspaotui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lantavex.sspaotui.utils.LUtils;
import com.tendcloud.tenddata.TCAgent;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;

public abstract class BaseActivity extends FragmentActivity {

    /**
     * Values of Message.what that baseHandler switches on; every message built in this class
     * carries the caller's tag in arg1.
     */
    private static final int MSG_CODE_SUCCESS = 1;
    private static final int MSG_CODE_FAILURE = 2;
    private static final int MSG_CODE_START = 3;
    private static final int MSG_CODE_STOP = 4;
    /**
     * Assigned from LUtils.getHttpUtils in onCreate and null before that, so a request can only be
     * sent once onCreate has run.
     */
    protected HttpUtils httpUtils;

    /**
     * Built without a Looper argument while the activity is being constructed, so it is bound to
     * the constructing thread's looper and every hook below runs on that thread.
     */
    protected final Handler baseHandler = new Handler() {
        @Override
        public void dispatchMessage(Message message) {
            // super.dispatchMessage still runs any Message callback or handleMessage first; the
            // switch then acts on the same message.
            super.dispatchMessage(message);
            switch (message.what) {
                case MSG_CODE_SUCCESS:
                    onHttpSuccess(message.arg1, message.obj.toString());
                    // Success is followed by a separate STOP message, so onHttpStop runs on a
                    // later turn of the loop. Example: a request with tag 7 yields START(7),
                    // SUCCESS(7), then STOP(7).
                    sendMessage(obtainMessage(MSG_CODE_STOP, message.arg1, 0));
                    break;
                case MSG_CODE_FAILURE:
                    onHttpFailure(message.arg1);
                    // Failure gets the same STOP follow-up, so onHttpStop comes after whichever
                    // result arrives.
                    sendMessage(obtainMessage(MSG_CODE_STOP, message.arg1, 0));
                    break;
                case MSG_CODE_START:
                    onHttpStart(message.arg1);
                    break;
                case MSG_CODE_STOP:
                    onHttpStop(message.arg1);
                    break;
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView triggers onContentChanged, so ButterKnife binding is already done when
        // initView runs.
        setContentView(getContentViewResourceId());
        httpUtils = LUtils.getHttpUtils(getApplicationContext());
        // initUtils runs after httpUtils is set and before initView and initListener, so both of
        // those may use what it prepares.
        initUtils();
        initView();
        initListener();
    }

    @Override
    public void onContentChanged() {
        super.onContentChanged();
        // Binds annotated fields each time the content view changes, not only on the first
        // setContentView.
        ButterKnife.bind(this);
    }

    /**
     * used to set r.layout.num
     *
     * @return layout resource id passed to setContentView
     */
    protected abstract int getContentViewResourceId();

    /**
     * Called once from onCreate, after the layout is set and its views are bound.
     */
    protected abstract void initView();

    protected abstract void initListener();

    protected abstract void initUtils();

    /**
     * Empty by default; subclasses override it to read the response. The string is never null,
     * because null results are routed to onHttpFailure.
     */
    protected void onHttpSuccess(int tag, String resultString) {

    }

    /**
     * Reached both on transport failure and when the response or its result is null; the error
     * itself is not passed on, only the tag.
     */
    protected void onHttpFailure(int tag) {

    }

    protected void onHttpStart(int tag) {

    }

    /**
     * Posted only from the success and failure cases, so it always follows one of them and never
     * comes first.
     */
    protected void onHttpStop(int tag) {

    }

    /**
     * Both overloads show the same custom layout and differ only in taking literal text or a
     * string resource id.
     */
    public void alertToast(String message) {
        customStringToast(message);
    }

    public void alertToast(int messageId) {
        customIdToast(messageId);
    }

    private void customStringToast(String desc) {
        Toast toast = Toast.makeText(this, desc, Toast.LENGTH_SHORT);
        // Inflated with a null parent, so the root's layout params are not applied; this view
        // replaces the default toast view.
        View toastView = LayoutInflater.from(this).inflate(R.layout.install_toast_view, null);
        TextView textView = (TextView) toastView.findViewById(R.id.text_install_toast);
        textView.setText(desc);
        toast.setView(toastView);
        // Anchored at the bottom of the screen, raised 200 pixels.
        toast.setGravity(Gravity.BOTTOM, 0, 200);
        toast.show();
    }

    private void customIdToast(int messageId) {
        Toast toast = Toast.makeText(this, messageId, Toast.LENGTH_SHORT);
        View toastView = LayoutInflater.from(this).inflate(R.layout.install_toast_view, null);
        TextView textView = (TextView) toastView.findViewById(R.id.text_install_toast);
        textView.setText(messageId);
        toast.setView(toastView);
        toast.setGravity(Gravity.BOTTOM, 0, 200);
        toast.show();
    }

    /**
     * A null loadingView falls through to the overload without a view. With a view, the view is
     * shown on start and hidden on both success and failure before the hook message is posted.
     * token is sent in the x-request-auth header, as in the overload without a view.
     */
    protected final void postRequest(View loadingView, final int tag, String url, final String token, NameValuePair... params) {
        if (loadingView == null) {
            postRequest(tag, url, token, params);
            return;
        }
        // The varargs are copied into a list and sent together as form body parameters; an empty
        // params array sends no body fields.
        RequestParams requestParams = new RequestParams();
        final List<NameValuePair> list = new ArrayList<NameValuePair>();
        for (int i = 0; i < params.length; i++) {
            list.add(params[i]);
        }
        requestParams.addBodyParameter(list);
        requestParams.addHeader("x-request-auth", token);
        // The callbacks do not call the hooks directly; they post to baseHandler, so hook order
        // stays START, result, then STOP.
        httpUtils.send(HttpRequest.HttpMethod.POST, url, requestParams, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                loadingView.setVisibility(View.GONE);
                // A response with no body counts as a failure.
                if (responseInfo == null || responseInfo.result == null) {
                    Message msg = baseHandler.obtainMessage();
                    msg.what = MSG_CODE_FAILURE;
                    msg.arg1 = tag;
                    baseHandler.sendMessage(msg);
                } else {
                    Message msg = baseHandler.obtainMessage();
                    msg.what = MSG_CODE_SUCCESS;
                    msg.obj = responseInfo.result;
                    msg.arg1 = tag;
                    baseHandler.sendMessage(msg);
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                loadingView.setVisibility(View.GONE);
                // The exception is only logged; msg and the error do not reach the hooks.
                error.printStackTrace();
                Message msgs = baseHandler.obtainMessage();
                msgs.what = MSG_CODE_FAILURE;
                msgs.arg1 = tag;
                baseHandler.sendMessage(msgs);
            }

            @Override
            public void onStart() {
                super.onStart();
                loadingView.setVisibility(View.VISIBLE);
                for (NameValuePair nameValuePair : list) {
                }
                Message msgs = baseHandler.obtainMessage();
                msgs.what = MSG_CODE_START;
                msgs.arg1 = tag;
                baseHandler.sendMessage(msgs);
            }
        });
    }

    /**
     * Same flow as the overload with a view, minus the view; that overload delegates here when its
     * view is null.
     */
    protected final void postRequest(final int tag, String url, final String token, NameValuePair... params) {
        RequestParams requestParams = new RequestParams();
        final List<NameValuePair> list = new ArrayList<NameValuePair>();
        for (int i = 0; i < params.length; i++) {
            list.add(params[i]);
        }
        requestParams.addBodyParameter(list);

        requestParams.addHeader("x-request-auth", token);
        httpUtils.send(HttpRequest.HttpMethod.POST, url, requestParams, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                if (responseInfo == null || responseInfo.result == null) {
                    Message msg = baseHandler.obtainMessage();
                    msg.what = MSG_CODE_FAILURE;
                    msg.arg1 = tag;
                    baseHandler.sendMessage(msg);
                } else {
                    Message msg = baseHandler.obtainMessage();
                    msg.what = MSG_CODE_SUCCESS;
                    msg.obj = responseInfo.result;
                    msg.arg1 = tag;
                    baseHandler.sendMessage(msg);
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                error.printStackTrace();
                Message msgs = baseHandler.obtainMessage();
                msgs.what = MSG_CODE_FAILURE;
                msgs.arg1 = tag;
                baseHandler.sendMessage(msgs);
            }

            @Override
            public void onStart() {
                super.onStart();
                for (NameValuePair nameValuePair : list) {
                }
                Message msgs = baseHandler.obtainMessage();
                msgs.what = MSG_CODE_START;
                msgs.arg1 = tag;
                baseHandler.sendMessage(msgs);
            }
        });
    }

    /**
     * Sends only the auth header, with no body parameters at all.
     */
    protected final void postRequest(final int tag, String url, final String token) {
        RequestParams requestParams = new RequestParams();

        requestParams.addHeader("x-request-auth", token);
        httpUtils.send(HttpRequest.HttpMethod.POST, url, requestParams, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                if (responseInfo == null || responseInfo.result == null) {
                    Message msg = baseHandler.obtainMessage();
                    msg.what = MSG_CODE_FAILURE;
                    msg.arg1 = tag;
                    baseHandler.sendMessage(msg);
                } else {
                    Message msg = baseHandler.obtainMessage();
                    msg.what = MSG_CODE_SUCCESS;
                    msg.obj = responseInfo.result;
                    msg.arg1 = tag;
                    baseHandler.sendMessage(msg);
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                error.printStackTrace();
                Message msgs = baseHandler.obtainMessage();
                msgs.what = MSG_CODE_FAILURE;
                msgs.arg1 = tag;
                baseHandler.sendMessage(msgs);
            }

            @Override
            public void onStart() {
                super.onStart();
                Message msgs = baseHandler.obtainMessage();
                msgs.what = MSG_CODE_START;
                msgs.arg1 = tag;
                baseHandler.sendMessage(msgs);
            }
        });
    }

    /**
     * A null loadingView falls through to the overload without a view. With a view, token is
     * sent in the x-request-auth header as well. strParams is joined to url by
     * LUtils.GetCombinationURL.
     */
    protected final void getRequest(View loadingView, final int tag, String url, String strParams, String token) {
        if (loadingView == null) {
            getRequest(tag, url, strParams, token);
            return;
        }
        // The request URL is whatever GetCombinationURL builds; params carries only the auth
        // header, no body.
        final String urlParams = LUtils.GetCombinationURL(url, strParams);
        RequestParams params = new RequestParams();
        params.addHeader("x-request-auth", token);
        httpUtils.send(HttpRequest.HttpMethod.GET, urlParams, params,
                new RequestCallBack<String>() {

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        loadingView.setVisibility(View.GONE);
                        if (responseInfo == null || responseInfo.result == null) {
                            Message msg = baseHandler.obtainMessage();
                            msg.what = MSG_CODE_FAILURE;
                            msg.arg1 = tag;
                            baseHandler.sendMessage(msg);
                        } else {
                            Message msg = baseHandler.obtainMessage();
                            msg.what = MSG_CODE_SUCCESS;
                            msg.obj = responseInfo.result;
                            msg.arg1 = tag;
                            baseHandler.sendMessage(msg);
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        loadingView.setVisibility(View.GONE);
                        error.printStackTrace();
                        Message msgs = baseHandler.obtainMessage();
                        msgs.what = MSG_CODE_FAILURE;
                        msgs.arg1 = tag;
                        baseHandler.sendMessage(msgs);
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        loadingView.setVisibility(View.VISIBLE);
                        Message msgs = baseHandler.obtainMessage();
                        msgs.what = MSG_CODE_START;
                        msgs.arg1 = tag;
                        baseHandler.sendMessage(msgs);
                    }
                });
    }

    /**
     * get请求
     */
    protected final void getRequest(final int tag, String url, final String token) {
        // Delegates with an empty strParams to the overload without a view.
        getRequest(tag, url, "", token);
    }

    protected final void getRequest(final int tag, String url, String strParams, final String token) {
        // Query parameters travel inside the URL; RequestParams below is used for the header
        // alone.
        final String urlAndParams = LUtils.GetCombinationURL(url, strParams);
        RequestParams params = new RequestParams();
        params.addHeader("x-request-auth", token);
        httpUtils.send(HttpRequest.HttpMethod.GET, urlAndParams, params,
                new RequestCallBack<String>() {

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        if (responseInfo == null || responseInfo.result == null) {
                            Message msg = baseHandler.obtainMessage();
                            msg.what = MSG_CODE_FAILURE;
                            msg.arg1 = tag;
                            baseHandler.sendMessage(msg);
                        } else {
                            Message msg = baseHandler.obtainMessage();
                            msg.what = MSG_CODE_SUCCESS;
                            msg.obj = responseInfo.result;
                            msg.arg1 = tag;
                            baseHandler.sendMessage(msg);
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        error.printStackTrace();
                        Message msgs = baseHandler.obtainMessage();
                        msgs.what = MSG_CODE_FAILURE;
                        msgs.arg1 = tag;
                        baseHandler.sendMessage(msgs);
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        Message msgs = baseHandler.obtainMessage();
                        msgs.what = MSG_CODE_START;
                        msgs.arg1 = tag;
                        baseHandler.sendMessage(msgs);
                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // TCAgent's onResume and onPause are called as a pair on each visible session of the
        // screen.
        TCAgent.onResume(this);

    }

    @Override
    protected void onPause() {
        super.onPause();
        TCAgent.onPause(this);
    }

}
