/*
 * Runs on the main thread after ImageLoader.loadBitmap posts it. It drops the result if the view
 * now belongs to another request, and decorates bitmaps that skipped the cache. It unregisters the
 * view unless a download is still pending, then passes the bitmap to the request's callback.
 */
package com.component.imageloader;

import android.graphics.Bitmap;
import android.view.View;

import com.component.imageloader.util.ImageUtil;

class BitmapDisplayer  implements Runnable {
    private Bitmap bitmap;
    private View view;
    private BaseImageInfo imageInfo;
    final ImageLoader imageLoader;

    public BitmapDisplayer(ImageLoader loader,Bitmap bitmap,View view,BaseImageInfo imageInfo) {
        this.imageLoader = loader;
        this.bitmap = bitmap;
        this.view = view;
        this.imageInfo = imageInfo;
    }

    @Override
    public void run() {
        // Checked again here because the view can be rebound between the post and this run.
        if (imageLoader.imageViewReused(view, imageInfo)) {
            return;
        }
        Bitmap newBitmap = bitmap;
        ImageDecorator mImageDecorator = imageInfo.getDecorator();
        // A cached bitmap was already decorated by putImageCache.
        if (bitmap != null && mImageDecorator != null && !bitmap.isRecycled() && !imageInfo.needCache()) {
            if (mImageDecorator.isCirclePic()) {
                newBitmap = ImageUtil.getRoundedCornerBitmap(bitmap);
            } else {
                newBitmap = ImageUtil.decorateBitmap(bitmap, mImageDecorator);
            }
        }
        // Keeping the view registered while downloading lets onDownloadFinished find it later as a
        // target.
        if(!imageInfo.isDownloading()) {
            imageLoader.removeImageViews(view);
        }
        // The bitmap can be null when PhotosLoader found nothing and no download was flagged.
        imageInfo.getCallback().showImage(imageInfo, view, newBitmap);
    }
}
