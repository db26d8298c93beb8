// Stand-in for Tencent videoreport (DT analytics) VideoReport: pages, elements and their params are attached to
// objects (see DataRWProxy); events are built from public params, the param provider, the element and its owner
// page, recorded in memory (getReportedEvents) and handed to the component's IDTReport once started.
// Event ids: "dt_clck" (click), "dt_imp"/"dt_imp_end" (element exposure start/end), "dt_pgin"/"dt_pgout",
// plus whatever reportEvent is given. Keys: dt_eid (element), dt_pgid, dt_pg_contentid, dt_pg_path.
package com.tencent.qqlive.module.videoreport;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.qqlive.module.videoreport.constants.ClickPolicy;
import com.tencent.qqlive.module.videoreport.constants.EndExposurePolicy;
import com.tencent.qqlive.module.videoreport.constants.ExposurePolicy;
import com.tencent.qqlive.module.videoreport.data.DataEntity;
import com.tencent.qqlive.module.videoreport.data.DataRWProxy;
import com.tencent.qqlive.module.videoreport.data.IElementDynamicParams;
import com.tencent.qqlive.module.videoreport.dtreport.DTReportComponent;
import com.tencent.qqlive.module.videoreport.dtreport.api.IDTParamProvider;
import com.tencent.qqlive.module.videoreport.dtreport.api.IDTReport;
import com.tencent.qqlive.module.videoreport.dtreport.audio.data.AudioEntity;
import com.tencent.qqlive.module.videoreport.page.PageInfo;
import com.tencent.qqlive.module.videoreport.page.PageManager;
import com.tencent.qqlive.module.videoreport.page.VideoReportPageInfo;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class VideoReport {
    /** how many events getReportedEvents keeps (oldest dropped first) */
    public static final int MAX_RECORDED = 2000;

    /** one reported event as recorded */
    public static final class ReportedEvent {
        public final String eventId;
        public final Map<String, Object> params;
        public final long timeMillis;
        private final WeakReference<Object> target;

        ReportedEvent(String eventId, Object target, Map<String, Object> params) {
            this.eventId = eventId;
            this.target = new WeakReference<>(target);
            this.params = Collections.unmodifiableMap(params);
            this.timeMillis = System.currentTimeMillis();
        }

        /** the object the event was about (view, page, null) if still alive */
        public Object getTarget() {
            return target.get();
        }

        @Override
        public String toString() {
            return eventId + params;
        }
    }

    private static final List<ReportedEvent> EVENTS = new ArrayList<>();
    private static final Map<String, Object> PUBLIC_PARAMS = new LinkedHashMap<>();
    /** exposure keys shown in the current page visit, with their views */
    private static final Map<String, WeakReference<View>> EXPOSED = new LinkedHashMap<>();
    /** exposure/click keys reported at least once (for REPORT_FIRST) */
    private static final Set<String> EXPOSED_ONCE = new HashSet<>();
    private static final Set<String> CLICKED_ONCE = new HashSet<>();
    private static volatile DTReportComponent component;
    private static volatile boolean audioReport;
    private static boolean exposurePending;
    private static Handler mainHandler;

    private VideoReport() {
    }

    // ---- start ----

    public static void startWithComponent(Application application, DTReportComponent reportComponent) {
        boolean first = component == null;
        component = reportComponent;
        if (first && application != null) {
            application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
                @Override
                public void onActivityResumed(Activity activity) {
                    PageManager.getInstance().onPageVisible(activity, activity.getWindow().peekDecorView());
                }

                @Override
                public void onActivityPaused(Activity activity) {
                    PageManager.getInstance().onPageInvisible(activity);
                }

                @Override
                public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                }

                @Override
                public void onActivityStarted(Activity activity) {
                }

                @Override
                public void onActivityStopped(Activity activity) {
                }

                @Override
                public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
                }

                @Override
                public void onActivityDestroyed(Activity activity) {
                }
            });
        }
    }

    public static boolean isStarted() {
        return component != null;
    }

    public static void supportAudioReport(boolean support) {
        audioReport = support;
    }

    public static boolean isAudioReportSupported() {
        return audioReport;
    }

    public static void setPublicParam(String key, Object value) {
        if (key == null) return;
        synchronized (PUBLIC_PARAMS) {
            if (value == null) PUBLIC_PARAMS.remove(key);
            else PUBLIC_PARAMS.put(key, value);
        }
    }

    // ---- elements ----

    public static void setElementId(Object element, String elementId) {
        DataEntity e = DataRWProxy.getOrCreate(element);
        if (e != null) e.elementId = elementId;
    }

    /** replaces the element's params */
    public static void setElementParams(Object element, Map<String, ?> params) {
        DataEntity e = DataRWProxy.getOrCreate(element);
        if (e == null) return;
        synchronized (e) {
            e.elementParams.clear();
            if (params != null) e.elementParams.putAll(params);
        }
    }

    public static void setElementDynamicParams(Object element, IElementDynamicParams params) {
        DataEntity e = DataRWProxy.getOrCreate(element);
        if (e != null) e.dynamicParams = params;
    }

    public static void setElementReuseIdentifier(Object element, String identifier) {
        DataEntity e = DataRWProxy.getOrCreate(element);
        if (e != null) e.reuseIdentifier = identifier;
    }

    public static void setElementClickPolicy(Object element, ClickPolicy policy) {
        DataEntity e = DataRWProxy.getOrCreate(element);
        if (e != null) e.clickPolicy = policy;
    }

    public static void setElementExposePolicy(Object element, ExposurePolicy policy) {
        DataEntity e = DataRWProxy.getOrCreate(element);
        if (e != null) e.exposurePolicy = policy;
    }

    public static void setElementEndExposePolicy(Object element, EndExposurePolicy policy) {
        DataEntity e = DataRWProxy.getOrCreate(element);
        if (e != null) e.endExposurePolicy = policy;
    }

    /** true: the click event is sent from onViewClickedBefore (before the click handler runs) */
    public static void setElementReportBeforeClick(Object element, boolean before) {
        DataEntity e = DataRWProxy.getOrCreate(element);
        if (e != null) e.reportBeforeClick = before;
    }

    /** makes parent the owner of view when looking for pages (for views shown outside their page's tree) */
    public static void setLogicParent(View view, View parent) {
        DataEntity e = DataRWProxy.getOrCreate(view);
        if (e != null) e.logicParent = parent == null ? null : new WeakReference<>(parent);
    }

    // ---- pages ----

    public static void setPageId(Object page, String pageId) {
        DataEntity e = DataRWProxy.getOrCreate(page);
        if (e != null) e.pageId = pageId;
    }

    public static void setPageContentId(Object page, String contentId) {
        DataEntity e = DataRWProxy.getOrCreate(page);
        if (e != null) e.pageContentId = contentId;
    }

    /** replaces the page's params */
    public static void setPageParams(Object page, PageParams params) {
        DataEntity e = DataRWProxy.getOrCreate(page);
        if (e == null) return;
        synchronized (e) {
            e.pageParams.clear();
            if (params != null) e.pageParams.putAll(params.getParams());
        }
    }

    /** the current page when view is null, else the page owning view; null when there is none */
    public static VideoReportPageInfo getPageInfo(View view) {
        PageInfo info = view == null ? PageManager.getInstance().getCurrentPageInfo() : PageManager.findOwnerPage(view);
        if (info == null || info instanceof VideoReportPageInfo) return (VideoReportPageInfo) info;
        return new VideoReportPageInfo(info.getPage(), info.getPageView());
    }

    public static VideoReportPageInfo getPageInfo() {
        return getPageInfo(null);
    }

    public static PageInfo findOwnerPage(View view) {
        return PageManager.findOwnerPage(view);
    }

    /** page id, content id, path and params of the page owning view (empty when none) */
    public static Map<String, Object> pageInfoForView(View view) {
        Map<String, Object> map = new LinkedHashMap<>();
        PageInfo owner = view == null ? null : PageManager.findOwnerPage(view);
        if (owner != null) putPage(map, owner.getPage());
        return map;
    }

    /** true: this page's dt_pgin / dt_pgout are not reported */
    public static void ignorePageInOutEvent(View view, boolean ignore) {
        DataEntity e = DataRWProxy.getOrCreate(view);
        if (e != null) e.ignorePageInOut = ignore;
    }

    /** the page ends now (dt_pgout if it was shown) and its data is dropped */
    public static void pageLogicDestroy(Object page) {
        if (page == null) return;
        PageManager.getInstance().onPageInvisible(page);
        DataRWProxy.remove(page);
    }

    /** makes the page owning view the current page */
    public static void traversePage(View view) {
        if (view == null) return;
        PageInfo owner = PageManager.findOwnerPage(view);
        if (owner != null) PageManager.getInstance().onPageVisible(owner.getPage(), owner.getPageView());
        traverseExposure();
    }

    public static void bindAudioPlayerInfo(Object player, AudioEntity entity) {
        DataEntity e = DataRWProxy.getOrCreate(player);
        if (e != null) e.audioEntity = entity;
    }

    // ---- events ----

    public static void reportEvent(String eventId, Map<String, ?> params) {
        reportEvent(eventId, null, params);
    }

    /** reports eventId about target (element or page; null: the current page) */
    public static void reportEvent(String eventId, Object target, Map<String, ?> params) {
        if (eventId == null) return;
        Map<String, Object> all;
        synchronized (PUBLIC_PARAMS) {
            all = new LinkedHashMap<>(PUBLIC_PARAMS);
        }
        DTReportComponent c = component;
        IDTParamProvider provider = c == null ? null : c.getParamProvider();
        if (provider != null) {
            provider.setRealtimePublicDynamicParams(all);
            provider.setEventDynamicParams(eventId, all);
        }
        Object page = target;
        DataEntity e = DataRWProxy.getDataEntity(target);
        if (e != null && e.elementId != null) {
            all.put("dt_eid", e.elementId);
            synchronized (e) {
                all.putAll(e.allElementParams());
            }
            page = null;
        }
        if (target instanceof View && (e == null || e.pageId == null)) {
            PageInfo owner = PageManager.findOwnerPage((View) target);
            page = owner == null ? null : owner.getPage();
        } else if (target == null) {
            PageInfo current = PageManager.getInstance().getCurrentPageInfo();
            page = current == null ? null : current.getPage();
        }
        putPage(all, page);
        if (params != null) all.putAll(params);
        synchronized (EVENTS) {
            EVENTS.add(new ReportedEvent(eventId, target, all));
            if (EVENTS.size() > MAX_RECORDED) EVENTS.remove(0);
        }
        IDTReport report = c == null ? null : c.getDtReport();
        if (report != null) {
            Map<String, String> strings = new LinkedHashMap<>();
            for (Map.Entry<String, Object> en : all.entrySet()) {
                strings.put(en.getKey(), en.getValue() == null ? "" : String.valueOf(en.getValue()));
            }
            report.dtEvent(target, eventId, strings, false);
        }
    }

    private static void putPage(Map<String, Object> map, Object page) {
        DataEntity p = DataRWProxy.getDataEntity(page);
        if (p == null || p.pageId == null) return;
        map.put("dt_pgid", p.pageId);
        if (p.pageContentId != null) map.put("dt_pg_contentid", p.pageContentId);
        if (p.pagePath != null) map.put("dt_pg_path", p.pagePath);
        synchronized (p) {
            map.putAll(p.pageParams);
        }
    }

    /** a click on view (before: from onViewClickedBefore); reported per the element's click policy */
    public static void reportClick(View view, boolean before) {
        DataEntity e = DataRWProxy.getDataEntity(view);
        if (e == null || e.elementId == null || e.reportBeforeClick != before) return;
        DTReportComponent c = component;
        ClickPolicy policy = e.clickPolicy != null ? e.clickPolicy : c != null ? c.getElementClickPolicy() : ClickPolicy.REPORT_ALL;
        if (policy == ClickPolicy.REPORT_NONE) return;
        String key = exposureKey(view, e);
        synchronized (CLICKED_ONCE) {
            if (!CLICKED_ONCE.add(key) && policy == ClickPolicy.REPORT_FIRST) return;
        }
        reportEvent("dt_clck", view, null);
        PageInfo owner = PageManager.findOwnerPage(view);
        if (owner != null) {
            Map<String, Object> click = new LinkedHashMap<>();
            click.put("dt_eid", e.elementId);
            click.putAll(e.allElementParams());
            PageManager.getInstance().setLastClick(owner.getPageId(), click);
        }
    }

    private static String exposureKey(View view, DataEntity e) {
        return e.elementId + "#" + (e.reuseIdentifier != null ? e.reuseIdentifier : Integer.toString(System.identityHashCode(view)));
    }

    /** a new page visit starts: elements already shown count as new again */
    public static void resetExposure() {
        synchronized (EXPOSED) {
            EXPOSED.clear();
        }
    }

    /** reports dt_imp for elements of the current page that became shown and dt_imp_end for those gone */
    public static void traverseExposure() {
        PageInfo current = PageManager.getInstance().getCurrentPageInfo();
        View root = current == null ? null : current.getPageView();
        Map<String, View> shown = new LinkedHashMap<>();
        if (root != null) collectShown(root, shown);
        DTReportComponent c = component;
        List<View> starts = new ArrayList<>();
        List<View> ends = new ArrayList<>();
        synchronized (EXPOSED) {
            for (Iterator<Map.Entry<String, WeakReference<View>>> it = EXPOSED.entrySet().iterator(); it.hasNext(); ) {
                Map.Entry<String, WeakReference<View>> en = it.next();
                if (!shown.containsKey(en.getKey())) {
                    it.remove();
                    View v = en.getValue().get();
                    if (v != null) ends.add(v);
                }
            }
            for (Map.Entry<String, View> en : shown.entrySet()) {
                if (EXPOSED.containsKey(en.getKey())) continue;
                DataEntity e = DataRWProxy.getDataEntity(en.getValue());
                ExposurePolicy policy = e.exposurePolicy != null ? e.exposurePolicy : c != null ? c.getElementExposePolicy() : ExposurePolicy.REPORT_ALL;
                if (policy == ExposurePolicy.REPORT_NONE) continue;
                EXPOSED.put(en.getKey(), new WeakReference<>(en.getValue()));
                if (!EXPOSED_ONCE.add(en.getKey()) && policy == ExposurePolicy.REPORT_FIRST) continue;
                starts.add(en.getValue());
            }
        }
        for (View v : ends) {
            DataEntity e = DataRWProxy.getDataEntity(v);
            EndExposurePolicy policy = e == null ? null : e.endExposurePolicy != null ? e.endExposurePolicy : c != null ? c.getElementEndExposePolicy() : EndExposurePolicy.REPORT_ALL;
            if (policy != null && policy != EndExposurePolicy.REPORT_NONE) reportEvent("dt_imp_end", v, null);
        }
        for (View v : starts) reportEvent("dt_imp", v, null);
    }

    private static void collectShown(View v, Map<String, View> out) {
        if (v.getVisibility() != View.VISIBLE) return;
        DataEntity e = DataRWProxy.getDataEntity(v);
        if (e != null && e.elementId != null && v.isShown()) out.put(exposureKey(v, e), v);
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) collectShown(g.getChildAt(i), out);
        }
    }

    /** runs traverseExposure on the main thread a little later (several requests make one run) */
    public static void scheduleExposure() {
        synchronized (EXPOSED) {
            if (exposurePending) return;
            exposurePending = true;
            if (mainHandler == null) mainHandler = new Handler(Looper.getMainLooper());
        }
        mainHandler.postDelayed(() -> {
            synchronized (EXPOSED) {
                exposurePending = false;
            }
            traverseExposure();
        }, 200);
    }

    // ---- read back ----

    /** the events reported so far, oldest first */
    public static List<ReportedEvent> getReportedEvents() {
        synchronized (EVENTS) {
            return new ArrayList<>(EVENTS);
        }
    }

    /** the reported events with this id, oldest first */
    public static List<ReportedEvent> getReportedEvents(String eventId) {
        List<ReportedEvent> out = new ArrayList<>();
        for (ReportedEvent e : getReportedEvents()) {
            if (e.eventId.equals(eventId)) out.add(e);
        }
        return out;
    }

    public static void clearReportedEvents() {
        synchronized (EVENTS) {
            EVENTS.clear();
        }
    }
}
