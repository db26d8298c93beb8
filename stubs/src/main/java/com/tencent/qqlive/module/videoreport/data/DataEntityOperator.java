// Stand-in for Tencent videoreport DataEntityOperator: field access on a DataEntity.
package com.tencent.qqlive.module.videoreport.data;

public final class DataEntityOperator {
    private DataEntityOperator() {
    }

    public static String getPageId(DataEntity entity) {
        return entity == null ? null : entity.pageId;
    }

    public static String getElementId(DataEntity entity) {
        return entity == null ? null : entity.elementId;
    }
}
