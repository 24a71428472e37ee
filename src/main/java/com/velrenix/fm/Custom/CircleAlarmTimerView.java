/*
 * onTouchEvent writes totalMinutes and invalidates, and onDraw reads it back to draw a grey ring,
 * a blue arc sweeping clockwise from the top and the time as centred text, so the dial follows
 * every move of the finger.
 */
package com.velrenix.fm.Custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A dial for the sleep timer. The angle of the touch, measured clockwise from twelve o'clock, is
 * the time: one full turn is 12 hours, so each degree is 2 minutes (three o'clock is 3:00). The
 * time is reported as "hours:minutes", start on touch down and end on touch up.
 */
public class CircleAlarmTimerView extends View {

    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF ringBounds = new RectF();
    private OnTimeChangedListener onTimeChangedListener;
    /**
     * Minutes from twelve o'clock, from 0 up to 719: the angle stays below 360 degrees and is
     * doubled, then truncated.
     */
    private int totalMinutes = 0;

    public interface OnTimeChangedListener {
        void start(String time);

        void end(String time);
    }

    public CircleAlarmTimerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(8 * density);
        ringPaint.setColor(Color.LTGRAY);
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeWidth(8 * density);
        arcPaint.setColor(Color.rgb(0x21, 0x96, 0xF3));
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(28 * density);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setOnTimeChangedListener(OnTimeChangedListener onTimeChangedListener) {
        this.onTimeChangedListener = onTimeChangedListener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float inset = ringPaint.getStrokeWidth();
        // The radius is shrunk by a full stroke width so the stroke, centred on the path, stays
        // inside the view.
        float radius = Math.min(getWidth(), getHeight()) / 2f - inset;
        ringBounds.set(getWidth() / 2f - radius, getHeight() / 2f - radius,
                getWidth() / 2f + radius, getHeight() / 2f + radius);
        canvas.drawOval(ringBounds, ringPaint);
        // The sweep in degrees is half the minutes, starting at -90 (the top); for 180 minutes the
        // arc covers 90 degrees, a quarter turn.
        canvas.drawArc(ringBounds, -90, totalMinutes / 2f, false, arcPaint);
        // Shifting the baseline by half of ascent plus descent centres the text vertically.
        canvas.drawText(String.format("%02d:%02d", totalMinutes / 60, totalMinutes % 60),
                getWidth() / 2f, getHeight() / 2f - (textPaint.ascent() + textPaint.descent()) / 2f, textPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Passing dx first and the upward distance second measures from straight up, clockwise
        // because screen y grows downward: right of centre gives 90, straight below 180, left
        // gives -90, which becomes 270.
        double angle = Math.toDegrees(Math.atan2(event.getX() - getWidth() / 2f, getHeight() / 2f - event.getY()));
        if (angle < 0) {
            angle += 360;
        }
        totalMinutes = (int) (angle * 2);
        invalidate();
        // Unlike the drawn text this is not zero-padded: 95 minutes is sent as 1:35.
        String time = (totalMinutes / 60) + ":" + (totalMinutes % 60);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (onTimeChangedListener != null) {
                    onTimeChangedListener.start(time);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (onTimeChangedListener != null) {
                    onTimeChangedListener.end(time);
                }
                break;
            default:
                break;
        }
        // Returning true for the press keeps the later move and release events coming to this
        // view.
        return true;
    }
}
