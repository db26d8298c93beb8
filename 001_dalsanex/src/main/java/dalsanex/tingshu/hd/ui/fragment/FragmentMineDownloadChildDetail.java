/*
 * Shows downloads as in-progress and finished records in one grid, loaded by DownloadPresenter
 * into showRecords. Each in-progress mission is observed through DownloadManager with events
 * sampled every five seconds, and a COMPLETED event reloads the lists. Those subscriptions sit in
 * a CompositeDisposable that showRecords clears before resubscribing and onDestroy disposes.
 * Tapping the in-progress entry opens DownloadManagerActivity for a result, tapping another record
 * opens its detail, and a long press offers deletion, after which the list reloads and a
 * DownloadChangeEvent is posted.
 */
package dalsanex.tingshu.hd.ui.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import dalsanex.tingshu.hd.R;
import dalsanex.tingshu.hd.listener.DialogClickListener;
import dalsanex.tingshu.hd.event.DownloadChangeEvent;
import dalsanex.tingshu.hd.presenter.contract.DownloadContract;
import dalsanex.tingshu.hd.presenter.DownloadPresenter;
import dalsanex.tingshu.hd.ui.DetailActivity;
import dalsanex.tingshu.hd.ui.DownloadManagerActivity;
import dalsanex.tingshu.hd.ui.adapter.FragmentMineDownloadAdapter;
import dalsanex.tingshu.hd.ui.dialog.CommChooseDialog;
import dalsanex.tingshu.lib.download.DownloadManager;
import dalsanex.tingshu.lib.download.entity.DownloadAudioRecord;
import dalsanex.tingshu.lib.download.entity.DownloadEvent;
import dalsanex.tingshu.lib.download.entity.DownloadFlag;

