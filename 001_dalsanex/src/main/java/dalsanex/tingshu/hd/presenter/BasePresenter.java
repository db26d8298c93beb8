package dalsanex.tingshu.hd.presenter;

import android.content.Context;

import dalsanex.tingshu.hd.presenter.contract.PresenterContract;
import dalsanex.tingshu.hd.util.NetworkUtils;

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

    /**
     * The start of the older presenters' loads: offline, [view] shows the network error and the load stops (false);
     * else it shows loading unless this is a refresh.
     */
    static boolean startLoad(Context context, PresenterContract.PresenterView view, boolean refresh) {
        if (!NetworkUtils.isConnected(context)) {
            view.showNetError();
            return false;
        }
        if (!refresh) view.showLoading();
        return true;
    }

    @Override
    public void destroy() {
        context = null;
        view = null;
    }
}
