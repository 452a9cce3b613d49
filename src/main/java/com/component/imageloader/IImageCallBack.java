/*
 * View-side hooks that ImageLoader and its workers call to show a bitmap, show the default image
 * or hide progress.
 */
package com.component.imageloader;

import android.graphics.Bitmap;

public interface IImageCallBack {

	public void goneProgressBar(Object object, BaseImageInfo info);

	/**
	 * 显示图片
	 */
	public void showImage(BaseImageInfo info,Object object, Bitmap bitmap);

	public void showDefaultImage(Object object, BaseImageInfo info);

}
