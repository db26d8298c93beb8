// Stand-in for Tencent videoreport PageInfo: a page object (activity, fragment, dialog or view) and its root view.
package com.tencent.qqlive.module.videoreport.page;

import android.view.View;

import com.tencent.qqlive.module.videoreport.data.DataRWProxy;

import java.lang.ref.WeakReference;

public class PageInfo {
    private final WeakReference<Object> page;
    private final WeakReference<View> pageView;
    private final int pageHashCode;

    public PageInfo(Object page, View pageView) {
        this.page = new WeakReference<>(page);
        this.pageView = new WeakReference<>(pageView);
        this.pageHashCode = System.identityHashCode(page);
    }

    public Object getPage() {
        return page.get();
    }

    public View getPageView() {
        return pageView.get();
    }

    public String getPageId() {
        return DataRWProxy.getPageId(page.get());
    }

    /** identity hash of the page object, the key of PageContextManager */
    public int getPageHashCode() {
        return pageHashCode;
    }
}
