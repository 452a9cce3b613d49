/*
 * Page indicator that draws one highlight drawable sliding across equal slots, one slot per page.
 * onLayout sizes the drawable to one slot, the view width divided by count, and onDraw shifts the
 * canvas by currentPage slots before drawing it.
 */
package com.elradex.happy.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.elradex.happy.R;

public class PagerIndicator extends View {

	private Drawable       indicatorDrawable;
	private int            count, currentPage;
	private Rect 		   bounds;
	
	public PagerIndicator(Context context) {
		super(context);
		count = 0;
		currentPage = 0;
		init();
	}
	
	public PagerIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		count = 0;
		currentPage = 0;
		init();
	}

	public PagerIndicator(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		count = 0;
		currentPage = 0;
		init();
	}
	
	private void init() {
		indicatorDrawable = this.getResources().getDrawable(R.drawable.view_pager_indicator_item_focus);
		// In the layout editor it previews three pages with the second one highlighted.
		if (this.isInEditMode()) {
			this.setCount(3);
			this.setCurrentPage(1);
		}
	}

	public final void setCount(int count) {
		this.count = count;
		// The slot width comes from count in onLayout, so a new count needs a layout pass, while a
		// page change needs only a redraw.
		requestLayout();
		invalidate();
	}

	public final void setCurrentPage(int page) {
		this.currentPage = page;
		invalidate();
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		canvas.save();
		// With a 300 px view and count 3 each slot is 100 px, so page 1 draws at x 100. bounds is
		// created in onLayout, so drawing relies on a layout pass having run.
		canvas.translate(bounds.width() * currentPage, 0);
		indicatorDrawable.draw(canvas);
		canvas.restore();
	}
	
	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);	
		int bwHeight = this.getHeight();
		// A count of 0 gives the whole width to the one drawable and avoids a division by zero.
		int bwWidth = (count == 0) ? this.getWidth() : this.getWidth() / count;

		if (bounds == null) {
			bounds = new Rect();
		}
		
		
		// Bounds stay at the origin; horizontal placement comes only from the translate in onDraw.
		bounds.set(0, 0, bwWidth, bwHeight);
		indicatorDrawable.setBounds(bounds);
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int measuredWidth, measuredHeight;
		int specWidthMode = MeasureSpec.getMode(widthMeasureSpec);
		int specWidthSize = MeasureSpec.getSize(widthMeasureSpec);
		if (specWidthMode == MeasureSpec.EXACTLY) {
			measuredWidth = specWidthSize;
		} else if (specWidthMode == MeasureSpec.AT_MOST) {
			measuredWidth = Math.min(0, specWidthSize);
		} else {
			measuredWidth = 0;
		}
		
		int specHeightMode = MeasureSpec.getMode(heightMeasureSpec);
		int specHeightSize = MeasureSpec.getSize(heightMeasureSpec);
		if (specHeightMode == MeasureSpec.EXACTLY) {
			measuredHeight = specHeightSize;
		} else {
			// Unless the height is exact, it is the drawable's own height plus vertical padding,
			// capped by an AT_MOST limit.
			measuredHeight = this.getPaddingTop() + this.getPaddingBottom() + indicatorDrawable.getIntrinsicHeight();
			if (specHeightMode == MeasureSpec.AT_MOST) {
				measuredHeight = Math.min(measuredHeight, specHeightSize);
			}
		}
		
		setMeasuredDimension(measuredWidth, measuredHeight);
	}

}
