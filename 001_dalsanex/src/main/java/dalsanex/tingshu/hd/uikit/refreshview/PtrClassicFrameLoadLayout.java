/*
 * Refresh container that always uses the animated load header: each constructor calls initHeader,
 * which creates the header, sets it as the header view and adds it as a UI handler. No footer is
 * set and no last-update time is kept, unlike the classic layout in the same package.
 */
package dalsanex.tingshu.hd.uikit.refreshview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * @brief PtrClassicFrameLayout的扩展
 */
public class PtrClassicFrameLoadLayout extends PtrFrameLayout {
    public PtrClassicLoadHeader loadHeader;

    public PtrClassicFrameLoadLayout(Context context) {
        super(context);
        initHeader();
    }

    public PtrClassicFrameLoadLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initHeader();
    }

    public PtrClassicFrameLoadLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initHeader();
    }

    public final void initHeader() {
        loadHeader = new PtrClassicLoadHeader(getContext());
        setHeaderView(loadHeader);
        addPtrUIHandler(loadHeader);
    }
}
