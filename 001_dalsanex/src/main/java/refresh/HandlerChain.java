/*
 * Keeps UI refresh listeners in a singly linked list whose head node may be empty, and forwards
 * each PtrUIHandler callback to the handlers in insertion order. Callers hold the head; addHandler
 * fills the head first and then appends nodes at the tail. Nodes with a null handler are skipped
 * during dispatch.
 */
package refresh;

import dalsanex.tingshu.hd.uikit.refreshview.PtrFrameLayout;
import indicator.PtrIndicator;

public class HandlerChain implements PtrUIHandler {
    public HandlerChain next;
    public PtrUIHandler handler;

    public HandlerChain() {

    }

    /**
     * A null handler or head is ignored. A handler already in the chain, compared by identity, is
     * not added again: with chain A then B, adding B stops at the second node, while adding C
     * appends a node after B.
     */
    public static void addHandler(HandlerChain head, PtrUIHandler handler) {
        if (handler == null) {
            return;
        }

        if (head == null) {
            return;
        }

        if (!head.hasHandler()) {
            head.handler = handler;
            return;
        }

        // Each pass checks the current node for a duplicate before testing for the tail, so the
        // last node is checked too before anything is appended.
        for (; !head.containsHandler(handler); head = head.next) {
            if (head.next == null) {
                HandlerChain chain = new HandlerChain();
                chain.handler = handler;
                head.next = chain;
                return;
            }
        }
    }

    public static HandlerChain createChain() {
        return new HandlerChain();
    }

    public final boolean containsHandler(PtrUIHandler target) {
        // Identity comparison, not equals; an empty node never matches.
        return handler != null && handler == target;
    }

    public final PtrUIHandler getHandler() {
        return handler;
    }

    public boolean hasHandler() {
        return handler != null;
    }

    @Override
    public void onUIRefreshBegin(PtrFrameLayout frame) {
        // An empty head means nothing was added through addHandler, since it always fills the head
        // first, so there is nobody to notify.
        if (!hasHandler()){
            return;
        }

        for (HandlerChain chain = this; chain != null; chain = chain.next) {
            PtrUIHandler handler = chain.getHandler();
            if (handler != null) {
                handler.onUIRefreshBegin(frame);
            }
        }
    }


    @Override
    public void onUIRefreshComplete(PtrFrameLayout frame) {
        HandlerChain chain = this;
        // do-while is sound here because the walk starts at this node, which is never null; the
        // callbacks below use the same walk.
        do {
            final PtrUIHandler handler = chain.getHandler();
            if (handler != null) {
                handler.onUIRefreshComplete(frame);
            }

            chain = chain.next;
        } while (chain != null);
    }

    @Override
    public void onUIPositionChange(PtrFrameLayout frame, boolean active, byte status, PtrIndicator indicator) {
        HandlerChain chain = this;
        do {
            PtrUIHandler handler = chain.getHandler();
            if (handler != null) {
                handler.onUIPositionChange(frame, active, status, indicator);
            }

            chain = chain.next;
        } while (chain != null);
    }

    @Override
    public void onUIReset(PtrFrameLayout frame) {
        HandlerChain chain = this;
        do {
            PtrUIHandler handler = chain.getHandler();
            if (handler != null) {
                handler.onUIReset(frame);
            }

            chain = chain.next;
        } while (chain != null);
    }

    @Override
    public void onUIRefreshPrepare(PtrFrameLayout frame) {
        HandlerChain chain = this;
        do {
            PtrUIHandler handler = chain.getHandler();
            if (handler != null) {
                handler.onUIRefreshPrepare(frame);
            }

            chain = chain.next;
        } while (chain != null);
    }

    @Override
    public void onUIStatusChange(int status) {
        HandlerChain chain = this;
        do {
            PtrUIHandler handler = chain.getHandler();
            if (handler != null) {
                handler.onUIStatusChange(status);
            }

            chain = chain.next;
        } while (chain != null);
    }
}
