package dalsanex.tingshu.hd.util;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

/** Counts a use of a part of the app (Umeng event). */
public class StatisticsUtils {

    public static void onEvent(Context context, String eventId) {
        MobclickAgent.onEvent(context, eventId);
    }
}
