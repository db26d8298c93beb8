/*
 * Shows one tab page of a category detail screen as a grid, picking its presenter from the page's
 * arguments and loading data only when the page is visible. onLayoutReady reads the tab position,
 * category id, sort id and sort bean. selectPresenter then builds a boutique presenter, a
 * RankListPresenter (category 1000) or an ordinary category presenter, chosen by position. The
 * first page is requested there if the page is visible, or later by setUserVisibleHint while the
 * list is still empty. Presenter callbacks replace or append adapter items, and a SortChangeEvent
 * on EventBus rebuilds the presenter for the matching page.
 */
package dalsanex.tingshu.hd.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import dalsanex.tingshu.hd.R;
import dalsanex.tingshu.hd.event.SortChangeEvent;
import dalsanex.tingshu.hd.model.ClassifySortBean;
import dalsanex.tingshu.hd.model.album.AlbumDetial;
import dalsanex.tingshu.hd.model.book.BookItem;
import dalsanex.tingshu.hd.model.recommend.Recommend;
import dalsanex.tingshu.hd.presenter.BoutiquePresenter;
import dalsanex.tingshu.hd.presenter.ClassifyListPresenter;
import dalsanex.tingshu.hd.presenter.ClassifyRecommendPresenter;
import dalsanex.tingshu.hd.presenter.RankListPresenter;
import dalsanex.tingshu.hd.presenter.contract.ClassifyDetailContract;
import dalsanex.tingshu.hd.ui.DetailActivity;
import dalsanex.tingshu.hd.ui.adapter.BaseRecycleViewAdapter;
import dalsanex.tingshu.hd.ui.adapter.ClassifyDetailAdapter;
import dalsanex.tingshu.hd.util.ToastUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the presenter's view for first pages, more pages and errors, and as the adapter's
 * load-more listener.
 */
public class FragmentClassifyChildDetail extends BaseFragmentChildDetail implements ClassifyDetailContract.DataView<Object>, BaseRecycleViewAdapter.OnLoadMoreListener {

    /**
     * Built by selectPresenter and null until onLayoutReady runs, which is why requestFirstPage
     * checks it.
     */
    private ClassifyDetailContract.Presenter presenter;

    /**
     * 分类的id
     */
    private int classifyId;

    /**
     * Sort argument sent with every request: read from "sid", then replaced with 295 on ranking
     * page 2 and with classifyId on ordinary pages 1 and 2.
     */
    private int sortId;

    /**
     * Default pages read its sort field to build their presenter, and onEventMainThread overwrites
     * that field.
     */
    private ClassifySortBean sortBean;

    /**
     * Read from "classify_boutique"; it turns on price display and sends selectPresenter to the
     * boutique presenters.
     */
    protected boolean boutique;
    /**
     * The list given to the adapter constructor; openItem indexes it by the clicked position.
     */
    private List<Object> items;
    private int position;

    @Override
    protected RecyclerView.Adapter createRecyclerAdapter() {
        return newAdapter();
    }

    protected ClassifyDetailAdapter newAdapter() {
        // A new list is made with each adapter, so items always refers to the list given to the
        // newest adapter.
        items = new ArrayList<>();
        return new ClassifyDetailAdapter(items, this);
    }

    @Override
    public void onBridgeClick(View view, int position) {
        openItem(position);
    }

    @Override
    public void showFirstPage(List<Object> items) {
        if (adapter != null) {
            // A successful first page resets the retry count, so the empty-content toast in
            // showDataError only follows retries made after this point.
            emptyCount = 0;
            // Turns load-more back on after showMorePage has switched it off on an empty page.
            setLoadMoreEnabled(true);
            ((ClassifyDetailAdapter)adapter).clearItems();
            ((ClassifyDetailAdapter)adapter).addItems(items);
            ((ClassifyDetailAdapter)adapter).notifyDataSetChanged();
        }
    }

    @Override
    public void showErrorTip(Throwable t) {
        super.showErrorTip(t);
        // Load-more stays on after an error, so further scrolling can try again.
        setLoadMoreEnabled(true);
    }

