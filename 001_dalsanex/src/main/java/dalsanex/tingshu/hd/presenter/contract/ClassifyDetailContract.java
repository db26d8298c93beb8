package dalsanex.tingshu.hd.presenter.contract;

import android.content.Context;

import java.util.List;

/**
 * One tab of a category's detail screen (recommended, hot, new, a sub-category, a rank), page by
 * page.
 */
public interface ClassifyDetailContract {

    interface DataView<T> extends PresenterContract.PresenterView {

        void showFirstPage(List<T> items);

        /** A further page; empty when there is none. */
        void showMorePage(List<T> items);
    }

    interface Presenter {

        void requestData(Context context, int classifyId, int labelId, int sortId);

        /** lastId: the id of the last entry shown. */
        void requestMore(Context context, int classifyId, int labelId, int sortId, long lastId);
    }
}
