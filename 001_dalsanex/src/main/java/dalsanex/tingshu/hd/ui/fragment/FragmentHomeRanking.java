/*
 * Shows the home screen's ranking lists as one horizontal row and opens a ranking detail screen on
 * click. createContentView builds the HomeRankingPresenter, centers the list and requests data
 * with a flag taken from the first_in_app preference. Results come back through showFirstPage,
 * which replaces the adapter's items. A click sends the whole item list and the clicked position
 * to ClassifyDetailActivity.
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
import dalsanex.tingshu.hd.model.rank.HomeRankingList;
import dalsanex.tingshu.hd.presenter.HomeRankingPresenter;
import dalsanex.tingshu.hd.presenter.contract.HomeRankingContract;
import dalsanex.tingshu.hd.ui.AppHomeActivity;
import dalsanex.tingshu.hd.ui.ClassifyDetailActivity;
import dalsanex.tingshu.hd.ui.adapter.HomeRankingAdapter;
import dalsanex.tingshu.hd.ui.viewholder.decoration.MineSpaceDecoration;
import dalsanex.tingshu.hd.util.DimenUtil;
import dalsanex.tingshu.hd.util.PreferenceUtil;
import dalsanex.tingshu.hd.util.ToastUtil;

import com.yatoooon.screenadaptation.ScreenAdapterTools;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FragmentHomeRanking extends BaseRecyclerFragment implements HomeRankingContract.DataView<Object> {
    /**
     * Created in createContentView, before the first loadRankings call.
     */
    private HomeRankingContract.Presenter presenter;
    /**
     * The list given to the adapter; openRankingDetail checks it and sends it on.
     */
    private List<Object> items;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    protected View createContentView(LayoutInflater inflater, @Nullable ViewGroup container) {
        View v = super.createContentView(inflater, container);
        // The presenter must exist before loadRankings below, which calls it.
        presenter = new HomeRankingPresenter(getActivity(), this);
        recyclerView.setHasFixedSize(true);
        // Wraps content and centers the list inside its FrameLayout parent.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        recyclerView.setLayoutParams(params);
        ScreenAdapterTools.getInstance().loadView(v);
        // first_in_app defaults to true, so an unset preference leads to requestData(false).
        loadRankings(PreferenceUtil.getBoolean(getActivity(), "first_in_app", true));
        return v;
    }

    @Override
    protected RecyclerView.Adapter createRecyclerAdapter() {
        return createAdapter();
    }

    @SuppressLint("RestrictedApi")
    @Override
    protected void onFocusSkipped() {
        super.onFocusSkipped();
        // Only when hosted by AppHomeActivity, with a FragmentHome as the first fragment in its
        // manager, is that fragment's indicator line hidden.
        if (getActivity() != null && getActivity() instanceof AppHomeActivity && getActivity().getSupportFragmentManager().getFragments().get(0) instanceof FragmentHome) {
            FragmentHome recommend = (FragmentHome) getActivity().getSupportFragmentManager().getFragments().get(0);
            recommend.hideIndicatorLine();
        }
    }

    @Override
    public void showNetError() {
        ToastUtil.show(getResources().getString(R.string.tips_net_error));
    }

    protected HomeRankingAdapter createAdapter() {
        items = new ArrayList<>();
        return new HomeRankingAdapter(items, this);
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        // One span laid out horizontally gives a single scrolling row.
        return new GridLayoutManager(context, 1, GridLayoutManager.HORIZONTAL, false);
    }

    @Override
    protected RecyclerView.ItemDecoration createItemDecoration() {
        // Left and right gaps come from dimension resources, cast down to whole pixels.
        int spaceLeft = (int) DimenUtil.getDimension(getContext(), R.dimen.dimen_home_classify_item_space_mostleft);
        int spaceRight = (int) DimenUtil.getDimension(getContext(), R.dimen.dimen_13dp);
        return new MineSpaceDecoration(
                spaceLeft,
                spaceRight
        );
    }

    private void loadRankings(boolean showLoadingView) {
        // The presenter gets the inverse of showLoadingView, so loadRankings(true) calls
        // requestData(false).
        presenter.requestData(!showLoadingView);
    }

    @Override
    public void onBridgeClick(View view, int position) {
        openRankingDetail(position);
    }

    /*
        点击跳转到 音频排行详情界面
     */
    private void openRankingDetail(int position) {
        // Clicks on an empty list, or on an item that is not a ranking list, are ignored.
        if (items.size() == 0 || !(items.get(position) instanceof HomeRankingList.RankingData.RankingList)) return;
        Intent intent = new Intent(getActivity(), ClassifyDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("position", position);
        // The whole item list is sent, not just the clicked item, together with the position to
        // pick from it.
        bundle.putSerializable("data", (Serializable) items);
        intent.putExtra("ranking_detail_bundle", bundle);
        intent.putExtra("classify_detail_type", 2);
        startActivity(intent);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && recyclerView != null) {
            // Each time the page becomes visible, the row scrolls back to its first item.
            recyclerView.scrollToPosition(0);
        }
    }

    @Override
    public void onRetry() {
        super.onRetry();
        // Retries pass false, so requestData(true) runs, the opposite of the first-launch call.
        loadRankings(false);
    }

    @Override
    public void showFirstPage(List<Object> items) {
        // Items are replaced and redrawn only once the adapter exists.
        if (adapter != null) {
            ((HomeRankingAdapter) adapter).clearItems();
            ((HomeRankingAdapter) adapter).addItems(items);
            ((HomeRankingAdapter) adapter).notifyDataSetChanged();
        }
    }

    @Override
    public void showMorePage(List<Object> items) {

    }
}
