/*
 * Wraps the OStar SDK. The Builder collects identifiers and settings, and build copies them into
 * an immutable instance. initSdk then configures the SDK singleton for ostarAppId and starts it,
 * with this object as both its request handler and its log observer. The SDK calls trigger with
 * request data, which is posted to the q36 proxy, and the raw response is returned to it. After a
 * successful fetch the SDK calls update, which passes q16 and q36 on to the provider. All logs,
 * including SDK lines arriving through onLog, go to the provider's logReport.
 */
package com.evronia.sdk.report.ostar;

import android.app.Application;

import com.evronia.sdk.base.Config;
import com.evronia.sdk.base.util.NetWorkUtil;
import com.ola.star.log.IObservableLog;
import com.ola.star.sdk.IOstarInterface;
import com.ola.star.sdk.IOstarSDK;
import com.ola.star.sdk.OstarSDK;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description ostar 封装
 **/
public class OStarManager implements IOstarInterface, IObservableLog {

    private final String oaid;
    private final String androidId;
    private final String channelId;

    /**
     * 应用版本
     */
    private final String appVersionName;


    /**
     * q16 本地
     */
    private final String localq16;
    /**
     * q36 本地
     */
    private final String localq36;

    /**
     * ostar 提供的商务appId
     */
    private final String ostarAppId;
    private final Application application;
    /**
     * May be null; logs and update results are then dropped.
     */
    private final IOStarProvider mProvider;

    /**
     * Private, so instances come only from Builder; any value left unset on the builder stays null
     * here.
     */
    private OStarManager(Builder builder) {
        this.oaid = builder.oaid;
        this.channelId = builder.channelId;
        this.appVersionName = builder.appVersionName;
        this.localq16 = builder.localq16;
        this.localq36 = builder.localq36;
        this.ostarAppId = builder.ostarAppId;
        this.application = builder.application;
        this.mProvider = builder.provider;
        this.androidId = builder.androidId;
    }

    /**
     * HTTP网络请求qimeiV2
     */
    private String getQimeiV2(String reqData, long timestamp) {

        // Without network access this returns an empty string at once; every failure path below
        // also ends in an empty string.
        if (!NetWorkUtil.isInternetAvailable()) {
            return "";
        }

        HttpURLConnection connection = null;
        try {
            URL url = new URL(Constants.REQUEST_OSTAR_URL);
            connection = (HttpURLConnection) url.openConnection();
            connection.setRequestMethod("POST");

            // Config values are multiplied by 1000 because the connection takes milliseconds, e.g.
            // 15 becomes 15000.
            long readTimer = (long) Config.INSTANCE.getNetConfig().getOkClientReadTimeOut() * 1000L;
            connection.setReadTimeout((int) readTimer);

            long connectTimer = (long) Config.INSTANCE.getNetConfig().getOkClientConnectTimeOut() * 1000L;
            connection.setConnectTimeout((int) connectTimer);
            connection.setDoOutput(true);
            connection.setDoInput(true);
            connection.setUseCaches(false);

            // The sign header is the MD5 of app id, app key and timestamp concatenated in that
            // order, so the timestamp header must carry that same value.
            String stringSign = Constants.TME_APP_ID + Constants.TME_APP_KEY + timestamp;
            String signString = Md5.getMD5Str(stringSign);
            connection.setRequestProperty("timestamp", String.valueOf(timestamp));
            connection.setRequestProperty("sign", signString);
            connection.setRequestProperty("Content-Type", "application/json");
            connection.setRequestProperty("appid", Constants.TME_APP_ID);
            connection.setRequestProperty("service", Constants.SERVICE);
            connection.setRequestProperty("method", Constants.METHOD);

            JSONObject requestBody = new JSONObject();
            requestBody.put("app", 3);
            requestBody.put("os", 1);
            // reqData carries the request string the SDK passed to trigger, unchanged.
            requestBody.put("reqData", reqData);

            OutputStream outStream = connection.getOutputStream();
            outStream.write(requestBody.toString().getBytes());
            outStream.flush();
            // A non-200 status skips parsing and falls through to the empty return without any
            // log.
            int code = connection.getResponseCode();
            if (code == HttpURLConnection.HTTP_OK) {
                InputStream inputStream = connection.getInputStream();

                ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
                int len;
                byte[] buf = new byte[1024];
                // The body is read completely, in 1 KB chunks, before it is parsed.
                while ((len = inputStream.read(buf)) != -1) {
                    outputStream.write(buf, 0, len);
                }
                inputStream.close();
                outputStream.close();

                String response = outputStream.toString();
                JSONObject jsonObject = new JSONObject(response);
                // getInt throws JSONException when code is missing, which the catch below handles.
                int bodyCode = jsonObject.getInt("code");
                if (bodyCode == 0) {
                    logReport(bodyCode, "接口请求成功", false);
                    return response;
                } else if (bodyCode == -30000) {
                    logReport(bodyCode, "获取q36失败:客户端时间异常，用服务端返回的时间戳重新请求一次", false);
                    return getQimeiV2(reqData, jsonObject.getLong("timestamp"));
                } else {
                    // Any other code is logged with its msg field and upload on, then falls
                    // through to the empty return.
                    logReport(bodyCode, "获取q36失败，其他错误:msg=" + jsonObject.optString("msg"), true);
                }
            }
        } catch (ProtocolException e) {
            // Each caught failure logs code -1000 with upload on and ends in the empty return.
            logReport(-1000, "获取q36失败：ProtocolException", true);
        } catch (MalformedURLException e) {
            logReport(-1000, "获取q36失败：MalformedURLException", true);
        } catch (JSONException e) {
            logReport(-1000, "获取q36失败：JSONException", true);
        } catch (IOException e) {
            logReport(-1000, "获取q36失败：IOException", true);
        } finally {
            // The connection is released on every path, including the early success return.
            if (connection != null) {
                connection.disconnect();
            }
        }
        return "";
    }

