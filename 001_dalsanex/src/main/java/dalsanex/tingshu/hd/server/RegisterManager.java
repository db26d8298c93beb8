/*
 * Registers the device with the server when no token is stored, and keeps the resulting account in
 * the private "account.info" preferences. register() builds a device id and a subscriber id, calls
 * the register endpoint, and parses the reply into an AccountInfo held by the shared singleton. On
 * status 0, saveAccountInfo persists that account; otherwise requestToken asks the token endpoint
 * instead. Either path stores the token and posts a LoginEvent through notifyTokenChanged when it
 * gets a non-empty token. Each request waits for its HttpResponse on the calling thread, and
 * register() holds the instance lock throughout, so concurrent callers run one at a time.
 */
package dalsanex.tingshu.hd.server;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.TelephonyManager;

import androidx.core.app.ActivityCompat;

import dalsanex.tingshu.hd.MainApplication;
import dalsanex.tingshu.hd.account.AppFeatures;
import dalsanex.tingshu.hd.account.LoginEvent;
import dalsanex.tingshu.hd.model.user.User;
import dalsanex.tingshu.hd.util.DpUtil;
import dalsanex.tingshu.hd.util.HashUtils;
import dalsanex.tingshu.hd.util.ListUtil;
import dalsanex.tingshu.lib.aly.EventBus;
import dalsanex.tingshu.lib.common.identification.DeviceIdentifier;
import dalsanex.tingshu.lib.file.FileUtils;
import dalsanex.tingshu.lib.log.Logger;
import dalsanex.tingshu.netserver.HttpClient;
import dalsanex.tingshu.netserver.HttpHeader;
import dalsanex.tingshu.netserver.HttpRequestBuilder;
import dalsanex.tingshu.netserver.HttpResponse;
import dalsanex.tingshu.netserver.RequestParameters;
import dalsanex.tingshu.netserver.UrlBuilder;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.json.JSONObject;

public class RegisterManager {

    /**
     * Single shared instance created by getInstance; it keeps the Context passed on the first
     * call, and the contexts of later calls are ignored.
     */
    private static RegisterManager instance;
    private Context context;
    /**
     * Filled by parseUserInfoResponse on a status-0 reply and read by saveAccountInfo; set to null
     * when parsing throws.
     */
    private AccountInfo accountInfo;

    private RegisterManager(Context context) {
        this.context = context;
    }

    /**
     * 使用单例模式，获取该对象
     */
    public static RegisterManager getInstance(Context context) {
        // The instance is checked once without the lock and again inside it, so two threads racing
        // on the first call still run the constructor only once.
        if (instance == null) {
            synchronized (RegisterManager.class) {
                if (instance == null) {
                    instance = new RegisterManager(context);
                }
            }
        }
        return instance;
    }


    /**
     * Posts a login event when the token is not empty.
     *
     * @param token
     */
    private void notifyTokenChanged(String token) {
        // Returns without posting when ListUtil.isEmpty reports the token empty.
        if (ListUtil.isEmpty(token)) {
            return;
        }
        EventBus.post(new LoginEvent());
    }

