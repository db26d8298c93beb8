/*
 * dispatchTouchEvent feeds finger positions to the PtrIndicator and calls movePos. movePos
 * advances or resets the status, notifies the UI handler chain and requests a layout, and onLayout
 * then places the header and content at the indicator's current offset. On release,
 * refreshComplete and autoRefresh, a Scroller animates the offset through the posted scrollStep
 * runnable, which also calls movePos. The touch path, the animation and the public calls all share
 * the status field. LOADING is entered only from PREPARE, and it is left only through
 * refreshComplete.
 */
package dalsanex.tingshu.hd.uikit.refreshview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

import dalsanex.tingshu.hd.uikit.R;
import indicator.PtrIndicator;
import refresh.HandlerChain;
import refresh.PtrHandler;
import refresh.PtrUIHandler;
import ui.loadmore.DefaultFooterProvider;

/**
 * Pull-to-refresh container: a header above one content view. Pulling the content down (when the
 * PtrHandler allows it) moves both; releasing past the refresh offset starts a refresh, which
 * refreshComplete ends. Status values: 1 init, 2 prepare (pulling), 3 loading, 4 complete.
 */
public class PtrFrameLayout extends ViewGroup {
    public static final byte PTR_STATUS_INIT = 1;
    public static final byte PTR_STATUS_PREPARE = 2;
    public static final byte PTR_STATUS_LOADING = 3;
    public static final byte PTR_STATUS_COMPLETE = 4;

    /** Set by ptr_use_new_load_layout: the subclasses then install the lottie load header. */
    protected boolean useLoadHeader;

    /**
     * Holds the header's offset and height and the thresholds that movePos and onRelease compare
     * against.
     */
    private final PtrIndicator indicator = new PtrIndicator();
    /**
     * Prepare, begin, complete, reset and position-change callbacks are all made on this chain.
     */
    private final HandlerChain uiHandlers = HandlerChain.createChain();
    private final Scroller scroller;
    private final int touchSlop;
    private PtrHandler ptrHandler;
    private DefaultFooterProvider footerProvider;
    private View headerView;
    private View contentView;
    private int headerId;
    private int contentId;
    /**
     * Moves forward from INIT through PREPARE and LOADING to COMPLETE, and returns to INIT only in
     * reset(), from PREPARE or COMPLETE.
     */
    private byte status = PTR_STATUS_INIT;
    private int durationToClose = 200;
    private int durationToCloseHeader = 1000;
    /**
     * When true, a refresh holds the header fully shown at its own height instead of closing it.
     */
    private boolean keepHeaderWhenRefresh = true;
    /**
     * When true, a refresh starts as soon as the pull passes the refresh offset, before the finger
     * lifts.
     */
    private boolean pullToRefresh = false;
    private float downX;
    private float downY;
    private boolean dragging;
    /**
     * True between down and up or cancel; refreshComplete scrolls back only once this is false.
     */
    private boolean underTouch;
    /**
     * Last absolute value read from the scroller, so each step applies only the change since the
     * step before.
     */
    private int scrollLastY;

    public PtrFrameLayout(Context context) {
        this(context, null);
    }

