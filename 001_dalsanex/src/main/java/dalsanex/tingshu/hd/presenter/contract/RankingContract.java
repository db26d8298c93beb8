/*
 * A rank list screen and its presenter: the presenter loads the first or a further page of a rank,
 * and the view shows it or the end.
 */
package dalsanex.tingshu.hd.presenter.contract;

import android.content.Context;

import java.util.List;

/**
 * One rank list, page by page.
 */
public interface RankingContract {

    interface RankingView<T> extends PresenterContract.PresenterView {

        void onRefreshData(List<T> data);

        void onLoadMoreData(List<T> data);

        void showNoMoreData();
    }

    interface RankingPresenter {

        void loadData(Context context, int rankId, int rankType);

        void loadMore(Context context, int rankId, int rankType);
    }
}
