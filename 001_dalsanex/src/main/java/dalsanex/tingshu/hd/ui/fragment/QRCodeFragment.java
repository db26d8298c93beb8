/*
 * Shows a QR code fetched through a presenter and reacts to its polled status. onActivityCreated
 * reads the arguments, creates the presenter, wires the refresh listeners and requests the first
 * code; onQRCodeLoaded then starts status polling until the code's expiry. onStatusChanged,
 * onLoginSuccess and the error callbacks either keep waiting, request a result, or close the host
 * activity through finishWithEvent, posting gift and login events that FragmentHome listens for.
 * Click, Enter key, onVisible and hiding the driving alert all re-request through refreshQrCode.
 */
package dalsanex.tingshu.hd.ui.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import dalsanex.tingshu.hd.R;
import dalsanex.tingshu.hd.common.AppSettings;
import dalsanex.tingshu.hd.event.NewbieGiftEvent;
import dalsanex.tingshu.hd.event.QRCodeScanEvent;
import dalsanex.tingshu.hd.event.UserLoginEvent;
import dalsanex.tingshu.hd.model.qrcode.QRCodeInfoResult;
import dalsanex.tingshu.hd.model.qrcode.QRCodeStatusInfo;
import dalsanex.tingshu.hd.model.user.User;
import dalsanex.tingshu.hd.presenter.QRCodePresenterImpl;
import dalsanex.tingshu.hd.presenter.contract.qrcode.QRCodeContractView;
import dalsanex.tingshu.hd.presenter.contract.qrcode.QRCodePresenter;
import dalsanex.tingshu.hd.sync.server.RecentSyncHelper;
import dalsanex.tingshu.hd.sync.server.SyncManager;
import dalsanex.tingshu.hd.util.CacheCleaner;
import dalsanex.tingshu.hd.util.ToastUtils;
import dalsanex.tingshu.hd.view.QRCodeView;
import dalsanex.tingshu.lib.util.StringUtil;

import butterknife.Bind;
import de.greenrobot.event.EventBus;
import butterknife.ButterKnife;

public class QRCodeFragment extends BaseFragment implements View.OnClickListener, View.OnKeyListener, QRCodeContractView {

    @Bind(R.id.qrcode_view)
    QRCodeView qrCodeView;

    @Bind(R.id.qrcode_view_disable)
    TextView drivingAlert;
    /**
     * contentType comes from type_key, default 3; it decides whether status 2 stops polling and
     * whether a login success closes the screen.
     */
    private int contentType;
    private int entityType;
    private int sectionId = -1;
    private String entityId;
    /**
     * Created in onActivityCreated; until then it is null and refreshQrCode does nothing.
     */
    QRCodePresenter presenter;

