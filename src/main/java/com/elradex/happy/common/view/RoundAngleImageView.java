/*
 * Image view with rounded corners. It draws itself into an offscreen bitmap, erases the area
 * outside a quarter ellipse at each of the four corners, and copies the result to the real canvas.
 * Corner radii come from XML attributes or a density-scaled default, and the erasing paint is
 * built once in initAttributes.
 */
package com.elradex.happy.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.elradex.happy.R;

public class RoundAngleImageView extends ImageView {

	private Paint bitmapPaint;
	private Paint fillPaint;
	/**
	 * Corner radii in pixels. The arcs use ovals twice these sizes, so each corner curve spans
	 * roundWidth by roundHeight.
	 */
	private int roundWidth = 10;
	private int roundHeight = 10;

	public RoundAngleImageView(Context context) {
		super(context);

		initAttributes(context, null);
	}

	public RoundAngleImageView(Context context, AttributeSet attrs) {
		super(context, attrs);

		initAttributes(context, attrs);
	}

	public RoundAngleImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		initAttributes(context, attrs);
	}

	private void initAttributes(Context context, AttributeSet attrs) {
		
		if (attrs != null) {
			TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RoundAngleImageView);
	
			// When attributes exist but omit these entries, the fallback is the raw 10 px, not
			// scaled by density.
			roundWidth = a.getDimensionPixelSize(R.styleable.RoundAngleImageView_roundWidth, roundWidth);
			roundHeight = a.getDimensionPixelSize(R.styleable.RoundAngleImageView_roundHeight, roundHeight);
			a.recycle();
		} else {
			float density = context.getResources().getDisplayMetrics().density;
			// Without attributes the default of 10 is treated as dp: at density 2 each radius
			// becomes 20 px.
			roundWidth = (int) (roundWidth * density);
			roundHeight = (int) (roundHeight * density);
		}
		
		fillPaint = new Paint();
		fillPaint.setColor(0xFFFFFFFF);
		fillPaint.setAntiAlias(true);
		// DST_OUT keeps the destination only where the source is transparent, so an opaque fill
		// clears pixels. Only the paint's full alpha matters, not its color.
		fillPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
		
		bitmapPaint = new Paint();
		bitmapPaint.setXfermode(null);
	}

	@Override
	public void draw(Canvas canvas) {
		// Drawing goes into a private bitmap so DST_OUT erases only this view's pixels, not
		// whatever the parent drew beneath. A new bitmap is made every frame. A view with no width
		// or height has no pixels to round, and a bitmap cannot have a zero size.
		if (this.getWidth() == 0 || this.getHeight() == 0) {
			super.draw(canvas);
			return;
		}
		Bitmap bitmap = Bitmap.createBitmap(this.getWidth(), this.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas bitmapCanvas = new Canvas(bitmap);
		super.draw(bitmapCanvas);
 
		// Each corner path runs along two edges from the corner, then arcs back to its start, so
		// it encloses only the sliver outside the rounded curve. For the top left with radii 20,
		// the arc on the oval from 0,0 to 40,40 goes from 20,0 at -90 degrees counterclockwise to
		// 0,20.
		Path leftTopPath = new Path();
		leftTopPath.moveTo(0, roundHeight);
		leftTopPath.lineTo(0, 0);
		leftTopPath.lineTo(roundWidth, 0);
		leftTopPath.arcTo(new RectF(0, 0, roundWidth * 2, roundHeight * 2), -90f, -90f);
		leftTopPath.close();
		bitmapCanvas.drawPath(leftTopPath, fillPaint);
		
		Path rightTopPath = new Path();
		rightTopPath.moveTo(this.getWidth(), roundHeight);
		rightTopPath.lineTo(this.getWidth(), 0);
		rightTopPath.lineTo(this.getWidth() - roundWidth, 0);
		// The arc starts where the line ended, so arcTo adds no connecting segment. The bottom
		// corners follow the same pattern with start angles 90 and 0.
		rightTopPath.arcTo(new RectF(this.getWidth() - roundWidth * 2, 0, this.getWidth(), 0 + roundHeight * 2), -90f, 90f);
		rightTopPath.close();
		bitmapCanvas.drawPath(rightTopPath, fillPaint);

	    Path leftBottomPath = new Path();
	    leftBottomPath.moveTo(0, this.getHeight() - roundHeight);
	    leftBottomPath.lineTo(0, this.getHeight());
	    leftBottomPath.lineTo(roundWidth, this.getHeight());
	    leftBottomPath.arcTo(new RectF(0, this.getHeight() - roundHeight * 2, 0 + roundWidth * 2, this.getHeight()), 90f, 90f);
	    leftBottomPath.close();
	    bitmapCanvas.drawPath(leftBottomPath, fillPaint);
	    
	    Path rightBottomPath = new Path();
	    rightBottomPath.moveTo(this.getWidth() - roundWidth, this.getHeight());
	    rightBottomPath.lineTo(this.getWidth(), this.getHeight());
	    rightBottomPath.lineTo(this.getWidth(), this.getHeight() - roundHeight);
	    rightBottomPath.arcTo(new RectF(this.getWidth() - roundWidth * 2, this.getHeight() - roundHeight * 2, this.getWidth(), this.getHeight()), 0f, 90f);
	    rightBottomPath.close();
	    bitmapCanvas.drawPath(rightBottomPath, fillPaint);
		
		canvas.drawBitmap(bitmap, 0, 0, bitmapPaint);
		bitmap.recycle();
	}
}
