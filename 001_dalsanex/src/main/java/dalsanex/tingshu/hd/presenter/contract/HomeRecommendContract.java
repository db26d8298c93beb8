package dalsanex.tingshu.hd.presenter.contract;

import java.util.List;

/**
 * The recommend page of the older home screen.
 */
public interface HomeRecommendContract {

    interface HomeRecommendView<T> extends PresenterContract.PresenterView {

        void onRefreshData(List<T> data, boolean hasMore);
    }

    interface HomeRecommendPresenter<T> {

        /** refresh: reload without showing the loading state. */
        void loadData(boolean refresh);

        /** The album/book id an entry opens. */
        long getDetailId(T item);
    }
}
