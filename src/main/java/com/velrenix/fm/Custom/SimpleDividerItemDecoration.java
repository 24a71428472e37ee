/*
 * Draws in onDrawOver, after the rows, so each line sits on top of the row content, inset by the
 * list's left and right padding.
 */
package com.velrenix.fm.Custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.velrenix.fm.R;

/**
 * Draws a one-pixel line under each row of a vertical list.
 */
public class SimpleDividerItemDecoration extends RecyclerView.ItemDecoration {

    private Paint paint = new Paint();

    public SimpleDividerItemDecoration(Context context) {
        paint.setColor(context.getResources().getColor(R.color.md_blue_grey_500_75));
    }

    @Override
    public void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        // Only attached child views are walked, so lines are drawn for the rows on screen at their
        // current positions.
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            canvas.drawRect(parent.getPaddingLeft(), child.getBottom(), parent.getWidth() - parent.getPaddingRight(), child.getBottom() + 1, paint);
        }
    }
}
