/*
 * Stand-in for xUtils 2's BitmapUtils (no registry serves xUtils). display(View, url) really
 * loads the image: it shows the configured loading image at once, downloads and decodes the
 * picture at the URL on a thread pool (in the configured Bitmap.Config, at full size when
 * showOriginal is set, otherwise sampled down to the view's or the screen's size) and sets it on
 * the main thread, on an ImageView as its image and on any other View as its background. On an
 * empty URL or any error the configured failed image is shown. A view reused for another URL
 * before its image arrived (list rows) only gets the image of the last URL asked for. The disk
 * cache path is taken but nothing is cached.
 */
package com.lidroid.xutils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BitmapUtils {

    private static final int TIMEOUT = 1000 * 15;
    private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(5);

    // The URL each view is waiting for; only touched on the main thread.
    private static final Map<View, String> PENDING = new WeakHashMap<View, String>();

    private final Context context;
    private Bitmap.Config bitmapConfig = Bitmap.Config.RGB_565;
    private boolean showOriginal;
    private int loadingImage;
    private int loadFailedImage;

    public BitmapUtils(Context context, String diskCachePath) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public BitmapUtils configDefaultBitmapConfig(Bitmap.Config config) {
        this.bitmapConfig = config;
        return this;
    }

    public BitmapUtils configDefaultShowOriginal(boolean showOriginal) {
        this.showOriginal = showOriginal;
        return this;
    }

    public BitmapUtils configDefaultLoadingImage(int resId) {
        this.loadingImage = resId;
        return this;
    }

    public BitmapUtils configDefaultLoadFailedImage(int resId) {
        this.loadFailedImage = resId;
        return this;
    }

    public void display(final View view, final String url) {
        if (view == null) {
            return;
        }
        final int failedImage = loadFailedImage;
        if (TextUtils.isEmpty(url)) {
            PENDING.remove(view);
            showResource(view, failedImage);
            return;
        }
        PENDING.put(view, url);
        showResource(view, loadingImage);

        final Bitmap.Config config = bitmapConfig;
        int maxWidth = 0;
        int maxHeight = 0;
        if (!showOriginal) {
            DisplayMetrics metrics = context.getResources().getDisplayMetrics();
            maxWidth = view.getWidth() > 0 ? view.getWidth() : metrics.widthPixels;
            maxHeight = view.getHeight() > 0 ? view.getHeight() : metrics.heightPixels;
        }
        final int width = maxWidth;
        final int height = maxHeight;
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                Bitmap loaded = null;
                try {
                    loaded = decode(download(url), config, width, height);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                final Bitmap bitmap = loaded;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (!url.equals(PENDING.get(view))) {
                            return;
                        }
                        PENDING.remove(view);
                        if (bitmap == null) {
                            showResource(view, failedImage);
                        } else if (view instanceof ImageView) {
                            ((ImageView) view).setImageBitmap(bitmap);
                        } else {
                            view.setBackground(new BitmapDrawable(view.getResources(), bitmap));
                        }
                    }
                });
            }
        });
    }

    private static void showResource(View view, int resId) {
        if (view instanceof ImageView) {
            if (resId != 0) {
                ((ImageView) view).setImageResource(resId);
            } else {
                ((ImageView) view).setImageDrawable(null);
            }
        } else {
            view.setBackgroundResource(resId);
        }
    }

    private static byte[] download(String url) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            conn.setConnectTimeout(TIMEOUT);
            conn.setReadTimeout(TIMEOUT);
            int status = conn.getResponseCode();
            if (status < 200 || status >= 300) {
                throw new IOException("HTTP " + status + " for " + url);
            }
            InputStream in = conn.getInputStream();
            try {
                ByteArrayOutputStream buffer = new ByteArrayOutputStream();
                byte[] chunk = new byte[8192];
                int n;
                while ((n = in.read(chunk)) != -1) {
                    buffer.write(chunk, 0, n);
                }
                return buffer.toByteArray();
            } finally {
                in.close();
            }
        } finally {
            conn.disconnect();
        }
    }

    /** Decodes the bytes; maxWidth/maxHeight 0 keeps the original size. Null if not an image. */
    private static Bitmap decode(byte[] data, Bitmap.Config config, int maxWidth, int maxHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = config;
        if (maxWidth > 0 && maxHeight > 0) {
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeByteArray(data, 0, data.length, options);
            int sample = 1;
            while (options.outWidth / (sample * 2) >= maxWidth && options.outHeight / (sample * 2) >= maxHeight) {
                sample *= 2;
            }
            options.inSampleSize = sample;
            options.inJustDecodeBounds = false;
        }
        return BitmapFactory.decodeByteArray(data, 0, data.length, options);
    }
}
