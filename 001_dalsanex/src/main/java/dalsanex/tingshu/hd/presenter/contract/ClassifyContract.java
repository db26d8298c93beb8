package dalsanex.tingshu.hd.presenter.contract;

import java.util.List;

/**
 * The category page: the first-level categories with their sub-categories.
 */
public interface ClassifyContract {

    interface View<T> extends PresenterContract.PresenterView {

        void showCategories(List<T> categories);
    }

    interface Presenter {

        /** refresh: reload without showing the loading state. */
        void loadData(boolean refresh);
    }
}
