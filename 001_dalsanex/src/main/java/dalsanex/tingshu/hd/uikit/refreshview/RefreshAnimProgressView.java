/*
 * Custom view that draws a strip of wave bitmaps and moves it right by 2 pixels on each draw,
 * wrapping after one wave width, so that the waves appear to flow. Four bitmaps are decoded from
 * resources, a normal and a white pair, and needWhite picks which pair to draw. The view sizes
 * itself from the normal bitmaps and draws nothing while any of the four is null or recycled.
 * loadBitmaps decodes again only the missing or recycled ones, so recycleBitmaps and loadBitmaps
 * can alternate.
 */
package dalsanex.tingshu.hd.uikit.refreshview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import dalsanex.tingshu.hd.uikit.R;

/**
 * @brief 刷新动画View
 */
public class RefreshAnimProgressView extends View {
    public Bitmap waveFrame, waveFrameWhite; // 水波动画帧
    public Bitmap waveFrame02, waveFrame02White; // 水波动画帧2
    public Paint paint;
    /**
     * waveWidth and waveHeight stay 0 when waveFrame02 fails to decode, and lastWaveWidth stays 0
     * when waveFrame does.
     */
    public int waveWidth, waveHeight, lastWaveWidth; // 水波帧宽高
    public int scrollOffset = 0; // 水波移动偏移量
    /**
     * Created without a looper argument, so it is tied to the thread that constructs the view.
     */
    public Handler handler = new Handler();
    public boolean needWhite = false;
    public Context context;
    public RefreshAnimProgressView(@NonNull Context context) {
        this(context, null);
    }

    public RefreshAnimProgressView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RefreshAnimProgressView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        setupView(context);
    }

    /**
     * 加载bitmaps
     */
    public void loadBitmaps() {
        if (context == null)
            return;
        if (waveFrame02 == null || waveFrame02.isRecycled())
            waveFrame02 = BitmapFactory.decodeResource(context.getResources(), R.drawable.pic_waves_single_refresh02);

        if (waveFrame == null || waveFrame.isRecycled())
            waveFrame = BitmapFactory.decodeResource(context.getResources(), R.drawable.pic_waves_single_refresh);

        if (waveFrame02White == null || waveFrame02White.isRecycled())
            waveFrame02White = BitmapFactory.decodeResource(context.getResources(), R.drawable.pic_waves_single_refresh_white02);

        if (waveFrameWhite == null || waveFrameWhite.isRecycled())
            waveFrameWhite = BitmapFactory.decodeResource(context.getResources(), R.drawable.pic_waves_single_refresh_white);
    }

    /**
     * 初始化view-加载bitmap,初始化paint
     *
     * @param context 上下文
     */
    public final void setupView(Context context) {
        // 加载图片资源
        loadBitmaps();
        // 获取水波高度和宽度
        if (waveFrame02 != null) {
            waveWidth = waveFrame02.getWidth();
            waveHeight = waveFrame02.getHeight();
        }
        if (waveFrame != null)
            lastWaveWidth = waveFrame.getWidth();
        // 创建画笔
        initPaint();
    }

    public final void initPaint() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setFilterBitmap(true);
        paint.setDither(true);
    }

    public final void recycleBitmap(Bitmap bitmap) {
        if (bitmap != null) {
            bitmap.recycle();
        }
    }

    public void recycleBitmaps() {
        // After this, onDraw draws nothing until loadBitmaps decodes the bitmaps again.
        recycleBitmap(waveFrame02);
        recycleBitmap(waveFrame);
        recycleBitmap(waveFrame02White);
        recycleBitmap(waveFrameWhite);
    }

    /**
     * 重置时间轴
     */
    public final void resetScroll() {
        scrollOffset = 0;
        postInvalidate();
    }

    public void stopAnimation() {
        // Drops every pending message on the handler and redraws at offset 0.
        handler.removeCallbacksAndMessages(null);
        resetScroll();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Ignores the parent's specs and forces an exact size: five wave widths plus the last
        // frame's width, by one wave height. Example: waves 40 px wide and 20 px high with a 60 px
        // last frame give 260 by 20.
        super.onMeasure(MeasureSpec.makeMeasureSpec(waveWidth * 5 + lastWaveWidth, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(waveHeight, MeasureSpec.EXACTLY));
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // 水波帧 bitmap 均未被回收时才绘制
        if (waveFrame != null && !waveFrame.isRecycled() && waveFrame02 != null &&
                !waveFrame02.isRecycled() && waveFrameWhite != null
                && !waveFrameWhite.isRecycled() && waveFrame02White != null
                && !waveFrame02White.isRecycled()) {
            //向前移动一个单位，使第一个画面在开头的左边，这样头部就不会空出一块
            for (int index = 0; index < 7; index++) {
                // Seven frames start at x = -waveWidth + scrollOffset. Indexes 0 to 5 use the
                // repeating wave, and index 6, at 5 * waveWidth, uses the last frame, matching the
                // measured width. With waveWidth 40 and offset 10 the frames start at -30, 10, 50
                // and so on, with the last at 210.
                if (index == 6) {
                    canvas.drawBitmap(needWhite ? waveFrameWhite : waveFrame, (index - 1) * waveWidth + scrollOffset, 0, paint);
                } else {
                    canvas.drawBitmap(needWhite ? waveFrame02White : waveFrame02, (index - 1) * waveWidth + scrollOffset, 0, paint);
                }
            }
            // The offset grows by 2 per draw and resets at waveWidth, where the repeating frames
            // line up again. It advances only when something redraws the view.
            if ((scrollOffset += 2) >= waveWidth) {
                scrollOffset = 0;
            }
        }
    }

    /**
     * Selects only the bitmap pair; the measured size still comes from the normal frames.
     */
    public void setNeedWhite(boolean needWhite) {
        this.needWhite = needWhite;
        postInvalidate();
    }
}
