/*
 * Refresh container that builds its own header in each constructor, choosing between the animated
 * load header and the classic header with last-update text. initHeader runs right after the parent
 * constructor, so it sees the useLoadHeader value set by then. Only the classic branch registers a
 * footer. In load mode defaultHeader stays null, so getHeader returns null and both last-update
 * setters do nothing.
 */
package dalsanex.tingshu.hd.uikit.refreshview;

import android.content.Context;
import android.util.AttributeSet;

import ui.loadmore.DefaultFooterProvider;

/**
 * @brief 下拉加载列表自定义布局
 */
public class PtrClassicFrameLayout extends PtrFrameLayout {

    public PtrClassicDefaultHeader defaultHeader;
    public PtrClassicLoadHeader loadHeader;

    public PtrClassicFrameLayout(Context context) {
        super(context);
        initHeader();
    }

    public PtrClassicFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initHeader();
    }

    public PtrClassicFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initHeader();
    }

    /**
     * 获取下拉刷新的头部
     */
    public PtrClassicDefaultHeader getHeader() {
        return defaultHeader;
    }

    public final void initHeader() {
        if (useLoadHeader) {
            loadHeader = new PtrClassicLoadHeader(getContext());
            setHeaderView(loadHeader);
            addPtrUIHandler(loadHeader);
            return;
        }
        //默认header
        defaultHeader = new PtrClassicDefaultHeader(getContext());
        setHeaderView(defaultHeader);
        addPtrUIHandler(defaultHeader);
        //默认footer
        // The default footer is added only together with the default header.
        setFooterView(new DefaultFooterProvider());
    }

    public void setLastUpdateTimeKey(String key) {
        if (defaultHeader != null) {
            defaultHeader.setLastUpdateTimeKey(key);
        }
    }

    public void setLastUpdateTimeRelateObject(Object object) {
        if (defaultHeader != null) {
            defaultHeader.setLastUpdateTimeRelateObject(object);
        }
    }
}