    /**
     * Stops the presenter at once, then 100 ms later finishes the host activity and posts event
     * when it is non-null; with no activity attached nothing is scheduled.
     */
    private void finishWithEvent(final Object event) {
        if (presenter != null) {
            presenter.stop();
        }
        if (getActivity() != null) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    getActivity().finish();
                    if (event != null) {
                        EventBus.getDefault().post(event);
                    }
                }
            }, 100);
        }
    }

    private void bindListeners() {
        qrCodeView.setOnClickListener(this);
        qrCodeView.setRefreshOnKeyListener(this);
    }

    @Override
    protected View createContentView(LayoutInflater inflater, @Nullable ViewGroup container) {
        View view = inflater.inflate(R.layout.fragment_qrcode_layout, container, true);
        ButterKnife.bind(this, view);
        com.yatoooon.screenadaptation.ScreenAdapterTools.getInstance().loadView(view);
        return view;
    }

    @Override
    public void showRefreshLayout() {
        qrCodeView.showRefreshLayout();
    }

    @Override
    public void onError(int code, String msg) {
        // An empty message turns the whole error into a no-op, error codes included.
        if (StringUtil.isEmpty(msg)) {
            return;
        }
        // Codes 12001 and 12002 clear the stored gift flag and post NewbieGiftEvent, so
        // FragmentHome hides its gift icon.
        if (code == 12001 || code == 12002) {
            AppSettings.putInt("canNewbieGift", 0);
            EventBus.getDefault().post(new NewbieGiftEvent());
        }
        showDataError();
        ToastUtils.show(msg);
    }

    @Override
    public void onQRCodeLoaded(QRCodeInfoResult qrCodeInfoResult) {
        // Polling starts only when the result carries QR code info, bounded by that info's expiry
        // time.
        if (qrCodeInfoResult.getQrCodeInfo() == null) {
            showDataError();
        } else {
            qrCodeView.initData(qrCodeInfoResult, contentType);
            presenter.startStatusPolling(qrCodeInfoResult.getQrCodeInfo().getExpiredTime());
        }
    }

    @Override
    public void onStatusChanged(QRCodeStatusInfo statusInfo) {
        qrCodeView.setQRCodeStatusInfo(statusInfo, contentType);
        Object event = null;
        // Status 2 requests the result and keeps the screen, stopping polling first when
        // contentType is 1; 3 closes with a QRCodeScanEvent; 4 posts NewbieGiftEvent at once and
        // then closes with null so it is not posted twice; any other status keeps polling.
        switch (statusInfo.getQrcodeStatus()) {
            case 2:
                if (contentType == 1) {
                    presenter.stop();
                }
                presenter.fetchResult(contentType);
                return;
            case 3:
                event = new QRCodeScanEvent();
                break;
            case 4:
                presenter.onGiftReceived();
                event = new NewbieGiftEvent();
                EventBus.getDefault().post(event);
                event = null;
                break;
            default:
                return;
        }
        finishWithEvent(event);
    }

    @Override
    public void onLoginSuccess(User user) {
        // Caches are cleared before the sync calls; the UserLoginEvent lets FragmentHome recompute
        // gift visibility, and only contentType 1 closes the screen.
        CacheCleaner.clearAll();
        //登录成功后同步数据
        SyncManager.getInstance().sync(true, true);
        RecentSyncHelper.sync(true);
        EventBus.getDefault().post(new UserLoginEvent(1));
        if (contentType == 1) {
            finishWithEvent(null);
        }
    }

    /**
     * Showing the alert hides the QR view without stopping the presenter; hiding it resets the
     * view and requests a fresh code before showing it again.
     */
    public void setDrivingAlertVisible(boolean isVisible) {
        if (isVisible) {
            drivingAlert.setVisibility(View.VISIBLE);
            qrCodeView.setVisibility(View.GONE);
        } else {
            qrCodeView.reset();
            refreshQrCode();
            drivingAlert.setVisibility(View.GONE);
            qrCodeView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onRefreshError(int code, String msg) {
        if (StringUtil.isEmpty(msg)) {
            return;
        }
        // 12010 shows the refresh layout and stops; 12002 stops, shows the data error and clears
        // the gift flag; any other code closes the screen. The toast follows in every case with a
        // non-empty message.
        if (code == 12010) {
            showRefreshLayout();
            presenter.stop();
        } else if (code == 12002) {
            presenter.stop();
            showDataError();
            AppSettings.putInt("canNewbieGift", 0);
            EventBus.getDefault().post(new NewbieGiftEvent());
        } else {
            finishWithEvent(null);
        }
        ToastUtils.show(msg);
    }

    @Override
    public void onNetworkError() {
        ToastUtils.show(R.string.net_connect_failure_info);
    }

    /**
     * Stops any running presenter work, hides the refresh layout and re-requests with the stored
     * arguments.
     */
    public void refreshQrCode() {
        if (presenter != null) {
            presenter.stop();
            qrCodeView.hideRefreshLayout();
            presenter.requestQRCode(contentType, entityType, entityId, sectionId);
        }
    }

    public void onVisible() {
        refreshQrCode();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle bundle = getArguments();
        // Missing arguments fall back to type 3, entity type 1, section -1 and entity id "0".
        contentType = bundle.getInt("type_key", 3);
        entityType = bundle.getInt("entity_type_key", 1);
        sectionId = bundle.getInt("entity_section_id_key", -1);
        entityId = bundle.getString("entity_id_key", "0");

        presenter = new QRCodePresenterImpl(getContext(), this);

        bindListeners();
        refreshQrCode();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Only the refresh layout's id resets the view and requests a new code.
            case R.id.rl_refresh_layout:
                qrCodeView.reset();
                refreshQrCode();
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            // Detaches the view from the presenter so no callbacks arrive after destruction.
            presenter.detach();
        }
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Enter key-down refreshes and is consumed; other keys and key-up pass on.
        if ((KeyEvent.KEYCODE_ENTER == keyCode) && event.getAction() == KeyEvent.ACTION_DOWN) {
            qrCodeView.reset();
            refreshQrCode();
            return true;
        }
        return false;
    }
}
