// Stand-in for the yatoooon ScreenAdaptation library: scales views laid out for a design screen to this screen.
// The design is read from the application's meta-data like the library does: "designwidth" (px) and
// "designdpi" (default 160), optional "designheight" (px). factor = screen width in dp / design width in dp;
// without "designwidth" the factor is 1 (nothing changes). loadView scales the sizes, margins, paddings and
// text sizes of a view tree once per view.
package com.yatoooon.screenadaptation;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

public class ScreenAdapterTools {
    private final Map<View, Boolean> adapted = Collections.synchronizedMap(new WeakHashMap<>());
    private float widthFactor = Float.NaN;
    private float squareFactor = 1f;

    private static final class Holder {
        static final a_2 INSTANCE = new a_2();
    }

    public static ScreenAdapterTools getInstance() {
        return Holder.INSTANCE;
    }

    /** the running application's meta-data (null when unknown) */
    static Bundle metaData() {
        try {
            Application app = android.app.ActivityThread.currentApplication();
            if (app == null) return null;
            ApplicationInfo info = app.getPackageManager().getApplicationInfo(app.getPackageName(), PackageManager.GET_META_DATA);
            return info.metaData;
        } catch (Throwable e) {
            return null;
        }
    }

    private synchronized void init() {
        if (!Float.isNaN(widthFactor)) return;
        widthFactor = 1f;
        Bundle meta = metaData();
        if (meta == null || meta.get("designwidth") == null) return;
        DisplayMetrics dm = android.content.res.Resources.getSystem().getDisplayMetrics();
        float designDpi = Float.parseFloat(String.valueOf(meta.get("designdpi") != null ? meta.get("designdpi") : 160));
        float designWidthDp = Float.parseFloat(String.valueOf(meta.get("designwidth"))) * 160f / designDpi;
        widthFactor = dm.widthPixels / dm.density / designWidthDp;
        squareFactor = widthFactor;
        if (meta.get("designheight") != null) {
            float designHeightDp = Float.parseFloat(String.valueOf(meta.get("designheight"))) * 160f / designDpi;
            squareFactor = Math.min(widthFactor, dm.heightPixels / dm.density / designHeightDp);
        }
    }

    /** a size (px) of the design scaled to this screen's width */
    public float scale(float px) {
        init();
        return px * widthFactor;
    }

    /** a size (px) scaled so it fits both this screen's width and height (for square content) */
    public float scaleSquare(float px) {
        init();
        return px * squareFactor;
    }

    private int scaleInt(int px) {
        return px > 0 ? Math.round(scale(px)) : px;
    }

    /** scales view and its children (each view only the first time it is seen) */
    public void loadView(View view) {
        if (view == null) return;
        init();
        if (adapted.put(view, Boolean.TRUE) == null && widthFactor != 1f) {
            ViewGroup.LayoutParams lp = view.getLayoutParams();
            if (lp != null) {
                lp.width = scaleInt(lp.width);
                lp.height = scaleInt(lp.height);
                if (lp instanceof ViewGroup.MarginLayoutParams) {
                    ViewGroup.MarginLayoutParams m = (ViewGroup.MarginLayoutParams) lp;
                    m.setMargins(scaleInt(m.leftMargin), scaleInt(m.topMargin), scaleInt(m.rightMargin), scaleInt(m.bottomMargin));
                }
                view.setLayoutParams(lp);
            }
            view.setPadding(scaleInt(view.getPaddingLeft()), scaleInt(view.getPaddingTop()),
                    scaleInt(view.getPaddingRight()), scaleInt(view.getPaddingBottom()));
            if (view instanceof TextView) {
                TextView tv = (TextView) view;
                tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, scale(tv.getTextSize()));
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) view;
            for (int i = 0; i < g.getChildCount(); i++) loadView(g.getChildAt(i));
        }
    }
}
