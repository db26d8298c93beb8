// Stand-in for the yatoooon ScreenAdaptation entry point under its shortened names, as the app calls it:
// a_2.a() = the tools, .a(Activity) = loadView of its window, .a(float) = scale,
// .b(float) = scale to fit width and height; a_2.a (field) = the app's channel, read from the application
// meta-data "CHANNEL" (else "UMENG_CHANNEL"), "" when there is none.
package com.yatoooon.screenadaptation;

import android.app.Activity;
import android.os.Bundle;

public class a_2 extends ScreenAdapterTools {
    public static String a = channel();

    a_2() {
    }

    private static String channel() {
        Bundle meta = metaData();
        Object v = meta == null ? null : meta.get("CHANNEL") != null ? meta.get("CHANNEL") : meta.get("UMENG_CHANNEL");
        return v == null ? "" : String.valueOf(v);
    }

    public static a_2 a() {
        return (a_2) getInstance();
    }

    public void a(Activity activity) {
        if (activity != null && activity.getWindow() != null) loadView(activity.getWindow().getDecorView());
    }

    public float a(float px) {
        return scale(px);
    }

    public float b(float px) {
        return scaleSquare(px);
    }
}
