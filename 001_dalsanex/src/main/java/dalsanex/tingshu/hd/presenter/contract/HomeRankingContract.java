package dalsanex.tingshu.hd.presenter.contract;

import java.util.List;

/**
 * The rank lists of the home page.
 */
public interface HomeRankingContract {

    interface DataView<T> extends PresenterContract.PresenterView {

        void showFirstPage(List<T> items);

        void showMorePage(List<T> items);
    }

    interface Presenter {

        /** refresh: reload without showing the loading state. */
        void requestData(boolean refresh);
    }
}
