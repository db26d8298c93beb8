/*
 * A TextView that paints a filled shape behind its text. The shape is rounded at the bottom-right
 * corner. Its size is computed once at construction from 31dp by 16dp, then passed through the
 * screen adaptation library's a_2.a().a call, so it does not follow the view's own measured size.
 */
package dalsanex.tingshu.hd.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.annotation.Nullable;

import dalsanex.tingshu.hd.util.ScreenUtil;

/*带红色圆角背景的标签文字*/
public class CoverLabelTextView extends TextView {

    private Paint mPaint;
    private int mWidth;
    private int mHeight;
    private float mRecWidth;

    public CoverLabelTextView(Context context) {
        super(context);
        init();
    }

    public CoverLabelTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CoverLabelTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        mPaint = new Paint();
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(Color.parseColor("#f26165"));
        mPaint.setAntiAlias(true);
        mWidth = (int) com.yatoooon.screenadaptation.a_2.a().a((float) ScreenUtil.dip2px(getContext(), 31.0));
        mHeight = (int) com.yatoooon.screenadaptation.a_2.a().a((float) ScreenUtil.dip2px(getContext(), 16.0));
        // This is the x of the corner circle's centre; e.g. width 93 and height 48 give 45.
        this.mRecWidth = mWidth - mHeight;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Path path = new Path();
        // The oval spans twice mHeight in each direction around (mRecWidth, 0), which makes a
        // circle of radius mHeight. With 93/48 it spans x −3..93 and y −48..48.
        RectF rect = new RectF(mRecWidth - mHeight, -mHeight, mWidth, mHeight);
        // The 0–90° sweep runs from (mWidth, 0) down to (mRecWidth, mHeight). The lines then close
        // the rectangle through the bottom-left and top-left corners.
        path.addArc(rect, 0, 90);
        path.lineTo(0, mHeight);
        path.lineTo(0, 0);
        path.lineTo(mWidth, 0);
        path.close();
        canvas.drawPath(path, mPaint);
        // The text is drawn after the shape so it sits on top.
        super.onDraw(canvas);
    }
}
