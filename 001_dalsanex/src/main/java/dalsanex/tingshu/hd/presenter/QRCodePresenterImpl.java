package dalsanex.tingshu.hd.presenter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.evronia.sdk.OpenSDK;
import com.evronia.sdk.core.common.AccountHelper;
import com.evronia.sdk.core.openapi.callback.OpenApiCallback;
import com.evronia.sdk.model.qrcode.QRCode;
import com.evronia.sdk.model.qrcode.QRCodeStatus;
import com.evronia.sdk.model.user.UserInfo;

import dalsanex.tingshu.hd.common.AppSettings;
import dalsanex.tingshu.hd.model.qrcode.QRCodeInfo;
import dalsanex.tingshu.hd.model.qrcode.QRCodeInfoResult;
import dalsanex.tingshu.hd.model.qrcode.QRCodeStatusInfo;
import dalsanex.tingshu.hd.model.user.User;
import dalsanex.tingshu.hd.presenter.contract.qrcode.QRCodeContractView;
import dalsanex.tingshu.hd.presenter.contract.qrcode.QRCodePresenter;
import dalsanex.tingshu.hd.util.NetworkUtils;

/**
 * QR codes through the SDK's open API: a login code (contentType 1 and 3: the newbie gift comes
 * with the login) whose status is polled every 2 s. The server's login statuses (0 waiting,
 * 2 scanned, 1 logged in, 3 expired) become the screen's (1 scanned, 2 logged in, expired = 12010).
 * Purchases are made on the album screens; a purchase code (contentType 2) is not offered here.
 */
public class QRCodePresenterImpl implements QRCodePresenter {

    private static final long POLL_INTERVAL_MS = 2000;
    private static final String LOGIN_TYPE = "lr";

    private final Context context;
    private QRCodeContractView view;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private String key;
    private long expiredTime;
    private boolean polling;
    private UserInfo loggedInUser;
    private int lastStatus = -1;

    private final Runnable pollTask = new Runnable() {
        @Override
        public void run() {
            poll();
        }
    };

    public QRCodePresenterImpl(Context context, QRCodeContractView view) {
        this.context = context;
        this.view = view;
    }

    @Override
    public void requestQRCode(int contentType, int entityType, String entityId, int sectionId) {
        if (view == null) return;
        if (!NetworkUtils.isConnected(context)) {
            view.onNetworkError();
            return;
        }
        if (contentType == 2) {
            view.onError(12003, "请在专辑详情页购买");
            return;
        }
        lastStatus = -1;
        loggedInUser = null;
        OpenSDK.Companion.api().createQRCodeLogin(LOGIN_TYPE, new OpenApiCallback<QRCode>() {
            @Override
            public void callback(QRCode result) {
                if (view == null) return;
                if (result == null || result.getUrl() == null || result.getKey() == null) {
                    view.onError(6001, "二维码获取失败");
                    return;
                }
                key = result.getKey();
                QRCodeInfo info = new QRCodeInfo();
                info.setUrl(result.getUrl());
                info.setQrcodeKey(result.getKey());
                info.setExpiredTime(result.getExpireTime() == null ? 0 : result.getExpireTime());
                QRCodeStatusInfo statusInfo = new QRCodeStatusInfo();
                statusInfo.setQrcodeStatus(0);
                view.onQRCodeLoaded(new QRCodeInfoResult(info, statusInfo));
            }

            @Override
            public void error(int code, String msg) {
                if (view != null) view.onError(code, msg);
            }
        });
    }

    @Override
    public void startStatusPolling(long expiredTime) {
        this.expiredTime = expiredTime;
        polling = true;
        handler.removeCallbacks(pollTask);
        handler.postDelayed(pollTask, POLL_INTERVAL_MS);
    }

    private void poll() {
        if (!polling || view == null || key == null) return;
        if (expiredTime > 0 && System.currentTimeMillis() > expiredTime) {
            expired();
            return;
        }
        final String pollKey = key;
        OpenSDK.Companion.api().queryQRCodeLoginStatus(pollKey, LOGIN_TYPE, new OpenApiCallback<QRCodeStatus>() {
            @Override
            public void callback(QRCodeStatus result) {
                if (!polling || view == null || !pollKey.equals(key)) return;
                int status = result == null || result.getStatus() == null ? 0 : result.getStatus();
                if (status == 3) {
                    expired();
                    return;
                }
                if (status == 1 && result.getUserInfo() != null) {
                    loggedInUser = result.getUserInfo();
                    UserInfo user = result.getUserInfo();
                    AccountHelper.INSTANCE.saveUserTicket(ticket(result));
                    AppSettings.putString("nickName", user.getNickname() == null ? "" : user.getNickname());
                    AppSettings.putString("cover", user.getCover() == null ? "" : user.getCover());
                    changeStatus(2);
                } else if (status == 2) {
                    changeStatus(1);
                }
                if (polling) handler.postDelayed(pollTask, POLL_INTERVAL_MS);
            }

            @Override
            public void error(int code, String msg) {
                if (polling && view != null) handler.postDelayed(pollTask, POLL_INTERVAL_MS);
            }
        });
    }

    private static com.evronia.sdk.model.user.UserTicket ticket(QRCodeStatus status) {
        com.evronia.sdk.model.user.UserTicket ticket = new com.evronia.sdk.model.user.UserTicket();
        ticket.setAt(status.getAt());
        ticket.setRt(status.getRt());
        ticket.setUserInfo(status.getUserInfo());
        return ticket;
    }

    private void changeStatus(int status) {
        if (status == lastStatus) return;
        lastStatus = status;
        QRCodeStatusInfo info = new QRCodeStatusInfo();
        info.setQrcodeStatus(status);
        view.onStatusChanged(info);
    }

    private void expired() {
        stop();
        view.onRefreshError(12010, "二维码已过期，请刷新");
    }

    @Override
    public void fetchResult(int contentType) {
        if (view == null || loggedInUser == null) return;
        User user = new User();
        user.setUserId(loggedInUser.getUserId() == null ? 0 : loggedInUser.getUserId());
        user.setNickName(loggedInUser.getNickname());
        user.setCover(loggedInUser.getCover());
        user.setToken(AccountHelper.INSTANCE.getAccessToken());
        view.onLoginSuccess(user);
    }

    @Override
    public void onGiftReceived() {
        AppSettings.putInt("canNewbieGift", 0);
    }

    @Override
    public void stop() {
        polling = false;
        handler.removeCallbacks(pollTask);
    }

    @Override
    public void detach() {
        stop();
        view = null;
    }
}
