/*
 * A ProgressBar shown vertically: it measures and sizes itself as a horizontal bar with width and
 * height swapped, then rotates its drawing by -90 degrees. As a result the progress fills from the
 * bottom up.
 */
package com.ixnenex.vod.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class VerticalProgressBar extends ProgressBar {

	// saved original values
	private int savedWidth;
	private int savedHeight;
	private int savedOldWidth;
	private int savedOldHeight;

	public VerticalProgressBar(Context ctx, AttributeSet attrs, int defstyle) {
		super(ctx, attrs, defstyle);
	}

	public VerticalProgressBar(Context ctx, AttributeSet attrs) {
		super(ctx, attrs);
	}

	public VerticalProgressBar(Context ctx) {
		super(ctx);
	}

	@Override
	public synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Measures as a horizontal bar with the specs swapped, then swaps the result. Example: a
		// 20x300 spec is measured as 300x20 and reported as 20x300.
		super.onMeasure(heightMeasureSpec, widthMeasureSpec);
		setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
	}

	@Override
	public void onSizeChanged(int w, int h, int oldw, int oldh) {
		// The superclass receives the swapped size, so its drawable bounds are laid out along the
		// long side. The real values are saved for setProgress.
		super.onSizeChanged(h, w, oldh, oldw);
		savedWidth = w;
		savedHeight = h;
		savedOldWidth = oldw;
		savedOldHeight = oldh;
	}

	@Override
	public void onDraw(Canvas c) {
		// After the -90 rotation the x axis points up. Translating by -height moves the origin to
		// the bottom-left corner, so a 300-high bar draws its length from the bottom to the top.
		c.rotate(-90);
		c.translate(-getHeight(), 0);

		super.onDraw(c);
	}

	@Override
	public void drawableStateChanged() {
		super.drawableStateChanged();
	}

	@Override
	public synchronized void setProgress(int progress) {
		// Negative values are stored as 0.
		if (progress >= 0) {
			super.setProgress(progress);
		} else {
			super.setProgress(0);
		}

		// after updating the progress in the super class, call the mirrored onSizeChanged method for recalculation of
		// the progress property
		onSizeChanged(savedWidth, savedHeight, savedOldWidth, savedOldHeight);
		// redraw to show the changes
		invalidate();
	}
}
