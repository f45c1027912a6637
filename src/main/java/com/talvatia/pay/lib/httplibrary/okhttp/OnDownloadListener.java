/*
 * Reports a download's progress and, at its end, success or failure with a message.
 */
package com.talvatia.pay.lib.httplibrary.okhttp;

public interface OnDownloadListener {
    void onDownloadCallback(boolean success, String msg);

    void onDownloadProgress(int progress);
}
