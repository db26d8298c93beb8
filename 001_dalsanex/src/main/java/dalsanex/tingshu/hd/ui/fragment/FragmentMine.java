/*
 * Shows the "mine" home panel as one horizontally scrolling row and sends taps on its items to
 * settings, purchases, login or user info, or the per-category detail screen. MineDataPresenter
 * loads the panel and calls back into showData. EventBus events for favorites, downloads and
 * listening mark the matching category card as stale in updateFlags. onResume reloads when any
 * flag is set, and showData then redraws only the flagged cards (or the whole list if none are
 * flagged) before resetting the flags.
 */
package dalsanex.tingshu.hd.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import dalsanex.tingshu.hd.R;
import dalsanex.tingshu.hd.common.AppFeatures;
import dalsanex.tingshu.hd.event.DownloadChangeEvent;
import dalsanex.tingshu.hd.event.FavoriteChangeEvent;
import dalsanex.tingshu.hd.event.ListenStateEvent;
import dalsanex.tingshu.hd.event.LoginStateEvent;
import dalsanex.tingshu.hd.event.MineRefreshEvent;
import dalsanex.tingshu.hd.presenter.contract.MineContract;
import dalsanex.tingshu.hd.presenter.MineDataPresenter;
import dalsanex.tingshu.hd.ui.AppHomeActivity;
import dalsanex.tingshu.hd.ui.AppSettingActivity;
import dalsanex.tingshu.hd.ui.ClassifyDetailActivity;
import dalsanex.tingshu.hd.ui.QRCodeActivity;
import dalsanex.tingshu.hd.ui.ResourceListAndMediaplayerActivity;
import dalsanex.tingshu.hd.ui.UserInfoActivity;
import dalsanex.tingshu.hd.ui.adapter.FragmentMineAdapter;
import dalsanex.tingshu.hd.ui.viewholder.decoration.MineSpaceDecoration;
import dalsanex.tingshu.hd.util.DimenUtil;
import dalsanex.tingshu.hd.util.PreferenceUtil;

import com.yatoooon.screenadaptation.ScreenAdapterTools;

