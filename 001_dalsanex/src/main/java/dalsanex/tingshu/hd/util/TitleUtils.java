package dalsanex.tingshu.hd.util;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import dalsanex.tingshu.hd.R;

/** Puts a screen's title into its title bar (the TextView with id title). */
public class TitleUtils {

    public static void setTitle(Activity activity, int resId) {
        if (activity != null) setTitle(activity, activity.getString(resId));
    }

    public static void setTitle(Activity activity, String title) {
        if (activity == null) return;
        View view = activity.findViewById(R.id.title);
        if (view instanceof TextView) ((TextView) view).setText(title);
    }
}
