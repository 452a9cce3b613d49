/*
 * Base for a background download task whose subclass fetches the url's resource in download(). run
 * then drops the url from ResourceDownloader, whether or not download() returned anything. A
 * Bitmap result goes to ImageLoader.onDownloadFinished; a null or non-Bitmap result is ignored.
 */
package com.component.imageloader;

import android.graphics.Bitmap;
import android.util.Log;

public abstract class DownloadWorker implements Runnable {
    private static String TAG = DownloadWorker.class.getSimpleName();
    protected String url;

    public DownloadWorker(String url) {
        this.url = url;
    }

    protected abstract Object download();

    public String getUrl() {
        return url;
    }

    @Override
    public void run() {
        Log.i(TAG, "Download from URL: " + url);
        Object result = download();
        ResourceDownloader.getInstance().removeUrl(url);
        if (result != null) {
            if (result instanceof Bitmap) {
                ImageLoader.getInstance().onDownloadFinished(url, (Bitmap) result);
            }
        }
    }
}
