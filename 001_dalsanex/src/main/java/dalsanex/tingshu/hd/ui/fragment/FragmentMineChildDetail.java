/*
 * Shows one list of the mine section, recent listening (index 0) or favorites (index 1), chosen by
 * the "index" argument and loaded through MineDataPresenter.loadRecords into a grid. A needRefresh
 * flag is set when the layout is ready and by favorite or listen events. onResume requests data
 * once when the flag is set and then clears it. Tapping a record opens DetailActivity for that
 * recent-listen record or favorite book.
 */
package dalsanex.tingshu.hd.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import dalsanex.tingshu.hd.R;
import dalsanex.tingshu.hd.event.FavoriteChangeEvent;
import dalsanex.tingshu.hd.event.ListenStateEvent;
import dalsanex.tingshu.hd.presenter.contract.MineContract;
import dalsanex.tingshu.hd.presenter.MineDataPresenter;
import dalsanex.tingshu.hd.sync.data.SyncFavoriteBook;
import dalsanex.tingshu.hd.sync.data.SyncRecentListen;
import dalsanex.tingshu.hd.ui.DetailActivity;
import dalsanex.tingshu.hd.ui.adapter.BaseRecycleViewAdapter;
import dalsanex.tingshu.hd.ui.adapter.MineChildDetailAdapter;
import dalsanex.tingshu.hd.util.PreferenceUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

// 我的模块，最近收听和我的收藏
public class FragmentMineChildDetail extends BaseFragmentChildDetail implements MineContract.MineView, BaseRecycleViewAdapter.OnLoadMoreListener
{
    /**
     * Created lazily by requestData and reused for paging in onLoadMore.
     */
    private MineContract.Presenter presenter;

    /**
     * 判断显示的类型，0代表最近收听，1代表我的收藏，2代表下载
     */
    private int index;

    /**
     * 数据对象
     */
    private List<Object> records;

    /**
     * 空数据提示信息
     */
    private String emptyTips;

    /**
     * 是否需要刷新
     */
    private boolean needRefresh;

    @Override
    protected RecyclerView.LayoutManager createLayoutManager()
    {
        return new GridLayoutManager(context, calculateSpanCount());
    }

    /**
     * Entity type 2 maps to detail type 1, and any other value maps to 0. A recent-listen record
     * also carries its list position. With "pref_auto_recently_play" set it opens through the
     * recent intent with autoplay on. Items of any other class print a message and open nothing.
     */
    private void openItemDetail(int position)
    {
        Intent intent;
        Object item = records.get(position);
        if (item instanceof SyncRecentListen)
        {
            SyncRecentListen recentListen = (SyncRecentListen) item;
            long id = recentListen.getBookId();
            int type = recentListen.getEntityType() == 2 ? 1 : 0;
            int listPosition = recentListen.getListpos();
            boolean isAutoPlay = PreferenceUtil.getBoolean(context, "pref_auto_recently_play", false);
            intent = isAutoPlay ? DetailActivity.createRecentIntent(getActivity(), type, id,listPosition,true) : DetailActivity.createIntentWithPosition(getActivity(), type, id,listPosition);
        } else if (item instanceof SyncFavoriteBook)
        {
            SyncFavoriteBook favoriteBook = (SyncFavoriteBook) item;
            long id = favoriteBook.getId();
            int type = favoriteBook.getEntityType() == 2 ? 1 : 0;
            intent = DetailActivity.createIntent(getActivity(), type, id);
        } else
        {
            System.out.println("错误：FragmentMineChildDetail gotoActivity");
            return;
        }
        startActivity(intent);
    }

    /**
     * Creates the presenter on first use, then loads the records for this page's index.
     */
    private void requestData()
    {
        if (presenter == null)
        {
            presenter = new MineDataPresenter(getActivity(), this);
        }
        presenter.loadRecords(index);
    }

    protected MineChildDetailAdapter newAdapter()
    {
        records = new ArrayList<>();
        return new MineChildDetailAdapter(records, this);
    }

    @Override
    public void onBridgeClick(View view, int position)
    {
        // Taps on index 2 are ignored here.
        if (index != 2) openItemDetail(position);
    }

    @Override
    public void showData(List<Object> listenRecordList)
    {
        // A null or empty result switches to the empty state; otherwise the adapter content is
        // replaced wholesale.
        if (listenRecordList == null || listenRecordList.size() == 0)
        {
            showEmpty();
        } else
        {
            if (adapter != null)
            {
                ((MineChildDetailAdapter) adapter).clearItems();
                ((MineChildDetailAdapter) adapter).addItems(listenRecordList);
                ((MineChildDetailAdapter) adapter).notifyDataSetChanged();
            }
        }
    }

    @Override
    public void showEmpty()
    {
        // emptyTips is only set for index 0 and 1 in onLayoutReady.
        loadingLayout.setEmptyDataTips(emptyTips);
        super.showEmpty();
    }

    @Override
    public void onLoadMore()
    {
        // The current item count is the offset for the next page; for example, 20 items shown asks
        // for records from 20 on.
        int count = ((MineChildDetailAdapter) adapter).getItemCount();
        presenter.loadMoreRecords(count);
    }

    @Override
    protected RecyclerView.Adapter createRecyclerAdapter()
    {
        return newAdapter();
    }

    @Override
    protected void onLayoutReady()
    {
        // Set before the index switch, so even the default branch that returns early still loads
        // on the next onResume.
        needRefresh = true;

        int emptyTitleId;
        switch (index)
        {
            case 0:
                emptyTitleId = R.string.mine_not_listen_yet;
                break;
            case 1:
                emptyTitleId = R.string.mine_not_collect_yet;
                break;
            default:
                return;
        }
        emptyTips = getString(emptyTitleId);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState)
    {
        // The index is read before super.onActivityCreated, so it is known when the base class
        // sets up the layout.
        if (getArguments() != null)
        {
            index = getArguments().getInt("index");
        }
        if (!EventBus.getDefault().isRegistered(this))
        {
            EventBus.getDefault().register(this);
        }
        super.onActivityCreated(savedInstanceState);
        setFirstRowIntercept(true);
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    public void onEventMainThread(FavoriteChangeEvent event)
    {
        // Favorites changes always mark the list stale; the reload runs on the next onResume.
        needRefresh = true;
    }

    public void onEventMainThread(ListenStateEvent event)
    {
        // Only type 1 listen events force a reload.
        if (event.type == 1)
        {
            needRefresh = true;
        }
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // The flag is cleared after the request, so each stale mark leads to one reload.
        if (needRefresh)
        {
            requestData();
            needRefresh = false;
        }
    }
}
