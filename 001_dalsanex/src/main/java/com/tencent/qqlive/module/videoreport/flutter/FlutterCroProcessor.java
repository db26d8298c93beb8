/*
 * Moves cross-page reference ("cro") data between native pages and Flutter pages through a Bundle,
 * choosing the handler by a string key. For the native key, it reads the current native page's
 * context, builds a reference-page map and writes it into the bundle as JSON. For the two Flutter
 * keys, it parses JSON strings from the bundle and passes them to PageReporter. The returned
 * Bundle is the one passed in, or a new one if none was given.
 */
package com.tencent.qqlive.module.videoreport.flutter;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.tencent.qqlive.module.videoreport.Log;
import com.tencent.qqlive.module.videoreport.data.DataEntity;
import com.tencent.qqlive.module.videoreport.data.DataEntityOperator;
import com.tencent.qqlive.module.videoreport.page.PageContext;
import com.tencent.qqlive.module.videoreport.page.PageContextManager;
import com.tencent.qqlive.module.videoreport.page.PageInfo;
import com.tencent.qqlive.module.videoreport.page.PageManager;
import com.tencent.qqlive.module.videoreport.page.PageUtils;
import com.tencent.qqlive.module.videoreport.provider.processor.CroProcessor;
import com.tencent.qqlive.module.videoreport.report.PageReporter;
import com.tencent.qqlive.module.videoreport.utils.JsonUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class FlutterCroProcessor implements CroProcessor {

    private static final String TAG = "FlutterCroProcessor";


    @Override
    public String name() {
        return "FlutterProcessor";
    }

    @Override
    public Bundle process(@Nullable String key, @Nullable Bundle bundle) {
        // A null bundle is replaced so the caller always gets a non-null Bundle back, even when
        // the key is null or unknown.
        if (bundle == null) {
            bundle = new Bundle();
        }
        if (key == null) {
            return bundle;
        }
        // Keys other than these three fall through without matching, and the bundle is returned
        // unchanged.
        switch (key) {
            case "key_arg_native_params":
                fillNativePageInfo(bundle);
                break;
            case "key_arg_flutter_params":
                updateFlutterPageInfo(bundle);
                break;
            case "key_arg_flutter_clc_params":
                updateFlutterClickParams(bundle);
                break;
        }
        return bundle;
    }

    /**
     * The map holds the page id, the page path and data_src set to 1. PageUtils then adds
     * last-click info into the same map, and the result is logged as JSON.
     */
    private static Map<String,Object> createCroParamsFromNative(DataEntity dataEntity) {
        Map<String, Object> croMap = new HashMap<>();
        croMap.put("pgid", DataEntityOperator.getPageId(dataEntity));
        croMap.put("pg_path", PageUtils.getPagePath(dataEntity));
        croMap.put("data_src", 1);
        PageUtils.insertLastClickInfo(dataEntity, croMap);
        Log.d(TAG,new JSONObject(croMap).toString());
        return croMap;
    }

    /**
     * 将Native页的ref_pg参数：PageInfo,PageId,data_src,last_clck_ele填充到Flutter
     */
    public static void fillNativePageInfo(Bundle bundle) {
        Map<String, Object> croMap = new HashMap<>();
        // When pageCro() returns true, nothing is added, so the bundle still gets the JSON of an
        // empty map.
        if (!PageReporter.getInstance().pageCro()) {
            PageInfo pageInfo = PageManager.getInstance().getCurrentPageInfo();
            if (pageInfo != null) {
                // The page context is looked up by the current page's hash code. With no current
                // page or no context, the map stays empty.
                PageContext pageContext = PageContextManager.getInstance().get(pageInfo.getPageHashCode());
                if (pageContext != null) {
                    croMap.put("dt_cro_ref_pg", createCroParamsFromNative(pageContext.curPageData));
                } else {
                    Log.d(TAG, "page context == null");
                }
            }
        }
        // This key is written on every call, whether or not native data was found.
        bundle.putString("key_flutter_cro_params", JsonUtils.getJsonFromMap(croMap));
    }


    /**
     * 填充了flutter页的ref_pg参数，last_clck_ele
     */
    private void updateFlutterClickParams(Bundle bundle) {
        if (bundle != null) {
            // The last-click JSON string is parsed into a map and reported together with the
            // Flutter page id.
            Map<String, Object> croMap = JsonUtils.getMapForJson(bundle.getString("last_clck_ele"));
            String flutterPgid = bundle.getString("pgid");
            PageReporter.getInstance().updateCroClcParams(flutterPgid, croMap);
        }
    }

    /**
     * 把ref_pg参数和dt_pgcrostp更新到上报数据中
     */
    public static void updateFlutterPageInfo(Bundle bundle) {
        if (bundle != null) {
            Map<String, Object> croMap = JsonUtils.getMapForJson(bundle.getString("dt_cro_ref_pg"));
            // Bundle.getInt returns 0 when dt_pgcrostp is absent, so a missing type is reported as
            // 0.
            int pageCroType = bundle.getInt("dt_pgcrostp");
            PageReporter.getInstance().updateCroPgParams(croMap, pageCroType);
        }
    }
}
