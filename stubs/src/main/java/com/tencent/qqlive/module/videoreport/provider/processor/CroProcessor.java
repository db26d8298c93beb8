// Stand-in for Tencent videoreport CroProcessor: a named processor of cross-page data bundles.
package com.tencent.qqlive.module.videoreport.provider.processor;

import android.os.Bundle;

public interface CroProcessor {
    String name();

    Bundle process(String key, Bundle bundle);
}
