/*
 * Blurs the bitmap an ImageView currently shows, tints the result with a colour and shows it in
 * place of the original.
 */
package dalsanex.tingshu.lib.blur;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import dalsanex.tingshu.hd.blurlib.Blur;

/** Blurs the picture an ImageView shows (the tree's box blur) and lays a colour over it. */
public class BlurUtil {

    public static void blur(Context context, ImageView view, float radius, int overlayColor) {
        Drawable d = view.getDrawable();
        // Only bitmap drawables can be blurred. Any other drawable, or one with no bitmap, leaves
        // the view unchanged.
        if (!(d instanceof BitmapDrawable) || ((BitmapDrawable) d).getBitmap() == null) return;
        Bitmap blurred = Blur.with(context, ((BitmapDrawable) d).getBitmap())
                .radius(Math.max(1, Math.round(radius))).sampling(1).build().doBlurSync();
        // Drawing the overlay needs a mutable bitmap, so an immutable result is copied first.
        if (!blurred.isMutable()) blurred = blurred.copy(Bitmap.Config.ARGB_8888, true);
        new Canvas(blurred).drawColor(overlayColor);
        view.setImageBitmap(blurred);
    }
}
