// Stand-in for AndroidAutoSize AutoSizeCompat: sets the density of resources so that the design width (dp)
// spans the screen width. The design width is the application's meta-data "design_width_in_dp", as in the
// library; without it the resources are left as they are.
package me.jessyan.autosize;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.util.DisplayMetrics;

public final class AutoSizeCompat {
    private static volatile float designWidthDp = Float.NaN;

    private AutoSizeCompat() {
    }

    private static float designWidthDp() {
        if (Float.isNaN(designWidthDp)) {
            float w = 0;
            try {
                Application app = android.app.ActivityThread.currentApplication();
                ApplicationInfo info = app.getPackageManager().getApplicationInfo(app.getPackageName(), PackageManager.GET_META_DATA);
                if (info.metaData != null) w = info.metaData.getInt("design_width_in_dp", 0);
            } catch (Throwable ignored) {
                // no application yet: not configured
            }
            designWidthDp = w;
        }
        return designWidthDp;
    }

    public static void autoConvertDensityOfGlobal(Resources resources) {
        float design = designWidthDp();
        if (resources == null || design <= 0) return;
        DisplayMetrics system = Resources.getSystem().getDisplayMetrics();
        float density = system.widthPixels / design;
        float scaledDensity = density * (system.scaledDensity / system.density);
        DisplayMetrics dm = resources.getDisplayMetrics();
        dm.density = density;
        dm.scaledDensity = scaledDensity;
        dm.densityDpi = (int) (density * 160);
    }
}