    public PtrFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Defaults when an attribute is absent: resistance 1.7, ratio 1.2, 200 ms to close, 1000 ms to
     * close after completion, header kept while refreshing, and pull-to-refresh off.
     */
    public PtrFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray arr = context.obtainStyledAttributes(attrs, R.styleable.PtrFrameLayout, 0, 0);
        headerId = arr.getResourceId(R.styleable.PtrFrameLayout_ptr_header, 0);
        contentId = arr.getResourceId(R.styleable.PtrFrameLayout_ptr_content, 0);
        indicator.setResistance(arr.getFloat(R.styleable.PtrFrameLayout_ptr_resistance, 1.7f));
        durationToClose = arr.getInt(R.styleable.PtrFrameLayout_ptr_duration_to_close, durationToClose);
        durationToCloseHeader = arr.getInt(R.styleable.PtrFrameLayout_ptr_duration_to_close_header, durationToCloseHeader);
        indicator.setRatioOfHeaderHeightToRefresh(
                arr.getFloat(R.styleable.PtrFrameLayout_ptr_ratio_of_header_height_to_refresh, 1.2f));
        keepHeaderWhenRefresh = arr.getBoolean(R.styleable.PtrFrameLayout_ptr_keep_header_when_refresh, keepHeaderWhenRefresh);
        pullToRefresh = arr.getBoolean(R.styleable.PtrFrameLayout_ptr_pull_to_fresh, pullToRefresh);
        useLoadHeader = arr.getBoolean(R.styleable.PtrFrameLayout_ptr_use_new_load_layout, false);
        arr.recycle();
        scroller = new Scroller(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // A header already set through setHeaderView takes precedence over the one named by
        // ptr_header.
        if (headerId != 0 && headerView == null) {
            headerView = findViewById(headerId);
        }
        if (contentId != 0) {
            contentView = findViewById(contentId);
        }
        // Without a content id, the first child that is not the header becomes the content.
        for (int i = 0; contentView == null && i < getChildCount(); i++) {
            if (getChildAt(i) != headerView) {
                contentView = getChildAt(i);
            }
        }
        if (headerView != null) {
            headerView.bringToFront();
        }
    }

