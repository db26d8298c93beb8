/*
 * Overlays a watermark on an activity by adding a full-size FrameLayout, backed by a custom
 * Drawable, to the activity's content view. Settings live on a shared instance with chained
 * setters, and showText copies text, color, size and rotation into a new drawable. With enabled
 * set, the drawable tiles the text in rotated, staggered rows. Otherwise it wraps the text to fit,
 * centers it and draws a tinted icon above it, using wrapText, joinLines and getTextHeight.
 */
package watermark;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.graphics.drawable.DrawableKt;

import dalsanex.tingshu.plugin.commonlib.R;

import java.util.Vector;

//水印
public class Watermark {
    public String text = "";
    /**
     * ARGB, so the leading byte is the alpha and the mark is partly transparent.
     */
    public int color = 0xAEAEAEAE;//水印颜色
    /**
     * Passed to TextPaint.setTextSize, so the value is in pixels, not scaled units.
     */
    public float textSize = 18;//字体大小
    public float rotation = -25;//水印的旋转角度
    /**
     * The inner drawable reads this live at draw time instead of copying it, so a change reaches
     * overlays already shown the next time they draw.
     */
    public boolean enabled;
    public static Watermark mInstance;

    public static Watermark getInstance() {
        if (mInstance == null) {
            synchronized (Watermark.class) {
                mInstance = new Watermark();
            }
        }
        return mInstance;
    }

    /**
     * 水印的内容
     */
    public Watermark setText(String text) {
        this.text = text;
        return mInstance;
    }

    //设置字体大小
    public Watermark setTextSize(float size) {
        textSize = size;
        return mInstance;
    }

    //是否要水印背景
    public Watermark setEnabled(boolean enabled) {
        this.enabled = enabled;
        return mInstance;
    }

    public void show(Activity activity) {
        showText(activity, text);
    }

    public void showText(Activity activity, String text) {
        WatermarkDrawable drawable = new WatermarkDrawable(activity);
        drawable.text = text;
        drawable.color = color;
        drawable.textSize = textSize;
        drawable.rotation = rotation;
        ViewGroup viewGroup = activity.findViewById(android.R.id.content);
        // -1 is MATCH_PARENT, so the layer covers the whole content area; each call adds one more
        // layer on top.
        FrameLayout frameLayout = new FrameLayout(activity);
        frameLayout.setLayoutParams(new FrameLayout.LayoutParams(-1, -1));
        frameLayout.setBackground(drawable);
        viewGroup.addView(frameLayout);
    }

    public class WatermarkDrawable extends Drawable {
        public String text;
        public int color;
        public float textSize;
        public final TextPaint paint = new TextPaint();
        public float rotation;
        public Activity activity;

        public WatermarkDrawable(Activity activity) {
            this.activity = activity;
        }

