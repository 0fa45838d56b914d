/*
 * Draws a meter through a MeterRenderer created on first need. The angle, tick text size, tick
 * stroke width and background color setters pass their values straight to the renderer. onDraw
 * lets the renderer paint, then asks for another frame about every 10 ms while the renderer still
 * has a current or pending sample, so the animation runs until those are used up. Mark and Sample
 * are plain value holders.
 */
package com.pelvania.componet;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

public class MeterView extends View{

	/**
	 * Built by ensurePainter, so it is set after any setter or draw has run.
	 */
	private MeterRenderer painter;
	
	public static class Mark {
		public float value;
		public String text;
		
		public String getText() {
			return text;
		}
		public void setText(String text) {
			this.text = text;
		}
		public float getValue() {
			return value;
		}
		public void setValue(float value) {
			this.value = value;
		}
	}
	
	public static class Sample {
		public float value;
		public long time;
		long startTime;
		float scale;
	}
	
	/**
	 * Arrow drawable id read from the layout, falling back to point_1; it stays 0 when the
	 * context-only constructor is used.
	 */
	protected int pointArrowRes;
	
	/**
	 * ensurePainter does not pass this default to the renderer; only setPointAngle sends an angle.
	 */
	private float pointAngle = 135;
	/**
	 * Given to the renderer as its background color when the renderer is created.
	 */
	private int color=Color.WHITE;
	
	/**
	 * Passed to the renderer on each draw and cleared right afterwards.
	 */
	private boolean dirty = false;
	
	public MeterView(Context context) {
		super(context);
	}
	
	public MeterView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		TypedArray param = context.obtainStyledAttributes(attrs, ResourceIds.Styleable.MeterView);
		if (param != null) {
			pointArrowRes = param.getResourceId(ResourceIds.Styleable.MeterView_pointArrow, ResourceIds.Drawable.point_1);
			param.recycle();
		}
	}

	public float getPointAngle() {
		return pointAngle;
	}

	public void setPointAngle(float pointAngle) {
		this.pointAngle = pointAngle;
		ensurePainter();
		painter.setAngle(pointAngle);
		// postInvalidate may be called from any thread, so the angle can be set off the UI thread.
		postInvalidate();
	}

	/**
	 * No redraw is requested here, so the new size shows on the next draw.
	 */
	public void setUnitTextSize(float size) {
		ensurePainter();
		if (painter != null && painter.tickPaint != null) {
			painter.tickPaint.setTextSize(size);
		}
	}
	
	public void setUnitStrokeWidth(float width) {
		ensurePainter();
		if (painter != null && painter.tickPaint != null) {
			painter.tickPaint.setStrokeWidth(width);
		}
	}
	
	private void ensurePainter() {
		if (painter == null) {
			painter = new MeterRenderer(this);
			painter.setBackgroundColor(color);
		}
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		this.ensurePainter();
		painter.draw(canvas, dirty);
		dirty = false;
		// About 10 ms between frames, for as long as the renderer has a current sample or pending
		// ones.
		if (painter != null && (painter.current != null || painter.pending.size() > 0)) {
			this.postInvalidateDelayed(10);
		}
	}
	
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		postInvalidate();
	}
	
	@Override
	public void setBackgroundColor(int bgColor) {
		ensurePainter();
		if (painter != null) {
			painter.setBackgroundColor(bgColor);
		}
	}
}
