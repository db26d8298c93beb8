// Stand-in for Tencent videoreport PageManager: keeps the visible pages (last = current), reports page in/out
// ("dt_pgin" / "dt_pgout" with "dt_lvtm", the ms the page was shown) and finds the page that owns a view.
package com.tencent.qqlive.module.videoreport.page;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.SystemClock;
import android.view.View;

import com.tencent.qqlive.module.videoreport.VideoReport;
import com.tencent.qqlive.module.videoreport.data.DataEntity;
import com.tencent.qqlive.module.videoreport.data.DataRWProxy;
import com.tencent.qqlive.module.videoreport.report.PageReporter;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps the visible pages in a list ordered by when each last became visible, so the last entry is
 * the current page, and prunes entries whose page object was collected before reading it.
 * onPageVisible adds the page, or moves it to the end unless it is already current, stores the
 * path of page ids and a PageContext keyed by identity hash, then reports a page-in with the
 * previous page id and any waiting cross-page data. onPageInvisible removes the entry for the page
 * or its root view and reports a page-out with the ms since entry. findOwnerPage walks up parents
 * or logic parents to the first view with a page id, a host with one, or the activity.
 */
public final class PageManager {
    private static final PageManager INSTANCE = new PageManager();

    private static final class Visible {
        final PageInfo info;
        final long enterTime;

        Visible(PageInfo info, long enterTime) {
            this.info = info;
            this.enterTime = enterTime;
        }
    }

    private final List<Visible> visible = new ArrayList<>();
    private final Map<String, Map<String, Object>> lastClickByPageId = new HashMap<>();

    public static PageManager getInstance() {
        return INSTANCE;
    }

    private void prune() {
        for (Iterator<Visible> it = visible.iterator(); it.hasNext(); ) {
            if (it.next().info.getPage() == null) it.remove();
        }
    }

    /** the page shown last, or null */
    public synchronized PageInfo getCurrentPageInfo() {
        prune();
        return visible.isEmpty() ? null : visible.get(visible.size() - 1).info;
    }

    private int indexOf(Object page) {
        for (int i = 0; i < visible.size(); i++) {
            if (visible.get(i).info.getPage() == page) return i;
        }
        return -1;
    }

    /** page (or, when it carries no page id, its view) becomes the current page */
    public void onPageVisible(Object page, View pageView) {
        if (page == null) return;
        if (DataRWProxy.getPageId(page) == null) {
            if (pageView == null || DataRWProxy.getPageId(pageView) == null) return;
            page = pageView;
        }
        DataEntity entity = DataRWProxy.getOrCreate(page);
        PageInfo info = new VideoReportPageInfo(page, pageView);
        String refPageId;
        synchronized (this) {
            prune();
            int index = indexOf(page);
            if (index >= 0 && index == visible.size() - 1) return;
            PageInfo previous = visible.isEmpty() ? null : visible.get(visible.size() - 1).info;
            refPageId = previous == null ? null : previous.getPageId();
            if (index >= 0) visible.remove(index);
            visible.add(new Visible(info, SystemClock.elapsedRealtime()));
            StringBuilder path = new StringBuilder();
            for (Visible v : visible) {
                String id = v.info.getPageId();
                if (id == null) continue;
                if (path.length() > 0) path.append('|');
                path.append(id);
            }
            entity.pagePath = path.toString();
        }
        PageContextManager.getInstance().put(info.getPageHashCode(), new PageContext(entity.copyPage(), refPageId));
        VideoReport.resetExposure();
        if (entity.ignorePageInOut) return;
        Map<String, Object> params = new LinkedHashMap<>();
        if (refPageId != null) params.put("dt_ref_pgid", refPageId);
        PageReporter.getInstance().takeCroParams(params);
        VideoReport.reportEvent("dt_pgin", page, params);
    }

    /** page leaves the screen; the page below it becomes current again */
    public void onPageInvisible(Object page) {
        if (page == null) return;
        Visible gone = null;
        View pv = pageViewOf(page);
        synchronized (this) {
            for (int i = 0; i < visible.size(); i++) {
                Object p = visible.get(i).info.getPage();
                if (p == page || pv != null && p == pv) {
                    gone = visible.remove(i);
                    break;
                }
            }
        }
        if (gone == null) return;
        Object p = gone.info.getPage();
        PageContextManager.getInstance().remove(gone.info.getPageHashCode());
        DataEntity entity = DataRWProxy.getDataEntity(p);
        if (p == null || entity != null && entity.ignorePageInOut) return;
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("dt_lvtm", SystemClock.elapsedRealtime() - gone.enterTime);
        VideoReport.reportEvent("dt_pgout", p, params);
    }

    private static View pageViewOf(Object page) {
        if (page instanceof androidx.fragment.app.Fragment) return ((androidx.fragment.app.Fragment) page).getView();
        if (page instanceof Activity && ((Activity) page).getWindow() != null) return ((Activity) page).getWindow().peekDecorView();
        return null;
    }

    /** links a root view to the object (fragment, dialog) whose page it shows */
    public static void registerPageHost(View root, Object host) {
        DataEntity e = DataRWProxy.getOrCreate(root);
        if (e != null) e.pageHost = host == null ? null : new WeakReference<>(host);
    }

    /** the nearest page above view: a view with a page id, a registered host, or the activity */
    public static PageInfo findOwnerPage(View view) {
        View v = view;
        Activity activity = null;
        for (int guard = 0; v != null && guard < 1000; guard++) {
            if (activity == null) activity = activityOf(v.getContext());
            DataEntity e = DataRWProxy.getDataEntity(v);
            View next = v.getParent() instanceof View ? (View) v.getParent() : null;
            if (e != null) {
                if (e.pageId != null) return new VideoReportPageInfo(v, v);
                Object host = e.pageHost == null ? null : e.pageHost.get();
                if (host != null && DataRWProxy.getPageId(host) != null) return new VideoReportPageInfo(host, v);
                View logic = e.logicParent == null ? null : e.logicParent.get();
                if (logic != null) next = logic;
            }
            if (next == null) {
                if (activity != null && DataRWProxy.getPageId(activity) != null) {
                    return new VideoReportPageInfo(activity, v);
                }
            }
            v = next;
        }
        return null;
    }

    private static Activity activityOf(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) return (Activity) context;
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    public synchronized void setLastClick(String pageId, Map<String, Object> click) {
        if (pageId != null) lastClickByPageId.put(pageId, click);
    }

    public synchronized Map<String, Object> getLastClick(String pageId) {
        return pageId == null ? null : lastClickByPageId.get(pageId);
    }
}
