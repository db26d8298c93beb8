// Stand-in for Tencent videoreport PageParams: the custom params of a page.
package com.tencent.qqlive.module.videoreport;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public class PageParams {
    private final Map<String, Object> params = new LinkedHashMap<>();

    public PageParams(Map<String, ?> params) {
        if (params != null) this.params.putAll(params);
    }

    public Map<String, Object> getParams() {
        return Collections.unmodifiableMap(params);
    }
}
