/*
 * Shows top-level categories in a horizontally scrolling two-row grid and opens
 * ClassifyDetailActivity for a tapped one. The presenter is created while the content view is
 * built and loads straight away. It hands results to showCategories, which refills the adapter and
 * scrolls back to the start. Retry loads again, and becoming visible also returns the grid to its
 * start.
 */
package dalsanex.tingshu.hd.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import dalsanex.tingshu.hd.R;
import dalsanex.tingshu.hd.model.category.ClassifyFirstItem;
import dalsanex.tingshu.hd.presenter.ClassifyPresenter;
import dalsanex.tingshu.hd.presenter.contract.ClassifyContract;
import dalsanex.tingshu.hd.ui.AppHomeActivity;
import dalsanex.tingshu.hd.ui.ClassifyDetailActivity;
import dalsanex.tingshu.hd.ui.adapter.FragmentClassifyAdapter;
import dalsanex.tingshu.hd.ui.viewholder.decoration.ClassifySpaceDecoration;
import dalsanex.tingshu.hd.util.DimenUtil;
import dalsanex.tingshu.hd.util.PreferenceUtil;
import dalsanex.tingshu.hd.util.ToastUtil;

import com.yatoooon.screenadaptation.ScreenAdapterTools;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FragmentClassify extends BaseRecyclerFragment implements ClassifyContract.View<ClassifyFirstItem> {
    
    private ClassifyContract.Presenter presenter;
    /**
     * List handed to the adapter and read by onBridgeClick; a new one is created each time the
     * adapter is built.
     */
    private List<ClassifyFirstItem> categories;

    @Override
    protected View createContentView(LayoutInflater inflater, @Nullable ViewGroup container) {
        View rootView = super.createContentView(inflater, container);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER;
        // Wrap-content size with centre gravity centres the grid within a FrameLayout parent.
        recyclerView.setLayoutParams(lp);
        ScreenAdapterTools.getInstance().loadView(rootView);

        presenter = new ClassifyPresenter(getActivity(), this);
        // 第一次进入时，加载数据
        boolean created = PreferenceUtil.getBoolean(getActivity(), "first_in_app", true);
        loadCategories(created);
        return rootView;
    }

    private void loadCategories(boolean showLoadingView) {
        // The flag is inverted on the way to the presenter: a first run passes false, while
        // onRetry passes true.
        presenter.loadData(!showLoadingView);
    }

    @Override
    public void showNetError() {
        ToastUtil.showText(getResources().getString(R.string.tips_net_error));
    }

    @Override
    public void onBridgeClick(View view, int position) {
        // Taps are ignored while the list is empty, e.g. before the first load returns.
        if (categories.size() == 0) {
            return;
        }

        ClassifyFirstItem classifyFirstItem = categories.get(position);
        Intent intent = new Intent(context, ClassifyDetailActivity.class);
        Bundle bundle = new Bundle();
        String classifyLabel = classifyFirstItem.getName();
        String classifyName = context.getString(R.string.boutique);
        // When the name equals the boutique string resource, a fixed label is sent in its place.
        if (classifyName.equals(classifyLabel)){
            classifyLabel = "付费精品";
        }
        bundle.putString("classify_label", classifyLabel);
        bundle.putInt("classify_fid", classifyFirstItem.getId());
        // The sublist is cast to Serializable for the bundle, so its runtime type must implement
        // it or the cast throws.
        bundle.putSerializable("data", (Serializable) classifyFirstItem.getSubList());
        intent.putExtra("classify_detail_bundle", bundle);
        context.startActivity(intent);
    }

    @Override
    public void showCategories(List<ClassifyFirstItem> datas) {
        if (adapter != null) {
            ((FragmentClassifyAdapter) adapter).clearItems();
            ((FragmentClassifyAdapter) adapter).addItems(datas);
            ((FragmentClassifyAdapter) adapter).notifyDataSetChanged();
            recyclerView.scrollToPosition(0);
        }
    }

    @Override
    @SuppressLint("RestrictedApi")
    protected void onFocusSkipped() {
        super.onFocusSkipped();
        // The indicator line is hidden only inside AppHomeActivity, and only when the first
        // fragment in its fragment manager is a FragmentHome.
        if (getActivity() != null && (getActivity()) instanceof AppHomeActivity) {
            if (getActivity().getSupportFragmentManager()
                    .getFragments().get(0) instanceof FragmentHome) {
                ((FragmentHome) getActivity().getSupportFragmentManager()
                        .getFragments().get(0)).hideIndicatorLine();
            }
        }
    }

    @Override
    public void onRetry() {
        super.onRetry();
        loadCategories(false);
    }

    @Override
    protected RecyclerView.Adapter createRecyclerAdapter() {
        return createClassifyAdapter();
    }

    protected FragmentClassifyAdapter createClassifyAdapter() {
        categories = new ArrayList<>();
        return new FragmentClassifyAdapter(categories, this);
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        // With horizontal orientation the span count of 2 sets the number of rows, and the grid
        // scrolls sideways.
        return new GridLayoutManager(getActivity(), 2, RecyclerView.HORIZONTAL, false);
    }

    @Override
    protected RecyclerView.ItemDecoration createItemDecoration() {
        // Both spacing dimensions are read from resources and cast to int pixels for the
        // decoration.
        int spaceMostLeft = (int) DimenUtil.getDimension(getContext(), R.dimen.dimen_home_classify_item_space_mostleft);
        int spaceNormal = (int) DimenUtil.getDimension(getContext(), R.dimen.dimen_home_classify_item_space_normal);
        return new ClassifySpaceDecoration(spaceMostLeft, spaceNormal);
    }

    @Override
    public void setUserVisibleHint(boolean isVisible) {
        super.setUserVisibleHint(isVisible);
        // recyclerView is still null if the hint arrives before the view is created.
        if (isVisible && recyclerView != null) {
            recyclerView.scrollToPosition(0);
        }
    }
}
