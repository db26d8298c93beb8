/*
 * Supplies a titled list screen: the layout fragment_simple_list_layout is inflated into the
 * container BaseFragment provides, the title bar, title and RecyclerView are looked up, and the
 * list is then wired with a layout manager and an adapter from overridable hooks. Subclasses
 * implement createAdapter and may replace createLayoutManager, which defaults to a vertical
 * LinearLayoutManager.
 */
package dalsanex.tingshu.hd.ui.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import dalsanex.tingshu.hd.R;

import com.yatoooon.screenadaptation.ScreenAdapterTools;

public abstract class AbstractSimpleListFragment<T extends RecyclerView.Adapter> extends BaseFragment {

    private RecyclerView.LayoutManager layoutManager;
    protected View titleBar;
    protected RecyclerView recyclerView;
    protected T adapter;
    protected TextView titleView;

    @Nullable
    @Override
    protected View createContentView(LayoutInflater inflate, @Nullable ViewGroup parent) {
        // With attachToRoot true the inflater returns parent itself, so rootView is the container
        // and the lookups below search its newly added children.
        View rootView = inflate.inflate(R.layout.fragment_simple_list_layout, parent, true);
        ScreenAdapterTools.getInstance().loadView(rootView);
        titleBar = rootView.findViewById(R.id.titlebar);
        recyclerView = rootView.findViewById(R.id.recycler_view);
        titleView = rootView.findViewById(R.id.title);
        initRecyclerView();
        return rootView;
    }


    protected void initRecyclerView() {
        recyclerView.setHasFixedSize(true);
        layoutManager = createLayoutManager();
        recyclerView.setLayoutManager(layoutManager);
        adapter = createAdapter();
        // createAdapter may return null, in which case the list is left without an adapter.
        if (adapter != null) {
            recyclerView.setAdapter(adapter);
        }

    }

    protected RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(context);
    }

    protected abstract T createAdapter();


}
