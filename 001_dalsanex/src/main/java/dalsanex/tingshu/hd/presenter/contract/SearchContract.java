package dalsanex.tingshu.hd.presenter.contract;

import java.util.List;

/**
 * Search results of one kind (albums or books) for a keyword, page by page.
 */
public interface SearchContract {

    interface SearchView<T> extends PresenterContract.PresenterView {

        /** The first page; hasMore: more pages follow. */
        void onRefreshData(List<T> data, boolean hasMore);

        /** A further page. */
        void onLoadMoreData(List<T> data, boolean hasMore);

        /** The number of result pages (0 when none), for the search screen's tab. */
        void postPageEvent(long totalPage);
    }

    interface SearchPresenter {

        /** searchType: how the keyword was entered (0 typed, 1 voice). */
        void setSearchParams(String keyword, int searchType);

        /** refresh: load again without showing the loading state. */
        void loadData(boolean refresh);

        void loadMore();
    }
}
