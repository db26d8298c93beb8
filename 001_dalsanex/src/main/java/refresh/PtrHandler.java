/*
 * Refresh contract: a check on the frame, content and header views, and a begin callback.
 */
package refresh;

import android.view.View;

import dalsanex.tingshu.hd.uikit.refreshview.PtrFrameLayout;

public interface PtrHandler {
    boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header);

    void onRefreshBegin(PtrFrameLayout frame);
}
