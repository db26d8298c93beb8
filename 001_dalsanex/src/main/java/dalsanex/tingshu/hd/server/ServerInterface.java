package dalsanex.tingshu.hd.server;

import android.content.Context;

import com.evronia.sdk.OpenSDK;
import com.evronia.sdk.core.openapi.callback.OpenApiCallback;
import com.evronia.sdk.model.payment.CommodityPrice;

import dalsanex.tingshu.hd.model.pay.EntityPrice;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Blocking calls of the older chapter screens to the app's server (through the SDK's open API);
 * call them off the main thread.
 */
public final class ServerInterface {

    private static final long TIMEOUT_SECONDS = 15;

    private ServerInterface() {
    }

    /**
     * The price of an entity (type 1 book, 2 album; the base entity type of the server) with its
     * free ("frees") and bought ("buys") chapters as section lists ("1,4-6"), or null when the
     * server does not answer.
     */
    public static EntityPrice getEntityPrice(Context context, int type, long entityId) {
        final CommodityPrice[] answer = new CommodityPrice[1];
        final CountDownLatch done = new CountDownLatch(1);
        OpenSDK.Companion.api().queryPrice(entityId, type, new OpenApiCallback<CommodityPrice>() {
            @Override
            public void callback(CommodityPrice result) {
                answer[0] = result;
                done.countDown();
            }

            @Override
            public void error(int code, String msg) {
                done.countDown();
            }
        });
        try {
            done.await(TIMEOUT_SECONDS, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        CommodityPrice price = answer[0];
        if (price == null) {
            return null;
        }
        EntityPrice entityPrice = new EntityPrice();
        entityPrice.priceType = price.getPriceType() == null ? 0 : price.getPriceType();
        entityPrice.price = price.getPrice() == null ? 0 : price.getPrice();
        entityPrice.discountPrice = price.getRealPrice() == null ? entityPrice.price : price.getRealPrice();
        entityPrice.frees = price.getFrees();
        entityPrice.buys = price.getBuys();
        return entityPrice;
    }
}
