/*
 * Holds a single scan-status code for a QR code, stored and returned as a plain int with no range
 * check.
 */
package dalsanex.tingshu.hd.model.qrcode;

import dalsanex.tingshu.hd.model.BaseModel;

/**
 * 二维码扫描状态
 *
 */
public class QRCodeStatusInfo extends BaseModel {
    /**
     * 二维码状态
     */
    private int qrcodeStatus;

    public int getQrcodeStatus() {
        return qrcodeStatus;
    }

    public void setQrcodeStatus(int qrcodeStatus) {
        this.qrcodeStatus = qrcodeStatus;
    }
}
