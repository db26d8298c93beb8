package dalsanex.tingshu.hd;

import android.app.Activity;
import android.content.Context;

import dalsanex.tingshu.hd.baselib.ActivityStack;

/** The activity in front, for the older screens and dialogs: the top of the app's ActivityStack. */
public class ActivityTracker {
    private static final ActivityTracker INSTANCE = new ActivityTracker();

    public static ActivityTracker getInstance() {
        return INSTANCE;
    }

    /** The top activity, or null when none is open. */
    public Activity getCurrentActivity() {
        return ActivityStack.INSTANCE.topActivity();
    }

    /** The top activity as a context, or null when none is open. */
    public Context getTopContext() {
        return getCurrentActivity();
    }
}
