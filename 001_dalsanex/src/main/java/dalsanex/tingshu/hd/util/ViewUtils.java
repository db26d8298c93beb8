package dalsanex.tingshu.hd.util;

import android.view.View;

/**
 * Links list items to the views outside the list that key navigation should reach from them.
 */
public class ViewUtils {

    /** Down from the item goes to the view targetId when it is the edge item, otherwise the list decides. */
    public static void applyEdgeFocus(View itemView, int targetId, boolean edge) {
        itemView.setNextFocusDownId(edge ? targetId : View.NO_ID);
    }

    /** Up from the first item goes to the view targetId (e.g. the navigation tab). */
    public static void applyFirstFocus(View itemView, int targetId, boolean first) {
        itemView.setNextFocusUpId(first ? targetId : View.NO_ID);
    }

    /** Down from the last item goes to the view targetId. */
    public static void setNextFocusDown(View view, int targetId, boolean last) {
        view.setNextFocusDownId(last ? targetId : View.NO_ID);
    }
}
