/*
 * Animates heart particles that each move in a straight line from a start to an end point, spin
 * and fade over their own lifetime. While running is true, onDraw drops expired particles, draws
 * the rest, and after 300 ms from startTime flashes a light overlay that then turns to a fading
 * dark one. It then schedules the next frame 10 ms later. The particle list is iterated under its
 * own lock.
 */
package com.pelvania.adshuffle.heartbomb;

import android.content.Context;
import android.graphics.Camera;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class HeartView extends View {

	private boolean running = false;

	/**
	 * Iteration in onDraw holds this list's lock, as a synchronizedList requires.
	 */
	private List<HeartParticle> hearts = Collections.synchronizedList(new ArrayList<HeartParticle>());

	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	private Path path = new Path();

	private float measuredHeight = 0;

	private float measuredWidth = 0;

	private Camera camera = new Camera();

	private Matrix matrix = new Matrix();

	private List<Integer> colors = new ArrayList<>();

	private float centerX;

	private float heartBottomY;

	private long startTime;

	private long duration = 2000;

	public HeartView(Context context) {
		super(context);
	}

	public HeartView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public HeartView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		measuredWidth = getMeasuredWidth();
		measuredHeight = getMeasuredHeight();
		if (measuredWidth > 0 && measuredHeight > 0) {
			centerX = measuredWidth / 2;
			// Example: a 1000 x 500 view gives centerX 500 and heartBottomY 400.
			heartBottomY = measuredHeight * 4 / 5;
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		if (running) {

			if (camera == null) {
				camera = new Camera();
				matrix = new Matrix();
			}

			long now = System.currentTimeMillis();

			canvas.drawColor(Color.TRANSPARENT);

			synchronized (hearts) {
				for (Iterator<HeartParticle> iterator = hearts.iterator(); iterator.hasNext();) {
					HeartParticle heart = iterator.next();

					if (heart != null) {
						// Expired particles are removed through the iterator so the loop avoids
						// ConcurrentModificationException.
						if (heart.startTime + heart.duration < now) {
							iterator.remove();
							continue;
						}
						drawHeart(canvas, heart, now);
					}

				}

				if (hearts != null && hearts.size() > 0) {
					if (now - startTime > 300) {
						// Example with duration 2000: 700 ms after startTime gives fraction 0.2
						// and a light overlay at alpha 102; the light phase ends at fraction 0.4,
						// when the overlay turns dark at alpha 204. That falls to 0 by fraction
						// 0.8, 1900 ms after startTime, after which no overlay is drawn.
						float fraction = (float) (now - startTime - 300) / (float) duration;

						if (fraction < 0.4f) {
							canvas.drawColor(Color.argb((int) (fraction * 2 * 256), 240, 240, 237));
						} else if (fraction < 0.8f) {
							canvas.drawColor(Color.argb((int) ((0.8f - fraction) * 2 * 256), 0, 0, 0));
						}
						
					}
				}
			}

			// Redraws about every 10 ms until running turns false.
			postInvalidateDelayed(10);
		}

	}

	private void drawHeart(Canvas canvas, HeartParticle heartParticle, long now) {

		paint.reset();
		path.reset();

		// Particle progress from 0 to 1; e.g. startTime 1000, duration 500 and now 1250 give 0.5,
		// placing it halfway with alpha 127.
		float fraction = (float) (now - heartParticle.startTime) / (float) heartParticle.duration;

		float centerX = heartParticle.startX + (heartParticle.endX - heartParticle.startX) * fraction;
		float centerY = heartParticle.startY + (heartParticle.endY - heartParticle.startY) * fraction;

		// The interpolated point acts as the top-left of the heart's box: two cubic curves run
		// from the top notch at (width/2, height/4) down to the tip at (width/2, height) and back.
		path.moveTo(centerX + heartParticle.width / 2, centerY + heartParticle.height / 4);

		path.cubicTo(centerX + heartParticle.width / 5, centerY, centerX + heartParticle.width / 4, centerY + heartParticle.height * 4 / 5,
				centerX + heartParticle.width / 2, centerY + heartParticle.height);

		path.cubicTo(centerX + 3 * heartParticle.width / 4, centerY + 4 * heartParticle.height / 5,
				centerX + 4 * heartParticle.width / 5, centerY, centerX + heartParticle.width / 2, centerY
						+ heartParticle.height / 4);

		paint.setColor(heartParticle.color);
		paint.setStyle(Paint.Style.FILL);
		paint.setAlpha((int) (255 * (1 - fraction)));

		camera.save();
		canvas.save();

		matrix.reset();
		// Spins about the Z axis, reaching the particle's full rotation at the end of its life.
		camera.rotate(0, 0, heartParticle.rotation * fraction);
		camera.getMatrix(matrix);

		camera.restore();

		// The pre and post translations move the pivot to the box centre, so the heart spins in
		// place rather than around the canvas origin.
		matrix.preTranslate(-centerX - heartParticle.width / 2, -centerY - heartParticle.height / 2);
		matrix.postTranslate(centerX + heartParticle.width / 2, centerY + heartParticle.height / 2);

		canvas.concat(matrix);

		canvas.drawPath(path, paint);
		// The same path is drawn twice, filled and then stroked, with the same colour and alpha.
		paint.setStyle(Paint.Style.STROKE);
		canvas.drawPath(path, paint);
		canvas.restore();

	}

	/**
	 * Per-particle state; times are System.currentTimeMillis values in ms and positions are view
	 * pixels.
	 */
	class HeartParticle {
		long duration;
		long startTime;

		float startX;
		float startY;
		float width;
		float height;
		float endX;
		float endY;

		float rotation;

		int color;
	}
}
