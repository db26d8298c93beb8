/*
 * Pages through the signed-in user's purchases, one request per page, and hands each page to
 * onPage with a flag saying whether more remain.
 */
package dalsanex.tingshu.hd.presenter;

import android.content.Context;

import com.evronia.sdk.OpenSDK;
import com.evronia.sdk.core.openapi.callback.OpenApiCallback;
import com.evronia.sdk.model.payment.PurchasedResult;

import dalsanex.tingshu.hd.model.book.BookItem;
import dalsanex.tingshu.hd.presenter.contract.BookListContract;

/**
 * The signed-in user's bought albums and books through the SDK's open API, page by page.
 */
public class BoughtPresenter extends AbstractBookListPresenter {

    public BoughtPresenter(Context context, BookListContract.BookListView<BookItem> view, int spanCount) {
        super(context, view, spanCount);
    }

    @Override
    protected void loadPage(final int pageNum) {
        OpenSDK.Companion.api().fetchMyPurchasedList(pageNum, pageSize, new OpenApiCallback<PurchasedResult>() {
            @Override
            public void callback(PurchasedResult result) {
                // A null result or a null total counts as total 0, so that page reports nothing
                // more. More remain while pages seen so far fall short of the total: with pageSize
                // 20 and total 45, page 2 gives 40 < 45 (more), page 3 gives 60 < 45 (last).
                int total = result == null || result.getTotal() == null ? 0 : result.getTotal();
                onPage(pageNum, result == null ? null : result.getList(), pageNum * pageSize < total);
            }

            @Override
            public void error(int code, String msg) {
                // The SDK's code and message are dropped; the base class only learns that the page
                // failed.
                onError();
            }
        });
    }
}
