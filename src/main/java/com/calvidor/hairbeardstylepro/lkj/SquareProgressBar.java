/*
 * Measures itself as a square using the smaller measured side. On each draw it traces a rectangle
 * inset by half the stroke width, measures that path's length and strokes only the first progress
 * percent of it. Setting the colour, stroke width or progress redraws the view, and the width is
 * given in dp.
 */
package com.calvidor.hairbeardstylepro.lkj;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * A square image view with a frame drawn round it: the frame runs clockwise from the top left
 * corner, as far as the progress percent says.
 */
public class SquareProgressBar extends ImageView {

    private Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private double progress = 0;

    public SquareProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        framePaint.setStyle(Paint.Style.STROKE);
        setScaleType(ScaleType.CENTER_CROP);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The smaller side keeps the square inside the space the parent allowed.
        int size = Math.min(getMeasuredWidth(), getMeasuredHeight());
        setMeasuredDimension(size, size);
    }

    public void setColor(String color) {
        framePaint.setColor(Color.parseColor(color));
        invalidate();
    }

    public void setWidth(int width) {
        // dp to px, e.g. width 3 at density 2.0 gives a 6 px stroke.
        framePaint.setStrokeWidth(width * getResources().getDisplayMetrics().density);
        invalidate();
    }

    public void setProgress(double progress) {
        // Values above 100 become 100, e.g. 150 draws the whole frame.
        this.progress = Math.min(progress, 100);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A stroke is centred on its path, so an inset of half its width keeps the whole line
        // inside the view.
        float inset = framePaint.getStrokeWidth() / 2;
        Path frame = new Path();
        frame.moveTo(inset, inset);
        frame.lineTo(getWidth() - inset, inset);
        frame.lineTo(getWidth() - inset, getHeight() - inset);
        frame.lineTo(inset, getHeight() - inset);
        frame.close();
        PathMeasure measure = new PathMeasure(frame, false);
        Path drawn = new Path();
        // Example: a 100 px square with no stroke has a 400 px path, and progress 30 gives 120 px,
        // the whole top edge plus 20 px down the right.
        measure.getSegment(0, (float) (measure.getLength() * progress / 100), drawn, true);
        canvas.drawPath(drawn, framePaint);
    }
}
