/*
 * Contract each image request fulfils for ImageLoader: reading its bitmap locally, whether it is
 * cached, its key, callback, decorator and size limit, plus file location and download details.
 */
package com.component.imageloader;

import android.graphics.Bitmap;

public interface IImageInfo {

    public static int DISPOSE_STYLE_BLUR     = 6000;
    public static int DISPOSE_STYLE_ARROW   = 6001;

    /**
     * 加载本地图片
     */
    public Bitmap loadBitmap();

    /**
     * 是否需要缓存
     */
    public boolean needCache();

    /**
     * 回调接口
     */
    public IImageCallBack getCallback();

    public boolean isDownloading();

    public void setDownloading(boolean downloading);

    public boolean needDownLoad();

    public String getFilePath();

    public String getFileDir();

    public String getFileName();

    /**
     * ImageLoader shows the default image and loads nothing when this is null or empty.
     */
    public String getKey();

    public int getDefaultResourceID();

    public ImageDecorator getDecorator();

    /**
     * 0 disables downscaling in putImageCache; otherwise a side longer than this is scaled down.
     */
    public int getMaxSize();

    public boolean isSetBackground();
}
