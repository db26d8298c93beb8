package dalsanex.tingshu.hd.presenter.contract;

import java.util.List;

/**
 * A paged grid of books/albums (bought items, the brand area).
 */
public interface BookListContract {

    interface BookListView<T> extends PresenterContract.PresenterView {

        void showBooks(List<T> books);

        void appendBooks(List<T> books);

        void showNoMoreData();
    }

    interface Presenter {

        void loadFirstPage();

        void loadNextPage();

        /** The screen is gone: later answers are dropped. */
        void release();
    }
}
