/*
 * Shows the detail page of one album or book and lets the user collect it. onActivityCreated reads
 * the id and content type, asks a DetailPresenterImpl to load the detail and registers on the
 * EventBus; the presenter answers through onDetailLoaded or onDetailError. onDetailLoaded fills
 * the views, passes the name, section count and cover to DetailActivity, and wires the collect
 * row, whose state comes from FavoriteManager. Collect changes are posted as CollectChangedEvent,
 * which this fragment also receives, so any instance showing the same id updates its button.
 */
package dalsanex.tingshu.hd.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import dalsanex.tingshu.hd.R;
import dalsanex.tingshu.hd.constant.ContentType;
import dalsanex.tingshu.hd.db.FavoriteManager;
import dalsanex.tingshu.hd.event.CollectChangedEvent;
import dalsanex.tingshu.hd.model.TagItem;
import dalsanex.tingshu.hd.model.widget.CollectButton;
import dalsanex.tingshu.hd.model.album.AlbumDetial;
import dalsanex.tingshu.hd.model.book.BookDetails;
import dalsanex.tingshu.hd.presenter.DetailPresenterImpl;
import dalsanex.tingshu.hd.presenter.contract.DetailContract.DetailPresenter;
import dalsanex.tingshu.hd.presenter.contract.DetailContract.DetailView;
import dalsanex.tingshu.hd.ui.DetailActivity;
import dalsanex.tingshu.hd.util.NetworkUtils;
import dalsanex.tingshu.hd.util.ScreenUtil;
import dalsanex.tingshu.hd.util.ToastUtils;
import dalsanex.tingshu.lib.util.DateFormatUtils;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;
import com.yatoooon.screenadaptation.ScreenAdapterTools;

import de.greenrobot.event.EventBus;

public class FragmentAlbumDetail extends BaseFragment implements DetailView {
    private long albumId; // 专辑id
    private int contentType; // 内容类型
    /**
     * Section count of the last loaded detail; filled in by onDetailLoaded.
     */
    public int sectionCount;
    @Bind(R.id.iv_album_cover)
    ImageView albumCover;
    @Bind(R.id.iv_album_cover_frame)
    ImageView albumCoverFrame;
    @Bind(R.id.tv_album_title)
    TextView albumTitle;
    @Bind(R.id.tv_album_type)
    TextView albumType;
    @Bind(R.id.tv_album_anchor)
    TextView albumAnchor;
    @Bind(R.id.tv_album_update)
    TextView albumUpdateTime;
    @Bind(R.id.ll_album_collect)
    LinearLayout llCollect;
    @Bind(R.id.tv_album_desc)
    TextView albumDescription;

    private DetailPresenter presenter;
    /**
     * Created in onDetailLoaded, so it is null until the first detail arrives.
     */
    private CollectButton collectButton;

    @Override
    protected View createContentView(LayoutInflater inflater, @Nullable ViewGroup container) {
        View view = inflater.inflate(R.layout.fragment_detail, container, true);
        ButterKnife.bind(this, view);
        ScreenAdapterTools.getInstance().loadView(view);
        return view;
    }

