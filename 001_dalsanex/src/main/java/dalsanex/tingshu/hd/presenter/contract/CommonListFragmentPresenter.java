package dalsanex.tingshu.hd.presenter.contract;

/**
 * The presenter of the generic list fragment (CommonListFragment).
 */
public interface CommonListFragmentPresenter extends PresenterContract.Presenter {

    /** Loads the first page; the flags are the subclass's (e.g. show loading, read cache, write cache). */
    void loadData(boolean showLoading, boolean readCache, boolean writeCache);

    /** Loads the page after the last one loaded. */
    void loadMore();
}
