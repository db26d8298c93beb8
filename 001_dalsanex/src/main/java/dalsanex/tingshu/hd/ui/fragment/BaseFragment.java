/*
 * Base for the app's fragments: onCreateView inflates fragment_base, which holds a content
 * container and a shared loading/empty/error layout, and hands the container to the abstract
 * createContentView for the subclass to fill. The show methods switch visibility between those two
 * areas, and the reload button on the error screens runs onReload, which shows loading and calls
 * the onRetry hook two seconds later. The data-state callbacks do nothing by default.
 */
package dalsanex.tingshu.hd.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import dalsanex.tingshu.hd.R;
import dalsanex.tingshu.hd.exception.NetErrorException;
import dalsanex.tingshu.hd.exception.SystemErrorException;
import dalsanex.tingshu.hd.presenter.contract.PresenterContract;
import dalsanex.tingshu.hd.util.ToastUtil;
import dalsanex.tingshu.hd.view.CommLoadingOrEmptyLayout;
import dalsanex.tingshu.hd.view.CommNetErrorLayout;

/**
 * Fragment 基类类
 */
public abstract class BaseFragment extends Fragment implements PresenterContract.PresenterView, DataStateView, CommNetErrorLayout.OnReloadClickListener {

    FragmentActivity activity;

    Context context;

    ViewGroup contentLayout;
    CommLoadingOrEmptyLayout loadingLayout;
    View rootView;


    /**
     * Builds a fragment through its no-argument constructor by reflection; returns null if
     * instantiation fails, and sets arguments only when args is non-null.
     */
    public static <F extends BaseFragment> F newFragment(Bundle args, Class<F> clazz) {
        F fragment = null;
        try {
            fragment = clazz.newInstance();
        } catch (java.lang.InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        if (fragment != null && args != null) {
            fragment.setArguments(args);
        }
        return fragment;
    }

    protected abstract View createContentView(LayoutInflater inflate, @Nullable ViewGroup parent);


    @Override
    public void onDataUpdate(Object... args) {

    }

    @Override
    public void onDataStart() {

    }

    @Override
    public void onDataEnd() {

    }

    @Override
    public void showContent() {
        // These layouts are found in onCreateView, so every show method depends on the view having
        // been created.
        loadingLayout.setVisibility(View.GONE);
        contentLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void showLoading() {
        loadingLayout.setVisibility(View.VISIBLE);
        loadingLayout.showLoadingLayout();
        contentLayout.setVisibility(View.GONE);
    }

    @Override
    public void showErrorTip(Throwable error) {
        // Only the two known exception types produce a toast; any other error, or null, is
        // ignored.
        if (error instanceof NetErrorException) {
            ToastUtil.show(R.string.tips_net_error);
        } else if (error instanceof SystemErrorException) {
            ToastUtil.show(R.string.tips_system_error);
        }
    }

    @Override
    public void showNetError() {
        loadingLayout.setVisibility(View.VISIBLE);
        loadingLayout.showNetErrorLayout();
        // Both error screens register this fragment as reload listener, which leads to onReload.
        loadingLayout.setOnReloadClickListener(this);
        contentLayout.setVisibility(View.GONE);
    }

    @Override
    public void showDataError() {
        loadingLayout.setVisibility(View.VISIBLE);
        loadingLayout.showErrorDataLayout();
        loadingLayout.setOnReloadClickListener(this);
        contentLayout.setVisibility(View.GONE);
    }

    @Override
    public void showEmpty() {
        loadingLayout.setVisibility(View.VISIBLE);
        loadingLayout.showEmptyDataLayout();
        contentLayout.setVisibility(View.GONE);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Null until the activity is created; context is instead set from the inflater in
        // onCreateView.
        this.activity = getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflate, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        context = inflate.getContext();
        rootView = inflate.inflate(R.layout.fragment_base, container, false);
        contentLayout = rootView.findViewById(R.id.fl_content_layout);
        loadingLayout = rootView.findViewById(R.id.loadingOrEmptyLayout);
        // The returned view is ignored; subclasses attach their content into contentLayout.
        createContentView(inflate, contentLayout);
        return rootView;
    }

    @Override
    public void onReload() {
        showLoading();
        // A new Handler bound to the calling thread's looper runs onRetry after a fixed 2000 ms.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                onRetry();
            }
        }, 2000);
    }

    public void onRetry() {

    }
}
