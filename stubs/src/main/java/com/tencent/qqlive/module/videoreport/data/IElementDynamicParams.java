// Stand-in for Tencent videoreport IElementDynamicParams: element params computed at report time.
package com.tencent.qqlive.module.videoreport.data;

import java.util.Map;

public interface IElementDynamicParams {
    Map<String, Object> getElementDynamicParams();
}
