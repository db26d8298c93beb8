package dalsanex.tingshu.hd.presenter.contract;

import java.util.List;

/**
 * A paged recommendation list (the pages of the older recommend tab screen).
 */
public interface RecommendContract {

    interface RecommendView<T> extends PresenterContract.PresenterView {

        void onRefreshData(List<T> data, boolean hasMore);

        void onLoadMoreData(List<T> data, boolean hasMore);
    }

    interface RecommendPresenter<T> {

        /** Loads the first page; refresh: without showing the loading state. */
        void loadData(boolean refresh);

        /** Loads the page after the last one loaded. */
        void loadMore();

        /** The album/book id an entry opens. */
        long getDetailId(T item);
    }
}
