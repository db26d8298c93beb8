package dalsanex.tingshu.hd.presenter;

import android.content.Context;

import dalsanex.tingshu.hd.presenter.contract.PresenterContract;

/**
 * The base of the older presenters: the context and the view they load for; destroy lets go of
 * both so a late answer reaches no destroyed screen.
 */
public abstract class BasePresenter<V> implements PresenterContract.Presenter {

    protected Context context;
    protected V view;

    protected BasePresenter(Context context, V view) {
        this.context = context;
        this.view = view;
    }

    @Override
    public void destroy() {
        context = null;
        view = null;
    }
}
