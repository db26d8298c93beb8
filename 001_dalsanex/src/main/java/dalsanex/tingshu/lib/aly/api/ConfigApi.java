package dalsanex.tingshu.lib.aly.api;

import com.evronia.sdk.OpenSDK;
import com.evronia.sdk.model.config.AppConfig;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Map;

import dalsanex.tingshu.lib.aly.model.DataResult;
import dalsanex.tingshu.lib.aly.onlineconfig.ConfigRequest;
import dalsanex.tingshu.lib.aly.onlineconfig.model.ConfigParamItem;

/**
 * The online configuration, read from the app config the server gives (config/pull, through the
 * SDK's open API): every plain value of its sections becomes an item under its own name, and the
 * config's id (ver.configId) is the version. Blocking: call it off the main thread.
 */
public class ConfigApi {

    public static DataResult<ConfigParamItem> fetchConfig(ConfigRequest request) {
        DataResult<ConfigParamItem> result = new DataResult<>();
        try {
            com.evronia.sdk.base.common.model.DataResult<AppConfig> answer = OpenSDK.Companion.api().fetchAppConfigSync();
            if (answer == null) {
                return result;
            }
            result.status = answer.getStatus();
            result.msg = answer.getMsg();
            AppConfig config = answer.getData();
            if (result.status != 0 || config == null || request != ConfigRequest.PARAMS) {
                return result;
            }
            if (config.getVer() != null) {
                result.version = config.getVer().getConfigId();
            }
            ArrayList<ConfigParamItem> items = new ArrayList<>();
            for (Map.Entry<String, JsonElement> section : new Gson().toJsonTree(config).getAsJsonObject().entrySet()) {
                if (!section.getValue().isJsonObject()) continue;
                JsonObject values = section.getValue().getAsJsonObject();
                for (Map.Entry<String, JsonElement> value : values.entrySet()) {
                    if (value.getValue().isJsonPrimitive()) {
                        items.add(new ConfigParamItem(value.getKey(), value.getValue().getAsString()));
                    }
                }
            }
            result.list = items;
        } catch (Exception e) {
            e.printStackTrace();
            result.status = -1;
        }
        return result;
    }
}