import de.greenrobot.event.EventBus;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class FragmentMineDownloadChildDetail extends BaseFragmentChildDetail implements DownloadContract.DownloadView
{
    /**
     * Created lazily by loadRecords.
     */
    private DownloadContract.Presenter presenter;

    // 下载列表和下载完成列表
    private List<DownloadAudioRecord> downloadRecords;
    /**
     * Handed to the adapter together with downloadRecords; onActivityResult can swap in a fresh
     * empty list and pass that to the adapter.
     */
    private List<DownloadAudioRecord> completedRecords;

    /**
     * 是否需要刷新
     */
    private boolean needRefresh;

    /**
     * Created in onActivityCreated, cleared by showRecords before new subscriptions and disposed
     * in onDestroy.
     */
    protected CompositeDisposable disposables;

    @Override
    protected RecyclerView.LayoutManager createLayoutManager()
    {
        return new GridLayoutManager(context, calculateSpanCount());
    }

    /**
     * Position -1 stands for the in-progress entry. It opens the manager with request code 50100,
     * and onActivityResult checks the result code against that same value.
     */
    private void openRecordDetail(int position)
    {
        if (position == -1)
        {
            Intent intent = DownloadManagerActivity.createIntent(context, position, position);
            startActivityForResult(intent, 50100);
        } else
        {
            DownloadAudioRecord record = downloadRecords.get(position);
            Intent intent = DetailActivity.createIntent(context,record.getType(), record.getParentId());
            startActivity(intent);
        }
    }

    /**
     * sample passes on only the latest event of each five-second window, which throttles progress
     * updates. A COMPLETED event triggers a full reload, and that reload clears and redoes every
     * subscription.
     */
    private void subscribeDownload(String missionId)
    {
        Disposable d = DownloadManager.getInstance(context)
                .observeMission(missionId)
                .sample(5, TimeUnit.SECONDS)
                .subscribe(new Consumer<DownloadEvent>()
                {
                    @Override
                    public void accept(DownloadEvent event)
                    {
                        if (event.getFlag() == DownloadFlag.COMPLETED)
                        {
                            System.out.println("----------COMPLETED");
                            presenter.loadDownloadRecords();
                        }
                    }
                });
        disposables.add(d);
    }

    /**
     * Creates the presenter on first use; the records come back through showRecords.
     */
    private void loadRecords()
    {
        if (presenter == null)
        {
            presenter = new DownloadPresenter(context, this);
        }
        presenter.loadDownloadRecords();
    }

    protected FragmentMineDownloadAdapter newAdapter()
    {
        downloadRecords = new ArrayList<>();
        completedRecords = new ArrayList<>();
        return new FragmentMineDownloadAdapter(downloadRecords, completedRecords, this);
    }

    @Override
    public void onBridgeClick(View view, int position)
    {
        // The view's tag chooses the action, so every clickable item must carry a non-null tag.
        if ("downloading".equals(view.getTag().toString()))
        {
            openRecordDetail(-1);
        } else
        {
            openRecordDetail(position);
        }

    }

    @Override
    public void showRecords(List<DownloadAudioRecord> completed, List<DownloadAudioRecord> downloading)
    {
        // Old subscriptions are dropped first, so each in-progress mission ends up observed only
        // once.
        disposables.clear();
        if (completed != null && completed.size() == 0)
        {
            // When both lists are empty the fragment shows the empty state and returns without
            // touching the adapter.
            if (downloading != null && downloading.size() == 0)
            {
                showEmpty();
                return;
            }
            // With nothing finished but something still downloading, the left view is hidden.
            if (leftView != null)
            {
                leftView.setVisibility(View.GONE);
            }
            for (DownloadAudioRecord record : downloading)
            {
                subscribeDownload(record.getMissionId());
            }
        } else
        {
            for (DownloadAudioRecord record : downloading)
            {
                subscribeDownload(record.getMissionId());
            }
        }
        if (adapter != null)
        {
            ((FragmentMineDownloadAdapter) adapter).clearItems();
            ((FragmentMineDownloadAdapter) adapter).setDownloadingRecords(downloading);
            ((FragmentMineDownloadAdapter) adapter).addItems(completed);
            adapter.notifyDataSetChanged();

            recyclerView.scrollToPosition(0);
            showContent();
        }
    }

    @Override
    public boolean onBridgeLongClick(View view, int position)
    {
        // Long presses on the in-progress entry do nothing, but the method returns true in every
        // case, so the press is always consumed.
        if (!"downloading".equals(view.getTag().toString()))
        {
            final DownloadAudioRecord record = downloadRecords.get(position);
            new CommChooseDialog.Builder(context)
                    .setTitle(getString(R.string.dlg_delete_notify))
                    .setMessage(getString(R.string.dlg_delete_msg))
                    .setCancelButton(context.getString(R.string.cancel), new DialogClickListener()
                    {
                        @Override
                        public void onClick(Dialog dialog, boolean isChecked)
                        {
                            dialog.dismiss();
                        }
                    })
                    .setConfirmButton(context.getString(R.string.confirm), new DialogClickListener()
                    {
                        @Override
                        public void onClick(Dialog dialog, boolean isChecked)
                        {
                            // Deletes the resource's records through DownloadManager; the reload
                            // is posted once the deletion emits.
                            DownloadManager.getInstance(context).deleteRecords(record.getType(), record.getParentId(), true)
                                    .subscribe(new Consumer<Object>()
                                    {
                                        @Override
                                        public void accept(Object o)
                                        {
                                            // 延迟刷新
                                            new Handler().postDelayed(new Runnable()
                                            {
                                                @Override
                                                public void run()
                                                {
                                                    presenter.loadDownloadRecords();
                                                    EventBus.getDefault().post(new DownloadChangeEvent());
                                                }
                                            }, 300L);
                                        }
                                    });
                            dialog.dismiss();
                        }
                    })
                    .create().show();
        }
        return true;
    }

    @Override
    public void showEmpty()
    {
        loadingLayout.setEmptyDataTips(getResources().getString(R.string.mine_not_download_yet));
        super.showEmpty();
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
        if (!EventBus.getDefault().isRegistered(this))
        {
            EventBus.getDefault().register(this);
        }
        // The load below already covers the first display, so there is nothing pending.
        needRefresh = false;
        loadRecords();

        disposables = new CompositeDisposable();
        setFirstRowIntercept(true);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // A result code of 50100 comes from the manager screen, and data must then be non-null. A
        // type and id pointing at a resource remove only the first matching record. Otherwise the
        // adapter is given a new empty list as its in-progress records. Either way the lists are
        // reloaded.
        if (resultCode == 50100)
        {
            int type = data.getIntExtra("type", -1);
            long id = data.getLongExtra("id", 0);

            // 返回了具体资源时只移除对应记录
            if (type != -1 && id != 0)
            {
                DownloadAudioRecord record = null;
                for (DownloadAudioRecord downloadRecord : downloadRecords)
                {
                    if (downloadRecord.getType() == type && downloadRecord.getParentId() == id)
                    {
                        record = downloadRecord;
                        break;
                    }
                }
                if (record != null)
                {
                    downloadRecords.remove(record);
                }
            } else
            {
                // 否则清空列表
                completedRecords.clear();
                completedRecords = new ArrayList<>();
                ((FragmentMineDownloadAdapter) adapter).setDownloadingRecords(completedRecords);
            }
            adapter.notifyDataSetChanged();
            presenter.loadDownloadRecords();
        }
        // Other result codes reach only the base class.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        disposables.dispose();
        EventBus.getDefault().unregister(this);
    }

    public void onEventMainThread(DownloadChangeEvent event)
    {
        // Any download change marks the list stale; onResume reloads while the flag is set.
        needRefresh = true;
    }

    @Override
    public void onResume()
    {
        super.onResume();
        if (needRefresh)
        {
            loadRecords();
        }
    }
}
