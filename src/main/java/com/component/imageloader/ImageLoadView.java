/*
 * Container that stacks a PhotoView filling the layout with a 50dp progress spinner centred over
 * it. Every constructor builds both through init. The PhotoView holds a back reference to this
 * container, and the spinner starts visible until other code hides it.
 */
package com.component.imageloader;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.component.imageloader.photo.PhotoView;
import com.component.imageloader.util.ImageUtil;

public class ImageLoadView extends RelativeLayout {
    public PhotoView imageView;
    public ProgressBar progressBar;

    public boolean isShowSmallPic;
    public boolean isShowBigPic;

    public ImageLoadView(Context context) {
        this(context, null);
    }

    public ImageLoadView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ImageLoadView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        imageView = new PhotoView(context);
        // Lets the PhotoView reach its container, for example to get at the spinner.
        imageView.imageLoadView = this;
        RelativeLayout.LayoutParams relativeParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        relativeParams.addRule(CENTER_IN_PARENT);
        addView(imageView, relativeParams);

        progressBar = new ProgressBar(context);
        // Converted to pixels so the spinner keeps its physical size; at density 2.0 it is 100 px.
        int size = ImageLoader.dip2px(context, 50.0F);
        LayoutParams wheelLayoutParams = new LayoutParams(size, size);
        wheelLayoutParams.addRule(CENTER_IN_PARENT);
        addView(progressBar, wheelLayoutParams);
        progressBar.setVisibility(View.VISIBLE);
    }

}
