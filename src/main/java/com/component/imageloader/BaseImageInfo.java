/*
 * Holds the per-request state that the loader reads and updates: type, url, key, a downloading
 * flag, a callback and an optional decorator. Bitmap loading, caching rules and file details come
 * from subclasses through IImageInfo.
 */
package com.component.imageloader;

public abstract class BaseImageInfo  implements IImageInfo {

    /**
     * Cleared by ImageLoader.onDownloadFinished. While it is true, BitmapDisplayer keeps the view
     * registered and PhotosLoader holds back a null result.
     */
    private boolean downloading = false;
    protected String type;
    protected String url;
    protected String key;

    /**
     * When true, ImageLoader.imageViewReused reports false, so results are shown even after the
     * view was rebound to another request.
     */
    public  boolean isAllUpdate = false;

    private IImageCallBack callback;
    private ImageDecorator decorator;

    public String getType() {
        return type;
    }
    public String getUrl() {
        return url;
    }
    public void setType(String type) {
        this.type = type;
    }
    public void setUrl(String url) {
        this.url = url;
    }
    @Override
    public boolean isDownloading() {
        return downloading;
    }
    @Override
    public void setDownloading(boolean downloading) {
        this.downloading = downloading;
    }
    @Override
    public IImageCallBack getCallback() {
        return callback;
    }
    public void setCallback(IImageCallBack callback) {
        this.callback = callback;
    }
    @Override
    public ImageDecorator getDecorator() {
        return decorator;
    }
    public void setDecorator(ImageDecorator decorator) {
        this.decorator = decorator;
    }
}
