/*
 * Caches display size and density in static fields; initScreenSize must run first, because dpToPx
 * returns 0 while density is still 0.
 */
package refresh;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

public class ScreenUtil {
    public static int screenWidth;
    public static int screenHeight;
    public static float density;
    public static int dpWidth;
    public static int dpHeight;

    public ScreenUtil() {
    }

    public static void initScreenSize(Context context) {
        if (context == null) {
            return;
        }

        DisplayMetrics dm = new DisplayMetrics();
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        density = dm.density;
        // Pixel size divided by density and truncated: 1080 px at density 2.75 gives 392 dp.
        dpWidth = (int) (screenWidth / density);
        dpHeight = (int) (screenHeight / density);
    }

    public static int dpToPx(float dp) {
        // Adding 0.5 before truncating rounds positive values to nearest: 10 dp at 2.75 is 27.5,
        // giving 28.
        return (int) (dp * density + 0.5F);
    }
}
