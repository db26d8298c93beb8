/*
 * A clickable text span that passes taps on to a View.OnClickListener. It draws its text in one
 * given color and size, with no underline.
 */
package dalsanex.tingshu.hd.views.widget.textspan;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

public class CustomClickSpan extends ClickableSpan {
    private int linkColor;
    private int linkSize;
    private View.OnClickListener mClickListener;

    /**
     * linkSize goes to TextPaint.setTextSize, so it is in pixels.
     */
    public CustomClickSpan(int linkColor, int linkSize, View.OnClickListener listener) {
        this.linkColor = linkColor;
        this.linkSize = linkSize;
        this.mClickListener = listener;
    }

    @Override
    public void onClick(@NonNull View widget) {
            // With a null listener, tapping the span does nothing.
            if (mClickListener != null)
                mClickListener.onClick(widget);
    }

    @Override
    public void updateDrawState(@NonNull TextPaint ds) {
        //设置超链接样式,如文字大小,颜色
        ds.linkColor = (linkColor);
        ds.setTextSize(linkSize);
        ds.setColor(linkColor);
        // Turns off the underline that ClickableSpan draws by default.
        ds.setUnderlineText(false);
    }

}
