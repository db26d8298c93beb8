/*
 * Turns parts of a TextView's text into tappable CustomClickSpan links, either one target or
 * several, each with its own listener. Both methods replace the view's text. Both also install
 * LinkMovementMethod, which is what sends taps on a span to its onClick.
 */
package dalsanex.tingshu.hd.views.widget.textspan;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.tencent.qqlive.module.videoreport.collect.EventCollector;

public class TextSpanHelper {
    /**
     * 把字符串中的某些字添加点击事件
     */
    public static void formatText(final TextView textView, String allString, String specifyString, final int linkColor, final int linkSize, final View.OnClickListener listener) {
        SpannableString spannableString = new SpannableString(allString);
        // Only the first occurrence gets the span. A target missing from allString gives -1, which
        // setSpan rejects with an exception that is not caught in this method.
        int start = allString.indexOf(specifyString);
        int end = start + specifyString.length();
        // INCLUSIVE_EXCLUSIVE: text later inserted at the start of the span joins the link, while
        // text inserted at its end does not.
        spannableString.setSpan(new CustomClickSpan(linkColor, linkSize, listener), start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        textView.setText("");
        textView.append(spannableString);
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * 把字符串中的某些字添加点击事件
     */
    public static void formatTexts(final TextView textView, String allString, String[] specifyStrings, final int linkColor, final int linkSize, View.OnClickListener[] listeners) {
        // Targets and listeners are paired by index. Arrays of different lengths, or a null array,
        // leave the view untouched.
        if (specifyStrings == null || listeners == null || specifyStrings.length != listeners.length) {
            return;
        }
        SpannableString spannableString = new SpannableString(allString);
        int start, end;
        // A failing span, such as a target not found in allString, is printed and ends the loop.
        // The spans set before it are kept, and the text is still shown.
        try {
            for (int i = 0; i < specifyStrings.length; i++) {
                String specifyString = specifyStrings[i];
                // A repeated target maps to the first occurrence again, so a duplicate never links
                // a later copy.
                start = allString.indexOf(specifyStrings[i]);
                end = start + specifyString.length();
                spannableString.setSpan(new CustomClickSpan(linkColor, linkSize, listeners[i]), start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reports the long press to EventCollector and returns true, which marks it as handled so
        // no default long-press action follows.
        textView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                EventCollector.getInstance().onViewLongClickedBefore(view);
                EventCollector.getInstance().onViewLongClicked(view);
                return true;
            }
        });
        textView.setText("");
        textView.append(spannableString);
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }

}
