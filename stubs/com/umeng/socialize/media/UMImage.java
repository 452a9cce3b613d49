package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;

/** Stand-in for the Umeng social SDK's share image: a URL, a resource id or a bitmap. */
public class UMImage {

	/**
	 * The arguments are dropped; Umeng's UMImage keeps the image.
	 */
	public UMImage(Context context, String url) {
	}

	public UMImage(Context context, int resId) {
	}

	public UMImage(Context context, Bitmap bitmap) {
	}
}
