/*
 * Inflates its own bar and percentage view in onCreate. setMax and setProgress only store values
 * and post one runnable to the main looper. That runnable turns the values into a percent and
 * updates both views. Values set before onCreate are kept and shown by the updateViews call at the
 * end of onCreate.
 */
package com.lantavex.sspaotui.view;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lantavex.sspaotui.R;

/**
 * Download progress: a horizontal bar and its percentage.
 * setMax and setProgress may be called from the download thread (LUtils.getFileFromServer);
 * the views are updated on the main thread.
 */
public class CommonProgressDialog extends AlertDialog {

    private ProgressBar progressBar;
    private TextView percentView;
    /**
     * volatile so the main thread reads the latest values written by the download thread.
     */
    private volatile int max;
    private volatile int progress;

    private final Handler viewUpdateHandler = new Handler(Looper.getMainLooper());
    private final Runnable viewUpdater = new Runnable() {
        @Override
        public void run() {
            updateViews();
        }
    };

    public CommonProgressDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.common_progress_dialog, null);
        progressBar = (ProgressBar) view.findViewById(R.id.common_progress_bar);
        percentView = (TextView) view.findViewById(R.id.common_progress_percent);
        // setView must come before super.onCreate, which is where AlertDialog installs the view.
        setView(view);
        super.onCreate(savedInstanceState);
        updateViews();
    }

    /** Total size; 0 or less when unknown (the bar then stays empty). */
    public void setMax(int max) {
        this.max = max;
        postUpdate();
    }

    public void setProgress(int progress) {
        this.progress = progress;
        postUpdate();
    }

    private void postUpdate() {
        // Removing the pending runnable first folds a burst of calls into one view update.
        viewUpdateHandler.removeCallbacks(viewUpdater);
        viewUpdateHandler.post(viewUpdater);
    }

    private void updateViews() {
        // The views are null until onCreate; stored values are shown once it runs.
        if (progressBar == null) {
            return;
        }
        // 100L makes the product a long, so large byte counts don't overflow int: 30,000,000 of
        // 60,000,000 gives 50.
        int percent = max > 0 ? (int) (progress * 100L / max) : 0;
        progressBar.setMax(100);
        progressBar.setProgress(percent);
        percentView.setText(percent + "%");
    }
}
