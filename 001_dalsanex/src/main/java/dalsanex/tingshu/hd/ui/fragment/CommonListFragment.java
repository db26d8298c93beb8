/*
 * Generic list page whose presenter and adapter types come from the fragment arguments
 * "presenter_clazz" and "adapter_clazz". onCreate reads both classes, createAdapter builds the
 * adapter from its class, onActivityCreated creates the presenter when absent and asks it to load
 * data, scroll-driven load-more goes to presenter.loadMore, and onDestroyView releases the
 * presenter.
 */
package dalsanex.tingshu.hd.ui.fragment;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import dalsanex.tingshu.hd.presenter.CommonListFragmentPresenterImpl;
import dalsanex.tingshu.hd.presenter.contract.ListPresenterContract;
import dalsanex.tingshu.hd.ui.adapter.BaseRecycleViewAdapter;
import dalsanex.tingshu.hd.ui.adapter.CommonListAdapter;

public class CommonListFragment<T> extends AbstractSimpleListFragment implements
        ListPresenterContract.ListView<T>,
        BaseRecycleViewAdapter.OnLoadMoreListener {

    CommonListFragmentPresenterImpl presenter;
    Class presenterClass;
    Class adapterClass;
    @Override
    public void onLoadMore() {
        if (presenter != null) {
            presenter.loadMore();
        }
    }

    @Override
    protected RecyclerView.Adapter createAdapter() {
        return createCommonAdapter();
    }

    protected CommonListAdapter<T> createCommonAdapter() {
        if (adapterClass != null) {
            return CommonListAdapter.create(this, adapterClass);
        }
        // Without an adapter class in the arguments this returns null, so the list gets no
        // adapter.
        return null;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The presenter is created once per view, and loadData runs every time the activity is
        // created.
        if (presenter == null && presenterClass != null) {
            // The presenter receives the context, this fragment as its list view, the presenter
            // class and the fragment arguments.
            presenter = CommonListFragmentPresenterImpl.create(context, this, presenterClass, getArguments());
        }
        if (presenter != null) {
            presenter.loadData(true, true, true);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            presenterClass = (Class) bundle.getSerializable("presenter_clazz");
            adapterClass = (Class) bundle.getSerializable("adapter_clazz");
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (presenter != null) {
            // The presenter is destroyed together with the view, and the field is cleared.
            presenter.destroy();
            presenter = null;
        }
    }
}
