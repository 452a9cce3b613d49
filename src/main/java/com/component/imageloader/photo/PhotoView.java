/*
 * A plain ImageView with one extra public field, imageLoadView, which stays null until a caller
 * sets it.
 */
package com.component.imageloader.photo;

import android.content.Context;
import android.widget.ImageView;

import com.component.imageloader.ImageLoadView;

/**
 * The image of an ImageLoadView, which it points back to.
 */
public class PhotoView extends ImageView {
    public ImageLoadView imageLoadView;

    public PhotoView(Context context) {
        super(context);
    }
}
