/*
 * Draws a filled wave that slides to the right. A Timer task fires every 10 ms and posts to a
 * handler on the view's thread, which moves every point 5 px right and resets its height. After
 * one full wavelength of travel the points jump back to their starting places, so the motion
 * loops. onDraw joins the points with quadratic curves and fills down to the bottom edge. The
 * points are built once, at the first measure, from the view's size and the layout attributes.
 * Focus changes start the ticking, and detaching from the window stops it.
 */
package com.pelvania.componet;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class WaveView extends View {
    private Path wavePath;
    private Paint wavePaint; // wave paint
    private Paint textPaint;
    private int width, height;
    private float phase;
    /**
     * Holds its default until the first measure sets it to half the height.
     */
    private float centerY = -200;
    private float amplitude = 40;
    private float waveLength = 50;
    private List<WavePoint> points;
    private WaveTask task;
    private Timer timer;
    /**
     * X where the fill's bottom edge ends before the path closes back to the first point.
     */
    private float leftEdge;
    /**
     * Guards the one-time setup, so later size changes do not rebuild the points.
     */
    private boolean measured = false;

    /**
     * A fraction of a wavelength, used at the first measure as the starting phase.
     */
    private float startX;
    private int waveColor;
    /**
     * One wavelength spans the view's width unless the layout says otherwise.
     */
    private float waveWidth = 1;

    public WaveView(Context context) {
        super(context);
        init();
    }

    public WaveView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // The color defaults to blue and the wave width keeps its default of 1 when the layout
        // leaves them out.
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, ResourceIds.Styleable.WaveView, 0, 0);

        try {
            startX = a.getFloat(ResourceIds.Styleable.WaveView_startX, 0);
            waveColor=a.getColor(ResourceIds.Styleable.WaveView_waveColor, Color.BLUE);
            waveWidth=a.getFloat(ResourceIds.Styleable.WaveView_waveWidth, waveWidth);
        }

        finally {
            a.recycle();
        }
        // init must run after the attributes are read, because it copies waveColor into the paint.
        init();
    }

    public WaveView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // This constructor and the one-argument one read no attributes, so waveColor stays 0,
        // which as ARGB is fully transparent, until setWaveColor is called.
        init();
    }

    private void init() {
        points = new ArrayList<WaveView.WavePoint>();
        timer = new Timer();
        // wave paint
        wavePaint = new Paint();
        wavePaint.setAntiAlias(true);
        // use FILL
        wavePaint.setStyle(Paint.Style.FILL);
        wavePaint.setColor(waveColor);

        textPaint=new Paint();
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(30);

        wavePath = new Path();
        setBackgroundColor(Color.TRANSPARENT);
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        // Every focus change, whether gained or lost, restarts the ticking.
        scheduleAnimation();
    }

    /**
     * The ticking stops with the view; focus after it is attached again starts it anew.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (task != null) {
            task.cancel();
            task = null;
        }
    }

    private void scheduleAnimation() {
        // The old task is cancelled so that only one task feeds the handler.
        if (task != null) {
            task.cancel();
            task = null;
        }
        task = new WaveTask(handler);
        // Starts at once and repeats every 10 ms on the Timer's own thread, so the task only sends
        // a message and the handler does the work.
        timer.schedule(task, 0, 10);
    }

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Heights repeat every four points: center, center plus amplitude, center, center
            // minus amplitude. Four points make one wavelength.
            phase += 5;
            leftEdge += 5;
            // move step
            for (int i = 0; i < points.size(); i++) {
                points.get(i).setX(points.get(i).getX() + 5);
                switch (i % 4) {
                    case 0:
                    case 2:
                        points.get(i).setY(centerY);
                        break;
                    case 1:
                        points.get(i).setY(centerY + amplitude);
                        break;
                    case 3:
                        points.get(i).setY(centerY - amplitude);
                        break;
                    default:
                        break;
                }
            }
            // The points move 5 px per tick, so after waveLength/5 ticks they have moved one
            // wavelength. Resetting them then gives the same shape, so the loop has no visible
            // jump. The first cycle is shorter when startX gave a starting phase.
            if (phase >= waveLength) {
                phase = 0;
                // re init points
                resetPoints();
            }
            invalidate();
        }
    };

    private void resetPoints() {
        // Unlike the first measure, which adds a random extra of up to one wavelength, a reset
        // puts the left edge exactly one wavelength left of 0.
        leftEdge = -waveLength;
        for (int i = 0; i < points.size(); i++) {
            points.get(i).setX(i * waveLength / 4.0f - waveLength);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        if (!measured) {
            measured = true;
            height = getMeasuredHeight();
            width = getMeasuredWidth();
            centerY = height / 2;
            amplitude = width / 10.0f;
            waveLength = width*waveWidth;
            // The extra of up to one more wavelength is random, so each view starts with a
            // different left edge.
            leftEdge = -(int) (waveLength * (1 + Math.random()));
            phase = (int) (waveLength * startX);

            // init points
            int pointCount = (int) Math.round(width / waveLength + 0.5);
            for (int i = 0; i < pointCount * 4 + 5; i++) {
                float x = i * waveLength / 4.0f - waveLength;
                float y = 0;
                switch (i % 4) {
                    case 0:
                    case 2:
                        y = centerY;
                        break;
                    case 1:
                        y = centerY + amplitude;
                        break;
                    case 3:
                        y = centerY - amplitude;
                        break;
                    default:
                        break;
                }
                points.add(new WavePoint(x, y));
            }
        }

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        wavePath.reset();
        // This relies on the points built at the first measure, which comes before the first draw.
        wavePath.moveTo(points.get(0).getX(), points.get(0).getY());

        int i = 0;
        // Odd points are curve control points and even points are end points. With 13 points the
        // loop stops with i at 12, the last point.
        for (i = 0; i < points.size() - 2; i = i + 2) { // draw curve
            wavePath.quadTo(points.get(i + 1).getX(),
                    points.get(i + 1).getY(), points.get(i + 2).getX(),
                    points.get(i + 2).getY());
        }
        wavePath.lineTo(points.get(i).getX(), height); // add line
        // Going down to the bottom, back along it to leftEdge, and closing the path fills the area
        // under the curve.
        wavePath.lineTo(leftEdge, height); // add line
        wavePath.close(); // close
        canvas.drawPath(wavePath, wavePaint);
    }

    class WavePoint {
        private float x;
        private float y;

        public float getX() {
            return x;
        }

        public void setX(float x) {
            this.x = x;
        }

        public float getY() {
            return y;
        }

        public void setY(float y) {
            this.y = y;
        }

        public WavePoint(float x, float y) {
            this.x = x;
            this.y = y;
        }
    }

    class WaveTask extends TimerTask {
        Handler handler; // handle message

        public WaveTask(Handler handler) {
            this.handler = handler;
        }

        @Override
        public void run() {
            // Runs on the Timer thread; the message is handled on the thread the handler belongs
            // to.
            handler.sendMessage(handler.obtainMessage());
        }
    }

    public void setStartX(float startX) {
        // startX is read only at the first measure, so calling this later changes nothing.
        this.startX = startX;
    }

    public void setWaveColor(int waveColor) {
        // The paint is changed directly and the waveColor field is left as it was; the next tick
        // redraws with the new color.
        wavePaint.setColor(waveColor);
    }

    public void setWaveWidth(float waveWidth) {
        // Uses the width from the first measure, which is 0 before it. The points keep their
        // spacing until resetPoints places them at the new quarter-wavelength steps.
        this.waveLength =  width*waveWidth;
        this.waveWidth=waveWidth;
    }
}