    @Override
    public void showMorePage(List<Object> items) {
        // Taken before appending so the insert range starts at the old end: 20 items plus 10 new
        // ones notifies 10 inserts from index 20.
        int oldSize = ((ClassifyDetailAdapter)adapter).getItemCount();
        // A null or empty page marks the end; load-more stays off until a first page or an error
        // turns it back on.
        if (items == null || items.size() == 0) {
            setLoadMoreEnabled(false);
            ToastUtil.show(R.string.no_more_data);
        } else if (adapter != null) {
            setLoadMoreEnabled(true);
            ((ClassifyDetailAdapter)adapter).addItems(items);
            int addCount = items.size();
            ((ClassifyDetailAdapter)adapter).notifyItemRangeInserted(oldSize, addCount);
        }
    }

    @Override
    public void showDataError() {
        super.showDataError();
        ((ClassifyDetailAdapter) adapter).getItems().clear();
        // emptyCount is raised by onRetry and reset by showFirstPage, so this toast appears only
        // when a retry comes back with no content.
        if (emptyCount > 0) ToastUtil.show("未发现内容，请稍后重试");
    }

    private void loadNextPage() {
        int count = ((ClassifyDetailAdapter) adapter).getItems().size();
        long lastId = 0;
        // Only category 1000 pages by cursor, sending the id of the last loaded item; the cast
        // needs that item to be an AlbumDetial. Other categories send 0.
        if (classifyId == 1000 && count > 0) {
            lastId = ((AlbumDetial) ((ClassifyDetailAdapter)adapter).getItems().get(count -1)).getId();
        }
        presenter.requestMore(context, classifyId, 0, sortId, lastId);
    }

    @Override
    public void onLoadMore() {
        loadNextPage();
    }

    @Override
    public void onRetry() {
        // Counted before the request, so showDataError can tell that an empty result followed a
        // retry.
        emptyCount ++;
        super.showLoading();
        super.onRetry();
        presenter.requestData(context, classifyId, 0, sortId);
    }

    @Override
    protected void onLayoutReady() {
        Bundle bundle = getArguments();
        // Keys come from FragmentClassifyDetail.createPageFragment; "sid" is put only for
        // positions 3 and up, so earlier pages read 0.
        boutique = bundle.getBoolean("classify_boutique");
        if (adapter != null) ((ClassifyDetailAdapter)adapter).setShowPrice(boutique);
        position = bundle.getInt("position");
        this.sortId = bundle.getInt("sid");
        this.classifyId = bundle.getInt("fid");
        this.sortBean = (ClassifySortBean) bundle.getSerializable("sort");
        // Records the starting sort so onEventMainThread rebuilds only when a different sort
        // arrives.
        lastSort = this.sortBean.sort;
        selectPresenter(position);
    }

    private void selectPresenter(int position) {
        if (boutique) {
            createBoutiquePresenter(position);
        } else if (classifyId == 1000){
            createSortPresenter(position);
        } else {
            createOtherPresenter(position);
        }
        // Hidden pages skip the request here and wait for setUserVisibleHint.
        if (getUserVisibleHint()) requestFirstPage();
    }

    /**
     * 创建精品里面的presenter
     */
    private void createBoutiquePresenter(int position) {
        // Positions 0 to 2 use the fixed values 0, 2 and 3; other positions use mode 2 with the
        // sort id and sortBean.sort + 1, so sort 1 gives 2.
        switch (position) {
            case 0:
                presenter = new BoutiquePresenter(this, 1, 0, 0);
                break;
            case 1:
                presenter = new BoutiquePresenter(this, 1, 0, 2);
                break;
            case 2:
                presenter = new BoutiquePresenter(this, 1, 0, 3);
                break;
            default:
                // Only sorts 0 to 2 are accepted; any other value throws before a presenter is
                // set.
                if (sortBean.sort < 0 || sortBean.sort > 2) throw new IllegalArgumentException("精品 其它项 排序参数不正确");
                presenter = new BoutiquePresenter(this, 2, sortId, sortBean.sort + 1);
                break;
        }
    }

