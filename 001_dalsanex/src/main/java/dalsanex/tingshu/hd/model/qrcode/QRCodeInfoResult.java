/*
 * Result of fetching a QR code, built either as a failure with status and msg or as a success with
 * the code and its scan status.
 */
package dalsanex.tingshu.hd.model.qrcode;

import dalsanex.tingshu.hd.model.BaseModel;

/**
 * 获取二维码的结果
 *
 */
public class QRCodeInfoResult extends BaseModel {
    private int status;
    private String msg;
    private QRCodeInfo qrCodeInfo;
    private QRCodeStatusInfo statusInfo;

    /**
     * Leaves qrCodeInfo and statusInfo null.
     */
    public QRCodeInfoResult(int status, String msg) {
        super();
        this.status = status;
        this.msg = msg;
    }

    /**
     * Leaves status at 0 and msg null.
     */
    public QRCodeInfoResult(QRCodeInfo qrCodeInfo, QRCodeStatusInfo statusInfo) {
        super();
        this.qrCodeInfo = qrCodeInfo;
        this.statusInfo = statusInfo;
    }

    public String getMsg() {
        return msg;
    }

    public QRCodeInfo getQrCodeInfo() {
        return qrCodeInfo;
    }

    public int getStatus() {
        return status;
    }

    public QRCodeStatusInfo getStatusInfo() {
        return statusInfo;
    }
}
