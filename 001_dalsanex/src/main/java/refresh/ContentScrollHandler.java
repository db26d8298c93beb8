/*
 * Decides whether a pull-to-refresh may begin, allowing it only when the content can no longer
 * scroll toward its top. The check walks the view tree depth first, stops at the first list or
 * scroll container that can still scroll, and otherwise uses the view's own answer. Subclasses
 * supply onRefreshBegin.
 */
package refresh;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ScrollView;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import dalsanex.tingshu.hd.uikit.refreshview.PtrFrameLayout;

public abstract class ContentScrollHandler implements PtrHandler {
    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        return canRefresh(frame, content, header);
    }

    public static boolean canRefresh(PtrFrameLayout frame, final View content, View header) {
        return !canScrollUp(content);
    }

    public static boolean canScrollUp(final View view) {
        return canChildScroll(view, -1) || view.canScrollVertically(-1);
    }

    //递归检查子View能否滚动,RecyclerView、ListView、ScrollView直接判断自身
    public static boolean canChildScroll(View view, int direction) {
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int index = 0; index < group.getChildCount(); index++) {
                View childView = group.getChildAt(index);

                boolean result = false;
                // RecyclerView, ListView and ScrollView are asked directly and not descended into,
                // so their item views are never inspected.
                if ((childView instanceof RecyclerView) || (childView instanceof ListView) || (childView instanceof ScrollView))
                    result = ViewCompat.canScrollVertically(childView, direction);
                else
                    result = canChildScroll(childView, direction);

                if (result)
                    return result;
            }
        }

        // No child could scroll, so the view's own answer decides; for a plain leaf View this is
        // the only check made.
        return ViewCompat.canScrollVertically(view, direction);
    }
}