import de.greenrobot.event.EventBus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FragmentMine extends BaseRecyclerFragment implements MineContract.MineView
{
    /**
     * Created in onActivityCreated, so it is null until then; onResume and the refresh event check
     * for that.
     */
    MineContract.Presenter presenter;
    /**
     * 选项卡标题
     */
    List<String> titles;

    /**
     * 数据对象
     */
    List<Object> items;

    /**
     * Set to the clicked position at the start of every onBridgeClick.
     */
    int clickPosition;

    /**
     * 标记是否已更新
     */
    List<Boolean> updateFlags;

    /**
     * Passes the clicked position and the full title list, with detail type 3, so the detail
     * screen can open on the matching tab; the cast holds because getTitles returns an ArrayList.
     */
    private void openClassifyDetail(int position)
    {
        Intent intent = new Intent(getActivity(), ClassifyDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("position", position);
        bundle.putSerializable("data", (Serializable) titles);
        intent.putExtra("mine_detail_bundle", bundle);
        intent.putExtra("classify_detail_type", 3);
        startActivity(intent);
    }

    /**
     * Inserts three false flags at the front, one per category: recent at 0, favorites at 1,
     * downloads at 2. It keeps any existing entries, so resetUpdateFlags clears the list first to
     * leave exactly three.
     */
    private void initUpdateFlags()
    {
        if (updateFlags == null)
        {
            updateFlags = new ArrayList<>();
        }
        for (int i = 0; i < 3; i++)
        {
            updateFlags.add(0, false);
        }
    }

    /**
     * Returns true at the first set flag; an empty list gives false.
     */
    private boolean hasUpdateFlag()
    {
        int size = updateFlags.size();
        for (int i = 0; i < size; i++)
        {
            if (updateFlags.get(i)) return true;
        }
        return false;
    }

    /**
     * The card for flag i sits at adapter position i + 1, because position 0 is the item refreshed
     * on login change. For example, a set favorites flag (1) calls notifyItemChanged(2, 4); the
     * payload 4 asks for a partial rebind.
     */
    private void notifyUpdatedItems()
    {
        for (int i = 0; i < 3; i++)
        {
            if (updateFlags.get(i))
            {
                adapter.notifyItemChanged(i + 1, 4);
            }
        }
    }

    /**
     * Creates the list on first use and always leaves three false flags.
     */
    private void resetUpdateFlags()
    {
        if (updateFlags != null)
        {
            updateFlags.clear();
        }
        initUpdateFlags();
    }

    /**
     * Sizes the recycler to its content, centers it inside the layout, then applies
     * ScreenAdapterTools scaling to the whole inflated view.
     */
    @Override
    protected View createContentView(LayoutInflater inflater, @Nullable ViewGroup container)
    {
        View view = super.createContentView(inflater, container);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        recyclerView.setLayoutParams(layoutParams);

        ScreenAdapterTools.getInstance().loadView(view);
        return view;
    }

    /**
     * The adapter keeps the items list it is given here; titles are loaded at the same time so
     * they exist before any click.
     */
    protected FragmentMineAdapter newAdapter()
    {
        items = new ArrayList<>();
        titles = getTitles(getActivity());
        return new FragmentMineAdapter(items, this);
    }

    /**
     * The order here (recent, favorites, downloads) matches the flag indices and the tab positions
     * used by the detail screen.
     */
    public ArrayList<String> getTitles(Context context)
    {
        ArrayList<String> titles = new ArrayList<String>();
        titles.add(context.getResources().getString(R.string.mine_listen_recently));
        titles.add(context.getResources().getString(R.string.mine_collect));
        titles.add(context.getResources().getString(R.string.mine_download));
        return titles;
    }

    /**
     * The settings and app items only set a type, and the shared block at the end opens
     * AppSettingActivity with it; any unlisted view id opens the category detail at the clicked
     * position.
     */
    @Override
    public void onBridgeClick(View view, int position)
    {
        clickPosition = position;
        Intent intent = null;
        int type = -1;
        switch (view.getId())
        {
            //设置
            case R.id.tv_setting:
                type = 0;
                break;

            case R.id.tv_app:
                type = 2;
                break;
            //我的已购
            case R.id.tv_purchased:
                // A logged-out user is sent to the QR code screen with type_key 1 instead of the
                // purchase list.
                if (AppFeatures.isLoggedIn()) {
                    intent = new Intent(getActivity(), ResourceListAndMediaplayerActivity.class);
                    intent.putExtra("resource_list_name", "我的已购");
                    intent.putExtra("resource_list_type", 2);
                } else {
                    intent = new Intent(getContext(), QRCodeActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("type_key", 1);
                    intent.putExtra("bundle_key", bundle);
                }
                startActivity(intent);
                break;

            case R.id.rl_login_layout:
                // The tapped view is the login layout itself; a visible not-logged-in label means
                // no one is logged in, so the QR login screen opens.
                TextView tv_un_login = view.findViewById(R.id.tv_un_login);
                if (tv_un_login.getVisibility()==View.VISIBLE){
                    intent = new Intent(getContext(), QRCodeActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("type_key", 1);
                    intent.putExtra("bundle_key", bundle);
                }else {
                    intent = new Intent(getContext(), UserInfoActivity.class);
                }
                startActivity(intent);
                break;

            default:
                openClassifyDetail(position);
                break;
        }

        // Only the settings (0) and app (2) cases change type from -1.
        if (type != -1)
        {
            Intent intentSet = AppSettingActivity.createIntent(context, type);
            context.startActivity(intentSet);
        }
    }

    /**
     * Replaces the adapter content with the new data. Flagged cards get a payload rebind and
     * anything else gets a full refresh. The flags are then reset. When the adapter is null
     * nothing happens and the flags stay set.
     */
    @Override
    public void showData(List<Object> data)
    {
        if (adapter != null)
        {
            ((FragmentMineAdapter) adapter).clearItems();
            ((FragmentMineAdapter) adapter).addItems(data);
            if (hasUpdateFlag())
            {
                notifyUpdatedItems();
            } else
            {
                adapter.notifyDataSetChanged();
            }
            resetUpdateFlags();
        }
    }

    @SuppressLint("RestrictedApi")
    @Override
    protected void onFocusSkipped()
    {
        super.onFocusSkipped();
        // Applies only when the host is AppHomeActivity and its first fragment is a FragmentHome,
        // whose indicator line is then hidden.
        if (getActivity() != null && getActivity() instanceof AppHomeActivity &&
                getActivity().getSupportFragmentManager().getFragments().get(0) instanceof FragmentHome)
        {
            ((FragmentHome) getActivity().getSupportFragmentManager().getFragments().get(0)).hideIndicatorLine();
        }
    }

    @Override
    protected RecyclerView.Adapter createRecyclerAdapter()
    {
        return newAdapter();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        presenter = new MineDataPresenter(getActivity(), this);
        // The check stops a second registration when the activity is recreated while this object
        // is still registered.
        if (!EventBus.getDefault().isRegistered(this))
        {
            EventBus.getDefault().register(this);
        }
        // The flags exist before the load, whose data may arrive at once (read from the local database).
        resetUpdateFlags();
        presenter.loadMineData();
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        // Pairs with the registration in onActivityCreated.
        EventBus.getDefault().unregister(this);
    }

    public void onEventMainThread(FavoriteChangeEvent event)
    {
        // Removing and re-adding at index 1 replaces the favorites flag with true; the reload
        // waits for the next onResume or refresh event.
        updateFlags.remove(1);
        updateFlags.add(1, true);
    }

    public void onEventMainThread(DownloadChangeEvent event)
    {
        updateFlags.remove(2);
        updateFlags.add(2, true);
    }

    public void onEventMainThread(LoginStateEvent event)
    {
        if (adapter != null)
        {
            // A login change redraws position 0 at once, and the stored preference records that
            // the login state changed.
            adapter.notifyItemChanged(0, 4);
        }
        PreferenceUtil.putBoolean(getContext(), "user_login_change", true);
    }

    public void onEventMainThread(ListenStateEvent event)
    {
        // Only type 1 listen events mark the recent card stale.
        if (event.type == 1)
        {
            updateFlags.remove(0);
            updateFlags.add(0, true);
        }

    }


    /**
     * Reloads at once, whatever the flags say.
     */
    public void onEventMainThread(MineRefreshEvent event)
    {
        if (presenter != null)
        {
            presenter.loadMineData();
        }
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Reloads only if some card was marked stale while the fragment was away.
        if (hasUpdateFlag() && presenter != null)
        {
            presenter.loadMineData();
        }
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager()
    {
        // One span with horizontal orientation lays all items out in a single sideways row.
        return new GridLayoutManager(context, 1, RecyclerView.HORIZONTAL, false);
    }

    @Override
    protected RecyclerView.ItemDecoration createItemDecoration()
    {
        int lineSpacing =
                (int) DimenUtil.getDimension(getContext(), R.dimen.dimen_home_classify_item_space_mostleft);
        int columnSpacing = (int) DimenUtil.getDimension(getContext(), R.dimen.dimen_13dp);

        return new MineSpaceDecoration(lineSpacing, columnSpacing);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser)
    {
        super.setUserVisibleHint(isVisibleToUser);
        // Scrolls back to the first item each time the page becomes visible to the user.
        if (isVisibleToUser && recyclerView != null) {
            recyclerView.scrollToPosition(0);
        }
    }
}
