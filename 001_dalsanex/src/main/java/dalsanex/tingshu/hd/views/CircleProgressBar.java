/*
 * Draws a circular progress ring: a stroked arc starting at the top, whose sweep is progress out
 * of max in degrees, optionally over a background arc that fills the rest of the circle. init
 * reads the colors, stroke width, max and background flag from XML attributes. onLayout fits the
 * square arc bounds to the shorter side, and setProgress recomputes the sweep and redraws.
 */
package dalsanex.tingshu.hd.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import dalsanex.tingshu.hd.R;

public class CircleProgressBar extends View {

    private RectF rectF;
    private Paint backgroundPaint;
    private Paint progressPaint;
    private float sweepAngle;
    private int circleRadius;
    private Point circleCenter;

    private int backgroundProgressColor = Color.parseColor("#66000000");
    private int progressColor = Color.parseColor("#fe6c35");
    private int progressWidth = 3;
    private int max = 100;

    private boolean showBackgroundProgress;

    /**
     * Starts at 30, so a new view shows a partial ring until setProgress is given a different
     * value.
     */
    private int progress = 30;

    public CircleProgressBar(Context context) {
        this(context, null);
    }

    public CircleProgressBar(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleProgressBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init(context, attrs, defStyleAttr);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        TypedArray a = context.obtainStyledAttributes(attrs,
                R.styleable.CircleProgressBar,
                defStyleAttr,
                0);

        showBackgroundProgress = a.getBoolean(R.styleable.CircleProgressBar_showBackgroundProgress, false);
        backgroundProgressColor = a.getColor(R.styleable.CircleProgressBar_backgroundProgressColor, backgroundProgressColor);
        progressColor = a.getColor(R.styleable.CircleProgressBar_progressColor, progressColor);
        progressWidth = a.getDimensionPixelSize(R.styleable.CircleProgressBar_progressWidth, progressWidth);

        max = a.getInteger(R.styleable.CircleProgressBar_max, max);
        // The sweep is computed from the starting progress: 30 with max 100 gives 108 degrees.
        // Float math keeps fractional degrees.
        sweepAngle = progress * 360f / max;

        // Recycling releases the TypedArray, so every attribute read has to come before this call.
        a.recycle();

        backgroundPaint = new Paint();
        backgroundPaint.setStrokeWidth(progressWidth);
        backgroundPaint.setStyle(Paint.Style.STROKE);
        backgroundPaint.setColor(backgroundProgressColor);
        backgroundPaint.setAntiAlias(true);

        progressPaint = new Paint();
        progressPaint.setColor(progressColor);
        progressPaint.setAntiAlias(true);
        progressPaint.setStrokeWidth(progressWidth);
        progressPaint.setStyle(Paint.Style.STROKE);

        circleCenter = new Point();
        rectF = new RectF();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The background starts where the progress arc ends (-90 is the top) and covers the
        // remaining 360 - sweepAngle degrees, so the two arcs never overlap. A sweep of 108 draws
        // the background from 18 degrees for 252 degrees.
        if (sweepAngle < 360 && showBackgroundProgress) {
            canvas.drawArc(rectF,  sweepAngle - 90, 360 - sweepAngle, false, backgroundPaint);
        }
        if (sweepAngle > 0) {
            canvas.drawArc(rectF, -90, sweepAngle, false, progressPaint);
        }
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The radius is half the shorter side minus 2 px, and rectF is the square around the
        // center that both drawArc calls use.
        circleRadius = Math.min(getHeight(), getWidth()) / 2 - 2;
        circleCenter.set(getWidth() / 2, getHeight() / 2);

        rectF.set(circleCenter.x - circleRadius, circleCenter.y - circleRadius, circleCenter.x + circleRadius, circleCenter.y + circleRadius);
    }

    public void setProgress(int progress) {
        // An unchanged value skips the recalculation and the redraw.
        if (this.progress == progress) {
            return;
        }

        this.progress = progress;

        // A progress above max gives a sweep over 360, which also hides the background arc in
        // onDraw.
        sweepAngle = this.progress * 360f / max;

        invalidate();
    }
}