        @Override
        public void draw(@NonNull Canvas canvas) {
            int width = getBounds().right - 200;
            int height = getBounds().bottom;
            // Rows span the diagonal of the reduced area. An area 880 by 1920 gives 2112, and rows
            // step by 2112 / 15 = 140, giving 15 rows from y 140 to 2100.
            int step_h = (int) Math.sqrt(width * width + height * height);
            paint.setColor(color);
            paint.setTextSize(textSize);
            paint.setAntiAlias(true);

            int i = 0;
            canvas.drawColor(Color.TRANSPARENT);
            if (enabled) {
                // 设置原点
                int y = step_h / 15;
                float tw = paint.measureText(text);
                // 设置画笔倾斜度
                canvas.rotate(rotation);
                int step = step_h / 15;
                while (y <= step_h) {
                    float x = -width;
                    //px偏移
                    float offSet = (i++ % 2) * tw;
                    while (tw > 0 && (x += offSet) < width) {
                        canvas.drawText(text, x, y, paint);
                        offSet = 2 * tw;

                    }
                    y += step;
                }

                canvas.save();
                canvas.restore();

            } else {
                //动态给text增加\n换行符
                Vector<String> wrapStrings = wrapText(paint, text, height, width);
                text = joinLines(wrapStrings);
                StaticLayout sl = new StaticLayout(text, paint, width, Layout.Alignment.ALIGN_NORMAL, 1.0F, 0.0F, true);
                canvas.save();
                paint.setTextAlign(Paint.Align.CENTER);
                // Because width is right - 200, (width / 2) + 100 equals half the bounds' right
                // edge. The vertical term centers the block of lines, each getTextHeight tall,
                // then shifts it down 100 px.
                canvas.translate((width / 2) + 100, (height - getTextHeight(paint) * wrapStrings.size()) / 2.0F + 100);
                sl.draw(canvas);

                //canvas增加小图标
                int bmw = 200;
                int bmh = 200;
                // The icon is tinted to the watermark color with SRC_IN and rendered to a 200 px
                // bitmap. Drawn at -100, -250 from the translated origin, it sits centered on that
                // x, with its bottom edge 50 px above the text's top.
                Drawable icon = activity.getDrawable(R.drawable.icon_ban_popup);
                icon.setColorFilter(color, PorterDuff.Mode.SRC_IN);
                Bitmap watermarkIcon = DrawableKt.toBitmap(icon, bmw, bmh, null);
                if (!watermarkIcon.isRecycled()) {
                    canvas.drawBitmap(watermarkIcon, -100, -250, null);
                }
                canvas.restore();
            }
        }

        @Override
        public void setAlpha(@IntRange(from = 0, to = 255) int alpha) {
        }

        @Override
        public void setColorFilter(@Nullable ColorFilter colorFilter) {
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    }

    //测量文字高度
    public final float getTextHeight(TextPaint paint) {
        Paint.FontMetrics fm = paint.getFontMetrics();
        // Bottom minus top covers the font's full extent and serves as one line's height.
        return fm.bottom - fm.top;
    }

    //传入高度和宽度,动态添加换行
    public final Vector<String> wrapText(TextPaint paint, String text, float maxHeight, float maxWidth) {
        int totalTextWidth = 0;
        float[] widths = new float[1];
        Vector<String> multiLines = new Vector<>();
        int textHeight = (int) (maxHeight / getTextHeight(paint));//确定内容的高度上限,(超过后就不绘制了)
        int length = text.length();
        int start = 0;
        int line_num = 0;
        for (int i = 0; i < length; i++) {
            char c = text.charAt(i);
            String s = String.valueOf(c);
            paint.getTextWidths(s, widths);

            if (c == '\n') {
                line_num += 1;
                String substring = text.substring(start, i);
                multiLines.addElement(substring);// 添加换行的字符串
                start = i + 1;
                totalTextWidth = 0;
            } else {
                totalTextWidth += (int) Math.ceil(widths[0]);
                // Overflow closes the line before this character, and stepping i back makes that
                // character start the next line. With 30 px characters and maxWidth 100, the
                // fourth brings the total to 120 and ends a three-character line.
                if (totalTextWidth > maxWidth) {
                    line_num += 1;      //换行了,所以把这里加上
                    String substring = text.substring(start, i);
                    multiLines.addElement(substring);// 添加换行的字符串
                    start = i;
                    totalTextWidth = 0;
                    i -= 1;
                } else {
                    if (i == length - 1) {
                        line_num += 1;
                        String substring = text.substring(start, length);
                        multiLines.addElement(substring);//添加字符串到list
                    }
                }
            }
            // Stops once the height limit is reached; any later text is dropped.
            if (line_num == textHeight)
                break;
        }
        return multiLines;
    }

    //用\n连接字符
    public final String joinLines(Vector<String> lines) {
        StringBuilder builder = new StringBuilder();
        for (String line : lines) {
            builder.append(line);

            builder.append("\n");

        }
        return builder.toString();
    }
}
