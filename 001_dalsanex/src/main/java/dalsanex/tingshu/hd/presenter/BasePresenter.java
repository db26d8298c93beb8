package dalsanex.tingshu.hd.presenter;

import android.content.Context;

import com.evronia.sdk.core.openapi.callback.OpenApiCallback;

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

    /**
     * The callback of one of several sub-requests that share [pending]: [take] gets its answer (none on an error);
     * the last of them to answer runs [allAnswered].
     */
    abstract static class Joined<T> implements OpenApiCallback<T> {
        private final int[] pending;
        private final Runnable allAnswered;

        Joined(int[] pending, Runnable allAnswered) {
            this.pending = pending;
            this.allAnswered = allAnswered;
        }

        abstract void take(T result);

        @Override
        public final void callback(T result) {
            if (result != null) take(result);
            done();
        }

        @Override
        public final void error(int code, String message) {
            done();
        }

        private void done() {
            if (--pending[0] == 0) allAnswered.run();
        }
    }

    @Override
    public void destroy() {
        context = null;
        view = null;
    }
}