    public void setHeaderView(View header) {
        if (headerView != null && header != null && headerView != header) {
            removeView(headerView);
        }
        // MarginLayoutParams are needed because onMeasure and onLayout cast to them.
        if (header.getLayoutParams() == null) {
            header.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        headerView = header;
        addView(header);
    }

    public View getHeaderView() {
        return headerView;
    }

    public View getContentView() {
        return contentView;
    }

    public void setFooterView(DefaultFooterProvider provider) {
        footerProvider = provider;
    }

    public void setPtrHandler(PtrHandler handler) {
        ptrHandler = handler;
    }

    public void addPtrUIHandler(PtrUIHandler handler) {
        HandlerChain.addHandler(uiHandlers, handler);
    }

    public int getOffsetToRefresh() {
        return indicator.getOffsetToRefresh();
    }

    public boolean isPullToRefresh() {
        return pullToRefresh;
    }

    public void setPullToRefresh(boolean pullToRefresh) {
        this.pullToRefresh = pullToRefresh;
    }

    public boolean isRefreshing() {
        return status == PTR_STATUS_LOADING;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (headerView != null) {
            measureChildWithMargins(headerView, widthMeasureSpec, 0, heightMeasureSpec, 0);
            MarginLayoutParams lp = (MarginLayoutParams) headerView.getLayoutParams();
            // The stored height includes the header's vertical margins: 120 px tall with 10 px
            // margins gives 140.
            indicator.setHeaderHeight(headerView.getMeasuredHeight() + lp.topMargin + lp.bottomMargin);
        }
        if (contentView != null) {
            MarginLayoutParams lp = (MarginLayoutParams) contentView.getLayoutParams();
            int w = getChildMeasureSpec(widthMeasureSpec,
                    getPaddingLeft() + getPaddingRight() + lp.leftMargin + lp.rightMargin, lp.width);
            int h = getChildMeasureSpec(heightMeasureSpec,
                    getPaddingTop() + getPaddingBottom() + lp.topMargin, lp.height);
            contentView.measure(w, h);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int offset = indicator.getCurrentPos();
        int left = getPaddingLeft();
        int top = getPaddingTop();
        if (headerView != null) {
            MarginLayoutParams lp = (MarginLayoutParams) headerView.getLayoutParams();
            int hl = left + lp.leftMargin;
            // At offset 0 the header sits just above the top edge. With header height 150 and
            // offset 60, the header top is at -90 and the content top at 60, each plus padding and
            // top margin.
            int ht = top + lp.topMargin + offset - indicator.getHeaderHeight();
            headerView.layout(hl, ht, hl + headerView.getMeasuredWidth(), ht + headerView.getMeasuredHeight());
        }
        if (contentView != null) {
            MarginLayoutParams lp = (MarginLayoutParams) contentView.getLayoutParams();
            int cl = left + lp.leftMargin;
            int ct = top + lp.topMargin + offset;
            contentView.layout(cl, ct, cl + contentView.getMeasuredWidth(), ct + contentView.getMeasuredHeight());
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        if (!isEnabled() || contentView == null || headerView == null) {
            return super.dispatchTouchEvent(e);
        }
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                underTouch = true;
                dragging = false;
                downX = e.getX();
                downY = e.getY();
                indicator.onPressDown(e.getY());
                // A new touch stops any running return animation, so the finger takes over at the
                // current offset.
                scroller.forceFinished(true);
                super.dispatchTouchEvent(e);
                // Returning true keeps the rest of the gesture coming here even if no child takes
                // the down event.
                return true;
            case MotionEvent.ACTION_MOVE: {
                float dy = e.getY() - downY;
                if (!dragging) {
                    // A pull starts only downward past the touch slop, more vertical than
                    // horizontal, and when the PtrHandler, if one is set, allows it.
                    boolean canPull = dy > touchSlop && Math.abs(dy) > Math.abs(e.getX() - downX)
                            && (ptrHandler == null
                            || ptrHandler.checkCanDoRefresh(this, contentView, headerView));
                    // Once the header is away from its start position, a move past the slop in
                    // either direction also takes over, so a shown header can be pushed back up.
                    if (canPull || (indicator.hasLeftStartPosition() && Math.abs(dy) > touchSlop)) {
                        dragging = true;
                        // Re-anchoring at the current y makes the drag count from here rather than
                        // from the down point, and children get a cancel copy so they drop this
                        // gesture.
                        indicator.onPressDown(e.getY());
                        MotionEvent cancel = MotionEvent.obtain(e);
                        cancel.setAction(MotionEvent.ACTION_CANCEL);
                        super.dispatchTouchEvent(cancel);
                        cancel.recycle();
                    }
                }
                if (dragging) {
                    float offset = indicator.onMove(e.getY());
                    // Offsets below zero are clamped, so the content never rises above its resting
                    // place.
                    movePos(Math.max(0, Math.round(indicator.getCurrentPos() + offset)));
                    return true;
                }
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                underTouch = false;
                if (dragging) {
                    dragging = false;
                    onRelease();
                    return true;
                }
                break;
        }
        return super.dispatchTouchEvent(e);
    }

    private void movePos(int to) {
        if (to == indicator.getCurrentPos()) {
            return;
        }
        indicator.setCurrentPos(to);
        // The first move away from the top enters PREPARE, but only from INIT.
        if (indicator.hasJustLeftStartPosition() && status == PTR_STATUS_INIT) {
            status = PTR_STATUS_PREPARE;
            uiHandlers.onUIRefreshPrepare(this);
        }
        // Repeated moves past the offset do not restart the refresh, because startRefresh accepts
        // only PREPARE.
        if (pullToRefresh && underTouch && status == PTR_STATUS_PREPARE && indicator.isOverOffsetToRefresh()) {
            startRefresh();
        }
        requestLayout();
        if (uiHandlers.hasHandler()) {
            uiHandlers.onUIPositionChange(this, underTouch, status, indicator);
        }
        // Returning to the top with no finger down sends COMPLETE or PREPARE back to INIT; LOADING
        // is left as it is.
        if (indicator.isInStartPosition() && !underTouch && status == PTR_STATUS_COMPLETE) {
            reset();
        } else if (indicator.isInStartPosition() && !underTouch && status == PTR_STATUS_PREPARE) {
            reset();
        }
    }

    private void onRelease() {
        // Released below the refresh offset, the status stays PREPARE and the header closes.
        if (status == PTR_STATUS_PREPARE && indicator.isOverOffsetToRefresh()) {
            startRefresh();
        }
        if (status == PTR_STATUS_LOADING && keepHeaderWhenRefresh) {
            // While loading, a header pulled past the keep offset scrolls back to its own height.
            // At or under that offset, no scroll starts here.
            if (indicator.isOverOffsetToKeepHeaderWhileLoading()) {
                scrollToPos(indicator.getHeaderHeight(), durationToClose);
            }
        } else {
            // After completion the close takes durationToCloseHeader (1000 ms by default);
            // otherwise it takes durationToClose (200 ms).
            scrollToPos(0, status == PTR_STATUS_COMPLETE ? durationToCloseHeader : durationToClose);
        }
    }

    private void startRefresh() {
        if (status != PTR_STATUS_PREPARE) {
            return;
        }
        status = PTR_STATUS_LOADING;
        // UI handlers hear of the refresh before the PtrHandler is asked to perform it.
        uiHandlers.onUIRefreshBegin(this);
        if (ptrHandler != null) {
            ptrHandler.onRefreshBegin(this);
        }
    }

    /** Ends a refresh: the header shows its completed state and the content scrolls back up. */
    public final void refreshComplete() {
        if (status != PTR_STATUS_LOADING) {
            return;
        }
        status = PTR_STATUS_COMPLETE;
        uiHandlers.onUIRefreshComplete(this);
        uiHandlers.onUIStatusChange(status);
        // At the top, the status returns to INIT at once. While a finger is still down the header
        // stays, and onRelease closes it later with durationToCloseHeader.
        if (indicator.isInStartPosition()) {
            reset();
        } else if (!underTouch) {
            scrollToPos(0, durationToCloseHeader);
        }
    }

    /** Pulls the header down and starts a refresh as if the user had pulled. */
    public void autoRefresh() {
        // Ignored during a pull, a refresh or a completion.
        if (status != PTR_STATUS_INIT) {
            return;
        }
        status = PTR_STATUS_PREPARE;
        uiHandlers.onUIRefreshPrepare(this);
        startRefresh();
        scrollToPos(keepHeaderWhenRefresh ? indicator.getHeaderHeight() : 0, durationToClose);
    }

    private void reset() {
        // LOADING is never reset here, so a refresh continues even after the header returns to the
        // top.
        if (status == PTR_STATUS_COMPLETE || status == PTR_STATUS_PREPARE) {
            status = PTR_STATUS_INIT;
            uiHandlers.onUIReset(this);
        }
    }

    private void scrollToPos(int to, int duration) {
        int from = indicator.getCurrentPos();
        // With nothing to animate, arriving at the top still resets the status.
        if (from == to) {
            if (to == 0) {
                reset();
            }
            return;
        }
        scrollLastY = 0;
        scroller.forceFinished(true);
        // The scroller runs from 0 to the relative distance. From 150 to 0 it goes 0 to -150, and
        // readings of -40, -95 and -150 move the offset by -40, -55 and -55.
        scroller.startScroll(0, 0, 0, to - from, duration);
        removeCallbacks(scrollStep);
        post(scrollStep);
    }

    private final Runnable scrollStep = new Runnable() {
        @Override
        public void run() {
            boolean more = scroller.computeScrollOffset();
            int y = scroller.getCurrY();
            int delta = y - scrollLastY;
            scrollLastY = y;
            if (delta != 0) {
                movePos(Math.max(0, indicator.getCurrentPos() + delta));
            }
            // Each step reposts itself until the scroller finishes, and a run that ends at the top
            // resets the status.
            if (more && !scroller.isFinished()) {
                post(this);
            } else if (indicator.isInStartPosition()) {
                reset();
            }
        }
    };

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Pending steps are dropped so that none runs after the view leaves the window.
        removeCallbacks(scrollStep);
    }

    /**
     * Only MarginLayoutParams pass this check; other params given to addView are converted through
     * generateLayoutParams.
     */
    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return new LayoutParams(p);
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    public static class LayoutParams extends MarginLayoutParams {
        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
        }

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }
    }
}
