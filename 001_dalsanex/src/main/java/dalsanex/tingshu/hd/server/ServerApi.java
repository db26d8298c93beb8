package dalsanex.tingshu.hd.server;

import com.evronia.sdk.OpenSDK;
import com.evronia.sdk.base.common.model.DataResult;
import com.evronia.sdk.model.config.AppConfig;

import dalsanex.tingshu.hd.model.search.TcApiInfo;

/**
 * Blocking calls of the older screens to the app's server (through the SDK's open API).
 */
public final class ServerApi {

    private ServerApi() {
    }

    /**
     * The speech recognition ids (Tencent Cloud app id and secret id) of the app's configuration,
     * or null when the server does not answer.
     */
    public static TcApiInfo getTcApiInfo() {
        DataResult<AppConfig> result = OpenSDK.Companion.api().fetchAppConfigSync();
        if (result == null || result.getStatus() != 0 || result.getData() == null || result.getData().getCommon() == null) {
            return null;
        }
        AppConfig.Common common = result.getData().getCommon();
        TcApiInfo info = new TcApiInfo();
        info.appId = common.getAsrAppid() == null ? null : String.valueOf(common.getAsrAppid());
        info.secretId = common.getAsrSecretid();
        return info;
    }
}
