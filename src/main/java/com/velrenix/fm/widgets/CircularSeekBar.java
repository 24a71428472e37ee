/*
 * Draws a gray ring with a white progress arc over it, both stroked at 6 dp. progress and max set
 * the arc's sweep. Touches turn their angle into a progress through the same setProgress that code
 * calls, and the listener is told only when the value changes. A gesture runs as
 * onStartTrackingTouch on down, a progress update on down, move, up or cancel, then
 * onStopTrackingTouch on up or cancel.
 */
package com.velrenix.fm.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A ring whose arc shows progress out of max, clockwise from the top. Dragging round the ring
 * sets the progress from the touch angle.
 */
public class CircularSeekBar extends View {

    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF ring = new RectF();
    /**
     * setMax does not clamp progress to the new max. A max of zero or less draws no arc.
     */
    private int max = 100;
    private int progress;
    private OnCircularSeekBarChangeListener listener;

    public interface OnCircularSeekBarChangeListener {
        void onProgressChanged(CircularSeekBar circularSeekBar, int progress, boolean fromUser);

        void onStopTrackingTouch(CircularSeekBar seekBar);

        void onStartTrackingTouch(CircularSeekBar seekBar);
    }

    public CircularSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 6 dp in pixels: at density 3 this is 18 px.
        float stroke = 6 * getResources().getDisplayMetrics().density;
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(stroke);
        ringPaint.setColor(Color.GRAY);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(stroke);
        progressPaint.setColor(Color.WHITE);
    }

    public void setOnSeekBarChangeListener(OnCircularSeekBarChangeListener listener) {
        this.listener = listener;
    }

    public void setMax(int max) {
        this.max = max;
        invalidate();
    }

    /**
     * Calls from code report fromUser as false, so listeners can tell them from drags.
     */
    public void setProgress(int progress) {
        setProgress(progress, false);
    }

    private void setProgress(int progress, boolean fromUser) {
        // An unchanged value gives no redraw and no callback, so a drag that stays on one value
        // reports it once.
        if (this.progress != progress) {
            this.progress = progress;
            invalidate();
            if (listener != null) {
                listener.onProgressChanged(this, progress, fromUser);
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The stroke is centred on the oval, so an 18 px stroke inset by 18 px covers 9 to 27 px
        // from each edge and stays inside the view.
        float inset = ringPaint.getStrokeWidth();
        ring.set(inset, inset, getWidth() - inset, getHeight() - inset);
        canvas.drawOval(ring, ringPaint);
        if (max > 0) {
            // -90 degrees is the top. The sweep is 360 * progress / max in float, so 25 of 100
            // gives 90 degrees, ending at three o'clock.
            canvas.drawArc(ring, -90, 360f * progress / max, false, progressPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // getAction keeps the pointer index bits, so the extra pointers' actions reach default and
        // the View's own handling.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (listener != null) {
                    listener.onStartTrackingTouch(this);
                }
                setProgressFromTouch(event);
                // Returning true on down claims the gesture, so the move and up events come here.
                return true;
            case MotionEvent.ACTION_MOVE:
                setProgressFromTouch(event);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Up and cancel both commit the last touch position before tracking stops.
                setProgressFromTouch(event);
                if (listener != null) {
                    listener.onStopTrackingTouch(this);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    /**
     * Turns the touch angle, clockwise from the top, into a progress out of max.
     */
    private void setProgressFromTouch(MotionEvent event) {
        // The x offset is the first atan2 argument and the y difference is flipped, which measures
        // the angle clockwise from the top. A touch level with the centre on the right gives 90,
        // one straight below gives 180, and one on the left gives -90, which becomes 270.
        double angle = Math.toDegrees(Math.atan2(event.getX() - getWidth() / 2f, getHeight() / 2f - event.getY()));
        if (angle < 0) {
            angle += 360;
        }
        // Rounded to the nearest step: 270 degrees with max 100 gives 75, and 359 degrees rounds
        // to 100, so the full value is reachable.
        setProgress((int) Math.round(angle / 360 * max), true);
    }
}
