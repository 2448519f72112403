/*
 * Stand-in for the Qiniu SDK's com.qiniu.android.storage.UploadOptions, only so that
 * UploadManager.put has its real signature; the app always passes null.
 */
package com.qiniu.android.storage;

public final class UploadOptions {
}
