/*
 * Callbacks for refresh UI stages, status and pull position; HandlerChain implements it so that
 * each call reaches every registered handler in order.
 */
package refresh;

import dalsanex.tingshu.hd.uikit.refreshview.PtrFrameLayout;
import indicator.PtrIndicator;

public interface PtrUIHandler {
    void onUIRefreshBegin(PtrFrameLayout frame);

    void onUIRefreshComplete(PtrFrameLayout frame);

    void onUIPositionChange(PtrFrameLayout frame, boolean active, byte status, PtrIndicator indicator);

    void onUIReset(PtrFrameLayout frame);

    void onUIRefreshPrepare(PtrFrameLayout frame);

    void onUIStatusChange(int status);
}
