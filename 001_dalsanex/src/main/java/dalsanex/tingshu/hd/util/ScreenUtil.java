package dalsanex.tingshu.hd.util;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import java.util.List;

import dalsanex.tingshu.hd.model.TagItem;
import android.graphics.Bitmap;
import android.graphics.Color;

import app.qrcode.QrCodeBitmapWriter;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

public class ScreenUtil {

    /** dp to pixels at the display's density, rounded. */
    public static int dip2px(Context context, double dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5);
    }

    /** Height of the display in pixels. */
    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /** Pixels to dp at the display's density, rounded. */
    public static int pxToDp(Context context, int px) {
        return (int) (px / context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** Width of the display in pixels. */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * The cover image in the size named by suffix: the suffix goes before the file extension,
     * e.g. ("http://h/a.jpg", "_180x254") -> "http://h/a_180x254.jpg". Empty urls give "".
     */
    public static String getResizedCover(String url, String suffix) {
        if (url == null || url.isEmpty()) return "";
        int slash = url.lastIndexOf('/');
        int dot = url.lastIndexOf('.');
        if (suffix == null || dot <= slash || url.contains(suffix)) return url;
        return url.substring(0, dot) + suffix + url.substring(dot);
    }

    /** dp to pixels at the display's density, rounded. */
    public static int dipToPx(Context context, double dp) {
        return dip2px(context, dp);
    }

    /** dp to pixels at the display's density, rounded. */
    public static int dpToPx(Context context, double dp) {
        return dip2px(context, dp);
    }

    /** The time (ms) a cache entry written now expires: the given number of days from now. */
    public static long getCacheTime(int days) {
        return System.currentTimeMillis() + days * 24L * 60 * 60 * 1000;
    }

    /** A square black-on-white QR code of the text, size pixels a side; null when it can't be encoded. */
    public static Bitmap createQrCodeBitmap(String text, int size) {
        if (text == null || text.isEmpty() || size <= 0) return null;
        try {
            BitMatrix matrix = new QrCodeBitmapWriter().encode(text, BarcodeFormat.QR_CODE, size, size);
            int w = matrix.getWidth(), h = matrix.getHeight();
            int[] pixels = new int[w * h];
            for (int y = 0; y < h; y++) {
                for (int x = 0; x < w; x++) {
                    pixels[y * w + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            return Bitmap.createBitmap(pixels, w, h, Bitmap.Config.ARGB_8888);
        } catch (WriterException e) {
            return null;
        }
    }

    /** The first tag of the given type (TagItem.TAG_*), or null. */
    public static TagItem findTag(int type, List<TagItem> tags) {
        if (tags == null) return null;
        for (TagItem tag : tags) {
            if (tag != null && tag.getType() == type) return tag;
        }
        return null;
    }

    /** Shows the title with the tag's name in front of it (e.g. "[精品] 长安旧事"); no tag: the title alone. */
    public static void setTitleWithTag(Context context, TextView titleView, String title, TagItem tag) {
        String text = title == null ? "" : title;
        if (tag == null || tag.getName() == null || tag.getName().isEmpty()) {
            titleView.setText(text);
            return;
        }
        SpannableString span = new SpannableString("[" + tag.getName() + "] " + text);
        int color = Color.RED;
        try {
            if (tag.getBgColor() != null) color = Color.parseColor(tag.getBgColor());
        } catch (IllegalArgumentException ignored) {
        }
        span.setSpan(new ForegroundColorSpan(color), 0, tag.getName().length() + 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        titleView.setText(span);
    }
}
