// Stand-in for Tencent videoreport DataEntity: the report data attached to one object (view, page, player).
package com.tencent.qqlive.module.videoreport.data;

import android.view.View;

import com.tencent.qqlive.module.videoreport.constants.ClickPolicy;
import com.tencent.qqlive.module.videoreport.constants.EndExposurePolicy;
import com.tencent.qqlive.module.videoreport.constants.ExposurePolicy;

import java.lang.ref.WeakReference;
import java.util.LinkedHashMap;
import java.util.Map;

public class DataEntity {
    public String elementId;
    public final Map<String, Object> elementParams = new LinkedHashMap<>();
    public IElementDynamicParams dynamicParams;
    public String reuseIdentifier;
    public ClickPolicy clickPolicy;
    public ExposurePolicy exposurePolicy;
    public EndExposurePolicy endExposurePolicy;
    public boolean reportBeforeClick;
    /** adapter position last bound (EventCollector.onRecyclerBindViewHolder), -1 if none */
    public int position = -1;

    public String pageId;
    public String pageContentId;
    public final Map<String, Object> pageParams = new LinkedHashMap<>();
    public boolean ignorePageInOut;
    /** page ids from the outermost page down to this one, set when the page is entered */
    public String pagePath;

    public WeakReference<View> logicParent;
    /** for a root view: the fragment or dialog whose page it shows */
    public WeakReference<Object> pageHost;
    /** audio info bound with VideoReport.bindAudioPlayerInfo */
    public Object audioEntity;

    /** element id, params and dynamic params merged (dynamic ones win) */
    public Map<String, Object> allElementParams() {
        Map<String, Object> all = new LinkedHashMap<>(elementParams);
        if (dynamicParams != null) {
            Map<String, Object> dyn = dynamicParams.getElementDynamicParams();
            if (dyn != null) all.putAll(dyn);
        }
        return all;
    }

    /** a copy of the page part (id, content id, params, path) */
    public DataEntity copyPage() {
        DataEntity c = new DataEntity();
        c.pageId = pageId;
        c.pageContentId = pageContentId;
        c.pageParams.putAll(pageParams);
        c.pagePath = pagePath;
        return c;
    }
}
