package dalsanex.tingshu.hd.presenter.view;

/**
 * A screen part that can show that it has nothing to show.
 */
public interface BaseView {

    void showEmptyState();
}