    /**
     * 创建排行里面的presenter
     */
    private void createSortPresenter(int position) {
        switch (position) {
            case 0:
                presenter = new RankListPresenter(context, this, 4, true);
                break;

            case 1:
                presenter = new RankListPresenter(context, this, 1);
                break;

            case 2:
                presenter = new RankListPresenter(context, this, sortBean.sort);
                // Page 2 also replaces the field sortId with 295 for every later request from this
                // fragment.
                this.sortId = 295;
                break;

            default:
                // This local variable hides the sortId field, so the field keeps its "sid" value.
                // Sort 0 becomes 4, and any other sort, such as 3, passes through unchanged.
                int sortId;
                if (sortBean.sort == 0) {
                    sortId = 4;
                } else {
                    sortId = sortBean.sort;
                }
                presenter = new RankListPresenter(context, this, sortId);
                break;
        }
    }

    /**
     * 创建第三个option里面的presenter
     */
    private void createOtherPresenter(int position) {
        switch (position) {
            case 0:
                presenter = new ClassifyRecommendPresenter(context, this);
                break;

            case 1:
                presenter = new ClassifyListPresenter(context, this, 2);
                // Pages 1 and 2 send the category id itself as the sort id.
                sortId = classifyId;
                break;

            case 2:
                presenter = new ClassifyListPresenter(context, this, 3);
                sortId = classifyId;
                break;


            default:
                // Default pages pass sortBean.sort + 1, so sort 0 becomes 1.
                presenter = new ClassifyListPresenter(context, this, sortBean.sort + 1);
                break;
        }
    }

    private void openItem(int pos) {
        // Any failure below, such as a bad index, a non-numeric url or an unexpected item type, is
        // caught and printed, so the click does nothing.
        try {
            long entityId;
            int entityType;
            Object item = items.get(pos);
            if (item instanceof BookItem) {
                entityId = ((BookItem) item).getId();
                entityType = ((BookItem) item).entityType;
            } else if (item instanceof Recommend) {
                // A Recommend's url is parsed as the entity id and opened with type 0.
                entityId = Long.parseLong(((Recommend) item).getUrl());
                entityType = 0;
            } else {
                // Items that are neither BookItem nor Recommend are cast to AlbumDetial and opened
                // with type 1.
                entityId = ((AlbumDetial) item).getId();
                entityType = 1;
            }

            Intent in = DetailActivity.createIntent(getActivity(), entityType, entityId);
            startActivity(in);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 最后一次请求所用的排序id，排序变化时才重新请求
     */
    private int lastSort;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The isRegistered check keeps a repeated onActivityCreated from registering twice.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    //点击了不同的排序选项
    public void onEventMainThread(SortChangeEvent event) {
        // Sort -1 is ignored, and only events with a nonzero type are handled here.
        if (event.sort == -1) return;
        if (event.type != 0) {
            // An event of type t targets the page at position t + 2, so type 1 targets position 3.
            // Only that page rebuilds its presenter, and only when the sort differs from lastSort.
            int sort = event.type + 2;
            getArguments().getInt("position");

            if (getArguments() != null && getArguments().getInt("position") == sort && lastSort != event.sort) {
                sortBean.sort = event.sort;
                lastSort = sortBean.sort;
                // selectPresenter requests the first page at once if this page is visible.
                selectPresenter(getArguments().getInt("position"));
            }
        }
    }

    /**
     * The null check covers visibility changes that arrive before onLayoutReady has built the
     * presenter.
     */
    private void requestFirstPage() {
        // 开始请求数据
        if (presenter != null) presenter.requestData(context, classifyId, 0, sortId);
    }

    private int pageCount = 5;

    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        return new GridLayoutManager(context, calculateSpanCount());
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Becoming visible with an empty list triggers the first request; a page that already has
        // items is not reloaded.
        if (isVisibleToUser && adapter != null && ((ClassifyDetailAdapter) adapter).getItems() != null && ((ClassifyDetailAdapter) adapter).getItems().size() == 0) {
            this.requestFirstPage();
        }
    }

    private final int typeFirst = 0;
    private final int typeSecond = 1;
    private final int typeThird = 2;
    /**
     * Counts retries since the last first page; showDataError reads it.
     */
    private int emptyCount = 0;
}