    @Override
    public void onDetailLoaded(final Object data) {
        String updateTime = null;
        String name = null;
        String type = null;
        String announcer = null;
        String author = null;
        String desc = null;
        String cover = null;
        TagItem tag = null;
        int priceType = 0;
        if (data instanceof BookDetails) {
            final BookDetails albumDetial = (BookDetails) data;
            sectionCount = albumDetial.getSections();
            // Books ask ScreenUtil.getResizedCover for the cover variant with the _180x254 suffix.
            cover = ScreenUtil.getResizedCover(albumDetial.getCover(), "_180x254");
            tag = ScreenUtil.findTag(1, albumDetial.getTags());
            name = albumDetial.getName();
            type = albumDetial.getType();
            announcer = albumDetial.getAnnouncer();
            author = albumDetial.getAuthor();
            desc = albumDetial.getDesc();
            try {
                // If the update value cannot be formatted, the label falls back to the fixed text
                // 刚刚 instead of failing.
                updateTime = DateFormatUtils.formatUpdate(albumDetial.getUpdate());
            } catch (Exception e) {
                e.printStackTrace();
                updateTime = "刚刚";
            }

            RelativeLayout.LayoutParams paramsCover = (RelativeLayout.LayoutParams) albumCover.getLayoutParams();
            // Book covers are portrait, with height = width / 0.71; for example, width 180 gives
            // 253 after truncation. The frame takes the same params so it matches the cover.
            paramsCover.height = (int) (paramsCover.width / 0.71);
            albumCover.setLayoutParams(paramsCover);
            albumCoverFrame.setLayoutParams(paramsCover);


            albumAnchor.setText(context.getString(R.string.album_anchor, announcer));
            albumUpdateTime.setText(context.getString(R.string.album_update_time, sectionCount, updateTime));

            if (albumDetial.getPriceInfo() != null){
                priceType = albumDetial.getPriceInfo().priceType;
            }
        } else {
            final AlbumDetial albumDetial = (AlbumDetial) data;
            sectionCount = albumDetial.getSections();
            cover = albumDetial.getCover();
            tag = ScreenUtil.findTag(1, albumDetial.getTags());
            name = albumDetial.getName();
            type = albumDetial.getTypeName();
            // Albums take the announcer from the author field.
            announcer = albumDetial.getAuthor();
            author = albumDetial.getAuthor();
            desc = albumDetial.getDescription();
            try {
                updateTime = DateFormatUtils.formatUpdateTime(albumDetial.getUpdateTime());
            } catch (Exception e) {
                e.printStackTrace();
                updateTime = "刚刚";
            }

            RelativeLayout.LayoutParams paramsCover = (RelativeLayout.LayoutParams) albumCover.getLayoutParams();
            paramsCover.height = paramsCover.width; // 封面按1:1显示
            albumCover.setLayoutParams(paramsCover);
            albumCoverFrame.setLayoutParams(paramsCover);


            albumAnchor.setText(context.getString(R.string.album_anchor2, announcer));
            albumUpdateTime.setText(context.getString(R.string.album_update_time2, sectionCount, updateTime));

            if (albumDetial.getPriceInfo() != null){
                priceType = albumDetial.getPriceInfo().priceType;
            }
        }
        ((DetailActivity) getActivity()).showChapterTab(name, sectionCount, cover, announcer, author,priceType);

        // The error image depends on contentType: 0 uses pic_no_cover and any other value uses
        // pic_no_cover_show. The placeholder colour shows while the cover loads.
        int errorRes = contentType == 0 ? R.drawable.pic_no_cover : R.drawable.pic_no_cover_show;
        Picasso.with(context)
                .load(cover)
                .placeholder(R.color.color_comm_cover_bg)
                .error(errorRes)
                .into(albumCover);
        ScreenUtil.setTitleWithTag(context, albumTitle, name, tag);

        albumType.setText(context.getString(R.string.album_type, type));

        albumDescription.setText(desc);
        // Initial collect state is looked up with the collect type derived from contentType.
        boolean collected = FavoriteManager.getInstance().isCollected(albumId, ContentType.getCollectType(contentType));

        collectButton = new CollectButton(llCollect);
        collectButton.setCollected(collected);

        llCollect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // State is read before and after toggleCollect, so the button and the posted event
                // carry what FavoriteManager reports after the toggle rather than an assumed
                // inverse.
                boolean isCollected = FavoriteManager.getInstance().isCollected(albumId, ContentType.getCollectType(contentType));
                presenter.toggleCollect(isCollected, data);
                isCollected = FavoriteManager.getInstance().isCollected(albumId, ContentType.getCollectType(contentType));
                collectButton.setCollected(isCollected);
                // 发送收藏状态改变事件
                EventBus.getDefault().post(new CollectChangedEvent(isCollected, albumId));
            }
        });
        showContent();
        // Focus is requested after 100 ms, so the collect row takes focus once the content is
        // shown.
        llCollect.postDelayed(new Runnable() {
            @Override
            public void run() {
                llCollect.requestFocus();
            }
        }, 100);

        // Focus changes are forwarded to collectButton, so its look follows focus.
        llCollect.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (collectButton != null)
                    collectButton.setFocused(hasFocus);
            }
        });
    }

    /**
     * Errors go to the host activity, which must be a DetailActivity since it is cast.
     */
    @Override
    public void onDetailError(Throwable throwable) {
        ((DetailActivity) getActivity()).handleError(throwable);
    }

    /**
     * Expects arguments holding "id" and "type". The load is requested before registering on the
     * EventBus, and onDestroy unregisters.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle args = getArguments();
        albumId = args.getLong("id");
        contentType = args.getInt("type");
        presenter = new DetailPresenterImpl(context, FragmentAlbumDetail.this);
        presenter.loadDetail(albumId, contentType);
        //注册事件总线
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
    // 处理收藏状态变化事件
    public void onEventMainThread(CollectChangedEvent event) {
        // EventBus calls this on the main thread for every CollectChangedEvent, including the ones
        // this fragment posts; only events for this albumId change the button.
        if (this.albumId == event.entityId) {
            collectButton.setCollected(event.isCollected);
        }
    }



    @Override
    public void onReload() {
        // Reloading reaches the presenter only with a network connection; otherwise a no-network
        // toast is shown and nothing loads.
        if (NetworkUtils.isConnected(context)) {
            presenter.loadDetail(albumId, contentType);
        } else {
            ToastUtils.show(R.string.tips_no_net_error);
        }
    }
}
