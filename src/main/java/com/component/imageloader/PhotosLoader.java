/*
 * Background task for one view and request on ImageLoader's pool. It stops if the view was
 * rebound, reads the bitmap through loadBitmap, caches and decorates it via putImageCache, and
 * posts it through ImageLoader.loadBitmap. A null bitmap with no url hides the progress indicator
 * instead. A null bitmap with a url is posted as null unless a download is flagged.
 */
package com.component.imageloader;

import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;

import com.component.imageloader.util.StringUtil;

class PhotosLoader  implements Runnable {
    private View view;
    private BaseImageInfo imageInfo;
    final ImageLoader imageLoader;

    public PhotosLoader(ImageLoader loader, View view, BaseImageInfo imageInfo) {
        this.imageLoader = loader;
        this.view = view;
        this.imageInfo = imageInfo;
    }

    @Override
    public void run() {
        Log.e(ImageLoader.TAG,"----PhotosLoader----");
        // The view may have been rebound while this task waited in the queue.
        if (imageLoader.imageViewReused(view, imageInfo)) {
            return;
        }

        Bitmap bitmap = imageInfo.loadBitmap();
        if(bitmap == null && StringUtil.isNullOrEmpty(imageInfo.url)) {
            imageInfo.getCallback().goneProgressBar(view,imageInfo);
            return;
        }
        Log.e(ImageLoader.TAG,"----PhotosLoader----"+bitmap);
        Bitmap newBitmap = imageLoader.putImageCache(bitmap,
                imageInfo, view);
        // putImageCache returns null when caching is off; fall back to the raw bitmap.
        if (newBitmap == null) {
            newBitmap = bitmap;
        }
        // A null result while downloading is held back; onDownloadFinished delivers the image
        // later.
        if (newBitmap != null || !imageInfo.isDownloading()) {
            Log.e(ImageLoader.TAG,"----PhotosLoader loadBitmap : key = "+imageInfo.getKey()+" view id = "+view);
            imageLoader.loadBitmap(newBitmap,view, imageInfo);
        }
    }
}
