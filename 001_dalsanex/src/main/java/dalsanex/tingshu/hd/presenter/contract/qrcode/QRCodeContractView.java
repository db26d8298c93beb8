package dalsanex.tingshu.hd.presenter.contract.qrcode;

import dalsanex.tingshu.hd.model.qrcode.QRCodeInfoResult;
import dalsanex.tingshu.hd.model.qrcode.QRCodeStatusInfo;
import dalsanex.tingshu.hd.model.user.User;

/**
 * The QR code screen: shows the code, its scan status and the result of a login or purchase.
 */
public interface QRCodeContractView {

    void onQRCodeLoaded(QRCodeInfoResult qrCodeInfoResult);

    /** Status codes: 1 scanned, 2 logged in, 3 bought, 4 gift received. */
    void onStatusChanged(QRCodeStatusInfo statusInfo);

    void onLoginSuccess(User user);

    /** The code could not be made (code and message of the server). */
    void onError(int code, String msg);

    /** The code is no longer valid; 12010 = expired, it may be refreshed. */
    void onRefreshError(int code, String msg);

    void onNetworkError();

    void showRefreshLayout();
}
