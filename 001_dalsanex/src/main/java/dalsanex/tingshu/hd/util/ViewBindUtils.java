package dalsanex.tingshu.hd.util;

import android.view.View;

/**
 * Links a view's key navigation to a view outside its list (e.g. the player bar or the tab strip).
 */
public class ViewBindUtils {

    /** When link is true, Down from view goes to the view targetId; otherwise the default search decides. */
    public static void linkFocusDown(View view, int targetId, boolean link) {
        ViewUtils.setNextFocusDown(view, targetId, link);
    }

    /** When link is true, Up from view goes to the view targetId; otherwise the default search decides. */
    public static void linkFocusUp(View view, int targetId, boolean link) {
        ViewUtils.applyFirstFocus(view, targetId, link);
    }
}