    /**
     * Parses the token response and stores the token.
     *
     * @param response
     * @return true if the status is 0
     */
    private boolean parseTokenResponse(HttpResponse response) {
        // Stays -1 unless the body parses and carries a status, so a malformed body or a missing
        // field ends as false.
        int status = -1;
        if (response != null) {
            boolean success = false;
            // Only an HTTP 200 reply is read; any other code returns false without touching the
            // preferences.
            if (response.getStatus().getCode() == 200) {
                try {
                    String string = response.getBody();
                    JSONObject object = new JSONObject(string);
                    int result = object.getInt("status");
                    if (result == 0) {
                        String token = object.getString("token");
                        // A status-0 reply with an empty token counts as failure, and nothing is
                        // stored.
                        if (ListUtil.isEmpty(token)) {
                            return false;
                        }
                        // Only the token key is written here; the account fields written by
                        // saveAccountInfo keep whatever values they had.
                        SharedPreferences s = context.getSharedPreferences("account.info", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = s.edit();
                        editor.putString("token", token);
                        editor.apply();
                        notifyTokenChanged(token);
                    }
                    // A non-zero server status is kept, so success becomes false; for example,
                    // status 3 gives false even though the HTTP code was 200.
                    status = result;
                } catch (Exception e) {
                }
                success = status == 0;
            }
            return success;
        } else {
            return false;
        }
    }

    /**
     * Parses the register response into the account info.
     *
     * @param response
     * @return the response status, or -1 on failure
     */
    private int parseUserInfoResponse(HttpResponse response) {
        // Returned as it stands: -1 for a null response, a non-200 code or a parse error,
        // otherwise the server's own status value.
        int status = -1;
        if (response != null) {
            if (response.getStatus().getCode() == 200) {
                try {
                    String string = response.getBody();
                    JSONObject object = new JSONObject(string);
                    int result = object.getInt("status");
                    if (result == 0) {
                        // Gson maps the whole body onto User, and AppFeatures.saveUser receives it
                        // before its fields are copied into accountInfo.
                        User user = new com.google.gson.Gson().fromJson(string, User.class);
                        accountInfo = new AccountInfo();
                        AppFeatures.saveUser(user, true, true);
                        accountInfo.mToken = user.getToken();
                        accountInfo.mAccount = user.getAccount();
                        accountInfo.mHasPwd = String.valueOf(user.getHaspwd());
                        // The nickname is copied only when it is non-empty; otherwise mNickName
                        // stays null.
                        if (ListUtil.isNotEmpty(user.getNickName())) {
                            accountInfo.mNickName = user.getNickName();
                        }
                        accountInfo.mSectionCount = user.getSectionCount();
                    }
                    status = result;
                } catch (Exception e) {
                    // Drops any half-filled account so that saveAccountInfo writes nothing; status
                    // stays -1 because the assignment after the if block is skipped.
                    accountInfo = null;
                    Logger.log(3, null, "Register response parse failed: " + e);
                }
            }
            return status;
        } else {
            return status;
        }
    }

    /**
     * Requests a token when registering fails.
     *
     * @return true if a token was received
     */
    private boolean requestToken() {
        // Sends the same three headers as register() but no query parameters; returns true only
        // when parseTokenResponse stored a non-empty token.
        List<HttpHeader> headers = new ArrayList<>();
        headers.add(new HttpHeader("User-Agent", DpUtil.getUserAgent(context)));
        headers.add(new HttpHeader("Accept-Encoding", "gzip,deflate,sdch"));
        headers.add(new HttpHeader("ClientVersion", MainApplication.getClientVersion()));

        String sUrl = UrlBuilder.build(ApiUrls.GET_TOKEN, new ArrayList<RequestParameters>());
        HttpResponse response = HttpClient.execute(HttpRequestBuilder.create(sUrl, headers).newBuilder().url(sUrl).build());
        return parseTokenResponse(response);
    }

    /**
     * Stores the registered account in the preferences.
     */
    private void saveAccountInfo() {
        // Returns without writing when no successful register reply was parsed.
        if (accountInfo == null) {
            return;
        }
        SharedPreferences s = context.getSharedPreferences("account.info", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = s.edit();
        // The stored imei comes from AppFeatures.getImei, not from the deviceId that register()
        // sent.
        editor.putString("imei", AppFeatures.getImei(context));
        editor.putString("account", accountInfo.mAccount);
        editor.putString("nickName", accountInfo.mNickName);
        editor.putString("hasPassword", accountInfo.mHasPwd);
        editor.putString("token", accountInfo.mToken);
        // Alongside the account fields, purchase time, remaining time, member type and member
        // section count are reset to empty or 0.
        editor.putString("purchaseTime", "");
        editor.putInt("timeRemaining", 0);
        editor.putInt("memberType", 0);
        editor.putInt("memberSectionCount", 0);
        editor.putInt("sectionCount", accountInfo.mSectionCount);
        editor.apply();

        // Both a null reference and the literal string "null" are kept from reaching
        // FileUtils.setAccount.
        if (accountInfo.mAccount != null && !"null".equals(accountInfo.mAccount)) {
            FileUtils.setAccount(accountInfo.mAccount);
        }
        // Posted last, after the preferences edit has been applied in memory.
        notifyTokenChanged(accountInfo.mToken);
    }

    /**
     * 终端注册和登陆，先创建账号
     *
     * @return true if registered or a token already exists
     */
    @SuppressLint("HardwareIds")
    public boolean register() {
        synchronized (this) {
            // A non-empty stored token returns true at once with no network call; registration
            // runs only when AppFeatures reports no token.
            if (!ListUtil.isNotEmpty(AppFeatures.getToken())) {
                TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                String deviceId;
                String subscriberId;
                // Without a TelephonyManager, the DeviceIdentifier id and a random UUID are used.
                if (tm == null) {
                    deviceId = DeviceIdentifier.getInstance(context).getDeviceId();
                    subscriberId = UUID.randomUUID().toString();
                } else {
                    // Hardware ids are read only below Android Q and with READ_PHONE_STATE
                    // granted. The device id is then hashed, falling back to the DeviceIdentifier
                    // id when it is null or empty. A non-empty subscriber id is hashed; otherwise
                    // an unhashed random UUID is used.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q
                            && ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                        deviceId = HashUtils.hash(tm.getDeviceId() != null && !"".equals(tm.getDeviceId()) ? tm.getDeviceId() : DeviceIdentifier.getInstance(context).getDeviceId());
                        subscriberId = tm.getSubscriberId() != null && !"".equals(tm.getSubscriberId()) ? HashUtils.hash(tm.getSubscriberId()) : UUID.randomUUID().toString();
                    } else {
                        // Every other case falls back as in the branch without a TelephonyManager.
                        deviceId = DeviceIdentifier.getInstance(context).getDeviceId();
                        subscriberId = UUID.randomUUID().toString();
                    }
                }
                // regid carries the subscriber id and regmei the device id.
                List<RequestParameters> parameters = new ArrayList<>();
                parameters.add(new RequestParameters("regid", subscriberId));
                parameters.add(new RequestParameters("regmei", deviceId));

                String sUrl = UrlBuilder.build(ApiUrls.REGISTER, parameters);
                List<HttpHeader> headers = new ArrayList<>();
                headers.add(new HttpHeader("User-Agent", DpUtil.getUserAgent(context)));
                headers.add(new HttpHeader("Accept-Encoding", "gzip,deflate,sdch"));
                headers.add(new HttpHeader("ClientVersion", MainApplication.getClientVersion()));
                HttpResponse response = HttpClient.execute(HttpRequestBuilder.create(sUrl, headers).newBuilder().url(sUrl).build());
                // Status 0 saves the parsed account. Any other value, including -1 for a failed
                // request or parse, falls back to requestToken, whose result is returned.
                int status = parseUserInfoResponse(response);
                if (status == 0) {
                    saveAccountInfo();
                    Logger.log(3, null, "Register success");
                    return true;
                } else {
                    return requestToken();
                }
            } else {
                return true;
            }
        }
    }

    /**
     * Plain holder for the parsed register reply; toString prints the account, nickname and token.
     */
    private static class AccountInfo implements Serializable {
        String mToken;
        String mAccount;
        String mNickName;
        String mHasPwd;
        int mSectionCount;

        @Override
        public String toString() {
            return " Account：" + mAccount + " NickName：" + mNickName + " Token：" + mToken;
        }
    }
}