    /**
     * Forwards to the provider when one is set; every log in this class passes through here.
     */
    private void logReport(int code, String message, boolean isUpload) {
        if (mProvider != null) {
            mProvider.logReport(code, message, isUpload);
        }
    }

    public void initSdk() {
        // getInstance is keyed by ostarAppId; channel, version, logging and strategy are all set
        // before init so that they apply to this start.
        IOstarSDK ostarSDK = OstarSDK.getInstance(ostarAppId);
        ostarSDK.setChannelID(channelId);
        ostarSDK.setAppVersion(appVersionName);
        ostarSDK.setLogAble(true);
        ostarSDK.setLogObserver(this);
        // Privacy consent is declared as given and auditing is enabled; the OAID and Android ID
        // are passed exactly as the builder received them.
        ostarSDK.getStrategy()
                .setOAID(oaid)
                .setAndroidId(androidId)
                .setUserAgreePrivacy(true)
                .enableAudit(true);

        // The cached q16 and q36 are the starting values; this object receives the trigger and
        // update callbacks.
        ostarSDK.init(application, localq16, localq36, this);

        String logStr = "ostarAppId=" + ostarAppId + ",channelId=" + channelId + ",appVersionName=" + appVersionName + ",oaid=" + oaid;
        // The settings are logged locally only, with upload off.
        logReport(-1000, logStr, false);

        if (mProvider != null) {
            // The SDK version is passed to the provider only after init.
            mProvider.setOstarVersion(ostarSDK.getSdkVersion());
        }
    }


    /**
     * 回调入参
     */
    @Override
    public String trigger(String requestParams) {
        logReport(0, "trigger回调：data=" + requestParams, false);
        // The timestamp is in seconds, e.g. 12345678 ms becomes 12345.
        long timestamp = System.currentTimeMillis() / 1000;
        // The request runs synchronously on the thread the SDK calls from, and the raw JSON or an
        // empty string is returned.
        return getQimeiV2(requestParams, timestamp);
    }


    @Override
    public void update(String q16, String q36) {
        // Success is logged with upload on before the new ids are passed to the provider.
        logReport(0, "获取q36成功", true);

        if (mProvider != null) {
            mProvider.update(q16, q36);
        }
    }

    @Override
    public void onLog(String message) {
        // SDK log lines are passed on with code -1000 and upload off.
        logReport(-1000, message, false);
    }


    /**
     * Each setter returns this for chaining; nothing is validated, so fields that are never set
     * reach initSdk as null.
     */
    public static class Builder {
        private String oaid;
        private String androidId;
        private String channelId;
        private String appVersionName;
        private String localq16;
        private String localq36;
        private String ostarAppId;
        private Application application;
        private IOStarProvider provider;

        public OStarManager build() {
            return new OStarManager(this);
        }

        public Builder setAndroidId(String androidId) {
            this.androidId = androidId;
            return this;
        }

        public Builder setAppVersionName(String appVersionName) {
            this.appVersionName = appVersionName;
            return this;
        }

        public Builder setApplication(Application application) {
            this.application = application;
            return this;
        }

        public Builder setChannelId(String channelId) {
            this.channelId = channelId;
            return this;
        }

        public Builder setLocalQ16(String localq16) {
            this.localq16 = localq16;
            return this;
        }

        public Builder setLocalQ36(String localq36) {
            this.localq36 = localq36;
            return this;
        }

        public Builder setOaid(String oaid) {
            this.oaid = oaid;
            return this;
        }

        public Builder setOstarAppId(String ostarAppId) {
            this.ostarAppId = ostarAppId;
            return this;
        }

        public Builder setOstarProvider(IOStarProvider provider) {
            this.provider = provider;
            return this;
        }
    }

}
