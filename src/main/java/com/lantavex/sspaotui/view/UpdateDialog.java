/*
 * Offers an app update described by a version result and, once the user confirms, downloads the
 * package on a worker thread while a progress dialog is shown. The thread passes that dialog to
 * LUtils.getFileFromServer, then posts the outcome to the UI thread, which dismisses the dialog
 * and either hands the file to the system installer or shows a failure toast.
 */
package com.lantavex.sspaotui.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.lantavex.sspaotui.dao.VersionResultDataBean;
import com.lantavex.sspaotui.utils.LUtils;

import java.io.File;

/**
 * 版本更新：提示新版本，确认后下载安装包（显示进度），下载完交给系统安装。
 */
public class UpdateDialog {

    private Activity activity;

    public UpdateDialog(Activity activity) {
        this.activity = activity;
    }

    public void show(VersionResultDataBean bean) {
        // bean.data must be non-null; an empty msg falls back to the default prompt.
        final String apkUrl = bean.data.apk_url;
        String message = TextUtils.isEmpty(bean.msg) ? "发现新版本，是否立即更新？" : bean.msg;
        new AlertDialog.Builder(activity)
                .setTitle("版本更新")
                .setMessage(message)
                .setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        download(apkUrl);
                    }
                })
                .setNegativeButton("以后再说", null)
                .show();
    }

    private void download(final String apkUrl) {
        final CommonProgressDialog progressDialog = new CommonProgressDialog(activity);
        // Not cancelable, so the dialog stays up until the download thread dismisses it.
        progressDialog.setCancelable(false);
        progressDialog.show();
        new Thread() {
            @Override
            public void run() {
                File file = null;
                try {
                    // Any exception leaves file null, which the UI thread reports as a failed
                    // download.
                    file = LUtils.getFileFromServer(apkUrl, progressDialog);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                final File apk = file;
                // Dismissing the dialog, installing and showing a toast touch the UI, so they run
                // on the UI thread.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        progressDialog.dismiss();
                        if (apk != null) {
                            install(apk);
                        } else {
                            DialogUI.showToast(activity, "下载新版本失败");
                        }
                    }
                });
            }
        }.start();
    }

    private void install(File apk) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // A file URI with the package-archive MIME type lets the system installer handle the
        // download.
        intent.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }
}
