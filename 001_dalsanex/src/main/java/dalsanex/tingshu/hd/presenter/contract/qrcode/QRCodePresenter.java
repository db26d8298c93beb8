package dalsanex.tingshu.hd.presenter.contract.qrcode;

/**
 * Requests a QR code (login, purchase or newbie gift) and follows its status until it is used.
 */
public interface QRCodePresenter {

    /** contentType: 1 login, 2 purchase of the entity, 3 newbie gift. */
    void requestQRCode(int contentType, int entityType, String entityId, int sectionId);

    /** Polls the status of the current code until expiredTime (ms since the epoch; 0 = no limit). */
    void startStatusPolling(long expiredTime);

    /** The code was used: fetch what it gave (the signed-in user for a login). */
    void fetchResult(int contentType);

    void onGiftReceived();

    /** Stops polling. */
    void stop();

    /** The screen is gone: stops and drops it. */
    void detach();
}
