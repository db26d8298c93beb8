// Stand-in for Tencent videoreport PageContextManager: the PageContext of each visible page, by page hash code.
package com.tencent.qqlive.module.videoreport.page;

import java.util.HashMap;
import java.util.Map;

public final class PageContextManager {
    private static final PageContextManager INSTANCE = new PageContextManager();
    private final Map<Integer, PageContext> contexts = new HashMap<>();

    public static PageContextManager getInstance() {
        return INSTANCE;
    }

    public synchronized PageContext get(int pageHashCode) {
        return contexts.get(pageHashCode);
    }

    synchronized void put(int pageHashCode, PageContext context) {
        contexts.put(pageHashCode, context);
    }

    synchronized void remove(int pageHashCode) {
        contexts.remove(pageHashCode);
    }
}
