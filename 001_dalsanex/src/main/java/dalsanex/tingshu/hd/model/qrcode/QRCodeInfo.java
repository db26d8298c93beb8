/*
 * Plain holder for a QR code: its key, url, expiry time and the newbie gift title and description;
 * each field has one getter and one setter with no checks or conversion.
 */
package dalsanex.tingshu.hd.model.qrcode;

import dalsanex.tingshu.hd.model.BaseModel;

/**
 * 二维码信息
 *
 */
public class QRCodeInfo extends BaseModel {
    /**
     * 二维码超时
     */
    private long expiredTime;
    /**
     * 新手礼的描述
     */
    private String newbieGiftDesc;
    /**
     * 新手礼的标题
     */
    private String newbieGiftTitle;
    /**
     * 二维码的key
     */
    private String qrcodeKey;
    /**
     * 二维码的地址
     */
    private String url;

    /**
     * Returned exactly as set; nothing here compares it with the current time.
     */
    public long getExpiredTime() {
        return expiredTime;
    }

    public String getNewbieGiftDesc() {
        return newbieGiftDesc;
    }

    public String getNewbieGiftTitle() {
        return newbieGiftTitle;
    }

    public String getQrcodeKey() {
        return qrcodeKey;
    }

    public String getUrl() {
        return url;
    }

    public void setExpiredTime(long expiredTime) {
        this.expiredTime = expiredTime;
    }

    public void setNewbieGiftDesc(String newbieGiftDesc) {
        this.newbieGiftDesc = newbieGiftDesc;
    }

    public void setNewbieGiftTitle(String newbieGiftTitle) {
        this.newbieGiftTitle = newbieGiftTitle;
    }

    /**
     * The key is stored as given, with no null or format check.
     */
    public void setQrcodeKey(String qrcodeKey) {
        this.qrcodeKey = qrcodeKey;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
