/*
 * Shows one post above its comment list. The intent supplies the post id, onInitCircle starts a
 * refresh, and results arrive through the ArticleDetailView callbacks below. showArticle fills a
 * header built from item_circle_message, caches the post in the local database, and keeps the post
 * and its topic ids in fields that the click listeners read later. Like, buy and report actions
 * show WaitHelper and call the presenter; the matching callbacks then patch the cached post or
 * comment bean and its views in place. The header holder must exist before listeners are attached,
 * and the post must have arrived before like or buy callbacks touch it.
 */
package com.garvotec.eggplant.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.garvotec.eggplant.R;
import com.garvotec.eggplant.adapter.CommentAdapter;
import com.garvotec.eggplant.adapter.TopicFormatter;
import com.garvotec.eggplant.base.App;
import com.garvotec.eggplant.base.BaseRefreshActivity;
import com.garvotec.eggplant.contract.ArticleDetailContract.ArticleDetailView;
import com.garvotec.eggplant.helper.ImageWatcherHelperCreator;
import com.garvotec.eggplant.helper.SQLHelper;
import com.garvotec.eggplant.helper.ViewHelper;
import com.garvotec.eggplant.helper.WaitHelper;
import com.garvotec.eggplant.model.entity.CircleMsgEntity;
import com.garvotec.eggplant.model.entity.ComicContentEntity;
import com.garvotec.eggplant.model.entity.ReportContentEntity;
import com.garvotec.eggplant.popupwindow.BuyPopup;
import com.garvotec.eggplant.popupwindow.CommentOptionsPopup;
import com.garvotec.eggplant.presenter.ArticleDetailPresenter;
import com.garvotec.eggplant.util.LayoutHelper;
import com.garvotec.eggplant.util.PicLoad;
import com.garvotec.eggplant.util.SoftKeyUtil;
import com.garvotec.eggplant.util.ToastUtil;
import com.garvotec.eggplant.widget.MessagePicturesLayout;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jaeger.library.StatusBarUtil;

import io.github.prototypez.savestate.core.annotation.AutoRestore;

import java.util.List;

/**
 * 帖子详情
 */
public class ArticleDetailActivity extends BaseRefreshActivity<CircleMsgEntity.CommentBean, CommentAdapter, ArticleDetailPresenter> implements ArticleDetailView {

    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.refresh)
    SwipeRefreshLayout refresh;
    @BindView(R.id.layoutEditComment)
    View layoutEditComment;
    @BindView(R.id.editComment)
    EditText mEditComment;
    @BindView(R.id.topTitleView)
    View topTitleView;

    /**
     * Views of the post header. Created in onInitCircle, so it is null until then, yet
     * onListenerCircle and showArticle both dereference it.
     */
    CommentHolder commentHolder;
    /**
     * Post id from the intent extra, 0 when the extra is missing; sent with the post like, buy and
     * report requests and returned by getArticleId.
     */
    @AutoRestore
    int articleId;
    /**
     * Topic ids copied from the first three topics in showArticle; 0 means no topic, and the
     * matching click listener then does nothing.
     */
    @AutoRestore
    int firstTopicId;
    @AutoRestore
    int secondTopicId;
    @AutoRestore
    int thirdTopicId;
    /**
     * Only startMyArticle can set this to true; when true, onInitCircle hides the report button.
     */
    @AutoRestore
    boolean isMyArticle;  //帖子是否是我发的

    /**
     * The post last passed to showArticle, null before that; refreshLikeIcon, the post like
     * listener, showBuyDialog and the like and purchase callbacks all dereference it.
     */
    CircleMsgEntity article;
    private BuyPopup buyPopup;
    private com.github.ielse.imagewatcher.a imageWatcher;

    // 点赞状态图标
    private void refreshLikeIcon() {
        // Only likeStatus 1 shows the selected icon, any other value the plain one; the drawable
        // goes on the left side only.
        commentHolder.likeCountView.setCompoundDrawablesWithIntrinsicBounds(article.getLikeStatus() == 1 ? R.drawable.ic_comment_up_selected : R.drawable.ic_comment_up, 0, 0, 0);
    }

    @Override
    public int layoutId() {
        return R.layout.activity_article_detail;
    }

    /**
     * Opens the detail without the ownership extra, so isMyArticle reads false and the report
     * button stays visible.
     */
    public static void startArticle(Context context, int articleId) {
        Intent itt = new Intent(context, ArticleDetailActivity.class);
        itt.putExtra("article_id", articleId);
        context.startActivity(itt);
    }

    public static void startMyArticle(Context context, int articleId, boolean isMyArticle) {
        Intent itt = new Intent(context, ArticleDetailActivity.class);
        itt.putExtra("article_id", articleId);
        itt.putExtra("is_myself_article", isMyArticle);
        context.startActivity(itt);
    }

    public com.github.ielse.imagewatcher.a getImageWatcher() {
        if (imageWatcher == null) {
            // Built on the first image preview and reused afterwards, attached to the item6
            // container in this activity's layout.
            ViewGroup itemView = this.findViewById(dalsanex.tingshu.hd.R.id.item6);
            imageWatcher = ImageWatcherHelperCreator.create(this, itemView, null);
        }
        return imageWatcher;
    }

    @Override
    public void onBeforeCreateCircle() {
        // 状态栏在此自行设置
        useDefaultStatusBar = false;
        StatusBarUtil.a(this, null);
        StatusBarUtil.d(this);
    }

    @Override
    public void onInitCircle() {
        super.onInitCircle();
        ViewHelper.fitStatusBar(topTitleView);
        // Inflated against recycler so it gets the right layout params, but not attached;
        // showArticle hands it to the adapter later.
        View view = LayoutInflater.from(this).inflate(R.layout.item_circle_message, recycler, false);
        commentHolder = new CommentHolder(view);
        adapter.g(true);
        LayoutHelper.setEmptyView(adapter, R.mipmap.empty_comment, true);
        // The first load is started only after commentHolder exists, since showArticle writes into
        // it.
        onRefresh();

        if (isMyArticle){
            findViewById(R.id.btnReport).setVisibility(View.GONE);
        }
    }


    @Override
    public void onIntentHandle(@NonNull Intent itt) {
        // Missing extras fall back to 0 and false.
        articleId = itt.getIntExtra("article_id", 0);
        isMyArticle = itt.getBooleanExtra("is_myself_article",false);
    }

    @Override
    public void onListenerCircle() {
        super.onListenerCircle();

        // 软键盘
        layoutEditComment.post(() -> {
            // Runs from a callback posted on layoutEditComment, so it happens after the current
            // setup pass rather than inside it.
            SoftKeyUtil.adjustForSoftInput(findViewById(dalsanex.tingshu.hd.R.id.item6), layoutEditComment, 0);
        });

        adapter.a((BaseQuickAdapter.j) (quickAdapter, view, position) -> {
            // Comments whose uid matches the signed-in account get no options popup; the account
            // uid is turned into a string to compare with the comment's string uid.
            if (adapter.getItem(position).getUid().equals(String.valueOf(App.getAccount().getUid())))
                return;
            CommentOptionsPopup commentOptionsPopup = new CommentOptionsPopup(this);
            commentOptionsPopup.setOnReportListener(needReport -> {
                if (needReport) {
                    WaitHelper.show(this);
                    // Sends the comment's id as the second argument, whereas showReportDialog
                    // sends the id of a chosen report reason.
                    presenter.report(articleId, adapter.getItem(position).getCommetId());
                }
            });
            commentOptionsPopup.showPopupWindow();
        });

        adapter.a((BaseQuickAdapter.h) (quickAdapter, view, position) -> {
            // 点赞
            if (view.getId() == R.id.imgGood) {
                WaitHelper.show(this);
                // Sends the comment id, its position and its current like status;
                // onCommentLikeChanged later uses the id to check that the row at that position is
                // still the same comment.
                presenter.likeComment(adapter.d().get(position).getCommetId(), position, adapter.d().get(position).getLikeStatus());
            }
            // 进入评论详情
            if (view.getId() == R.id.llReply || view.getId() == R.id.llReplyOne || view.getId() == R.id.tvReplyTotal)
                CommentDetailActivity.start(this, String.valueOf(adapter.getItem(position).getCommetId()), String.valueOf(adapter.getItem(position).getReply_num()));

            // 进入个人中心
            if (view.getId() == R.id.imgHead){
                // The comment uid is a string; Long.parseLong throws NumberFormatException if it
                // is not numeric.
                UserHomeActivity.start(this, Long.parseLong(adapter.getItem(position).getUid()));
            }
        });


        // 帖子点赞
        commentHolder.likeCountView.setOnClickListener(view -> {
            WaitHelper.show(this);
            // Passes the current like status; onArticleLikeChanged uses that value to decide
            // whether to add or subtract one.
            presenter.likeArticle(article.getLikeStatus(), articleId, 0);
        });

        // 图片预览
        commentHolder.picturesView.setCallback((view, imageViews, urls, position) -> {
            // Hands the tapped view, all image views and the urls to the lazily created watcher;
            // the position argument is not used.
            getImageWatcher().a(view, imageViews, urls);
        });

        // 话题点击跳转
        commentHolder.topicView.setOnClickListener(view -> {
            // 0 is the unset value, so the tap is ignored when showArticle found no topic for this
            // slot; the two listeners below follow the same rule.
            if (firstTopicId == 0) {
                return;
            }
            TopicDetailActivity.start(this, firstTopicId);
        });

        commentHolder.topicOneView.setOnClickListener(view -> {
            if (secondTopicId == 0) {
                return;
            }
            TopicDetailActivity.start(this, secondTopicId);
        });

        commentHolder.topicTwoView.setOnClickListener(view -> {
            if (thirdTopicId == 0) {
                return;
            }
            TopicDetailActivity.start(this, thirdTopicId);
        });

        commentHolder.paidView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }

        });

        // 付费
        commentHolder.needBuyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                WaitHelper.show(ArticleDetailActivity.this);
                presenter.requestBuy(articleId, 0);
            }
        });
    }

    /**
     * 发送评论
     */
    @OnClick(R.id.btnSend)
    public void onClick(View view){
        // Whitespace-only input trims to empty and is rejected with a toast.
        String content = mEditComment.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            ToastUtil.getInstance().show(R.string.please_input_comment);
            return;
        }
        // The input is cleared and the keyboard hidden as soon as this call returns, without
        // checking any result.
        presenter.sendComment(content);
        mEditComment.setText("");
        SoftKeyUtil.hideSoftInput(this);
    }




    /**
     * 举报
     */
    @OnClick(R.id.btnReport)
    public void onClickReport(View view) {
        // Only fetches the reason texts; the report itself is sent from showReportDialog once a
        // reason is picked.
        WaitHelper.show(this);
        presenter.loadReportContents();
    }

    //返回
    public void onClickArticleDetailBack(View view) {
        this.finish();
    }

    @Override
    protected CommentAdapter initAdapter() {
        return new CommentAdapter(11);
    }

    @Override
    protected RecyclerView initRecycler() {
        recycler.setLayoutManager(new LinearLayoutManager(this));
        return recycler;
    }

    @Override
    protected SwipeRefreshLayout initRefresh() {
        refresh.setColorSchemeResources(R.color.yellow);
        return refresh;
    }

    @Override
    public void onBackPressed() {
        // When a preview exists and its a() returns true, the back press is consumed and the
        // activity stays open.
        if (imageWatcher != null) {
            // 关闭预览
            if (imageWatcher.a()) {
                return;
            }
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // 关闭预览
        if (imageWatcher != null && imageWatcher.a()) {
        }
    }

    /**
     * Returns the id read from the intent, 0 if none was given.
     */
    @Override
    public int getArticleId() {
        return articleId;
    }

    @Override
    public void showArticle(CircleMsgEntity datas) {
        // Stamps the id this screen was opened with onto the entity before saving, so the cached
        // row is keyed by that id.
        datas.setArticleId(articleId); //根据articleId 保存
        SQLHelper.getInstance().saveArticle(datas); //保存本地数据库

        // Kept for the like, buy and purchase handlers, which read and update it later.
        this.article = datas;
        // 设置图片或视频
        if (datas.getImg() != null)
            commentHolder.picturesView.set(datas.getImg());
        else if(datas.getVideo()!=null)   //视频
            commentHolder.picturesView.set(datas.getVideo(),datas.getPlaynum());
        else
            commentHolder.picturesView.setVisibility(View.GONE);
        commentHolder.nicknameView.setText(datas.getNickname());
        // Null or empty text hides the content view instead of showing a blank line.
        if (TextUtils.isEmpty(datas.getText()))
            commentHolder.contentView.setVisibility(View.GONE);
        else
            commentHolder.contentView.setText(datas.getText());

        // 话题，最多三个
        if (datas.getTopics() != null && !datas.getTopics().isEmpty()) {
            firstTopicId = datas.getTopics().get(0).getId();
            commentHolder.topicView.setText(TopicFormatter.format(datas.getTopics().get(0).getTopic()));

            // The first topic is used whenever the list is non-empty. The second and third are
            // shown only if present, non-null and with non-empty text, and the third is checked
            // only after the second passed. For example, topics [A, "", C] show only A, and
            // thirdTopicId is left untouched.
            if (datas.getTopics().size() > 1 && datas.getTopics().get(1) != null && !datas.getTopics().get(1).getTopic().isEmpty()) {
                secondTopicId = datas.getTopics().get(1).getId();
                commentHolder.topicOneView.setVisibility(View.VISIBLE);
                commentHolder.topicOneView.setText(TopicFormatter.format(datas.getTopics().get(1).getTopic()));

                if (datas.getTopics().size() > 2 && datas.getTopics().get(2) != null && !datas.getTopics().get(2).getTopic().isEmpty()) {
                    thirdTopicId = datas.getTopics().get(2).getId();
                    commentHolder.topicTwoView.setVisibility(View.VISIBLE);
                    commentHolder.topicTwoView.setText(TopicFormatter.format(datas.getTopics().get(2).getTopic()));
                }
            }
        }

        commentHolder.replyCountView.setText(String.valueOf(datas.getCommemtNum()));
        commentHolder.likeCountView.setText(String.valueOf(datas.getLikenum()));
        refreshLikeIcon();

        PicLoad.loadAvatar(this, datas.getUserface(), commentHolder.avatarView);

            if (adapter.k() == 0)
                adapter.b(commentHolder.rootView);  //添加为头部

        // Status 1 shows the locked marker and status 2 the paid marker; any other value hides
        // both.
        if (article.getStatus() == 1) {
            commentHolder.needBuyView.setVisibility(View.VISIBLE);
        } else {
            commentHolder.needBuyView.setVisibility(View.GONE);
        }

        if (article.getStatus() == 2) {
            commentHolder.paidView.setVisibility(View.VISIBLE);
        } else {
            commentHolder.paidView.setVisibility(View.GONE);
        }

        // Example: a buySum of 12 gives "12人".
        commentHolder.watchCountView.setText(String.format("%s人", article.getBuySum()));
    }

    @Override
    public void showBuyDialog(ComicContentEntity.PriceBean priceBean, int price, int source) {
        // One popup per activity, created on first use; later calls only refresh its settings.
        if (buyPopup == null)
            buyPopup = new BuyPopup(this);

        // The second setPrice argument is true for non-VIP users; the post text is used as the
        // popup title.
        buyPopup.setPurchaseTarget(price, source).setPrice(priceBean, !App.isVip()).setTitle(article.getText()).setCancelable(true);
        buyPopup.setOnPurchaseListener(new BuyPopup.OnPurchaseListener() {
            @Override
            public void onPurchase(int itemId, int chapterId) {
                onPurchased(itemId, chapterId);
            }
        });
        buyPopup.showPopupWindow();

    }

    /**
     * Both arguments are ignored. Setting status 2 locally keeps the cached post and its markers
     * matching what showArticle shows for a paid post.
     */
    public void onPurchased(int value,int sourceType) {
        //购买成功 ，动态升级ui
        article.setStatus(2);
        commentHolder.needBuyView.setVisibility(View.GONE);
        commentHolder.paidView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onArticleLikeChanged(int likeStatus, int action, int type) {
        // 更新点赞状态和点赞数
        article.setLikenum(article.getLikenum() + (likeStatus == 1 ? -1 : 1));
        // likeStatus is treated as the state before the tap: 1 means it was liked, so the count
        // drops and the status becomes 0. Example: likenum 10 with likeStatus 1 gives 9 and status
        // 0, while likeStatus 0 gives 11 and status 1.
        article.setLikeStatus(likeStatus == 1 ? 0 : 1);
        refreshLikeIcon();
        commentHolder.likeCountView.setText(String.valueOf(article.getLikenum()));
    }

    @Override
    public void onCommentLikeChanged(int commentId, int position, int likeStatus) {
        // Position alone is not trusted: if a different comment now sits there, the update is
        // dropped.
        CircleMsgEntity.CommentBean temp = adapter.d().get(position);
        if (temp.getCommetId() != commentId)
            return;
        // The count follows the likeStatus argument, while the new status flips the bean's own
        // current value. Example: likenumX 5 with likeStatus 0 becomes 6, and a status of 0
        // becomes 1.
        temp.setLikenumX(temp.getLikenumX() + (likeStatus == 1 ? -1 : 1));
        temp.setLikeStatus(temp.getLikeStatus() == 1 ? 0 : 1);
        // Redraws every row, not only the changed one.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showReportDialog(List<ReportContentEntity> datas) {
        // Labels keep the list order, so the chosen index maps straight back to datas; an empty
        // list gives a dialog with no items.
        String[] args = new String[datas.size()];
        for (int i = 0; i < datas.size(); i++) {
            args[i] = datas.get(i).getContent();
        }
        new AlertDialog.Builder(this).setItems(args, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                WaitHelper.show(ArticleDetailActivity.this);
                // Sends the chosen reason's id, not its text.
                presenter.report(articleId, datas.get(which).getId());
            }
        }).create().show();
    }

    /**
     * Holder for the header views; each lookup runs once, against the inflated item_circle_message
     * view.
     */
    public static class CommentHolder {
        View rootView;
        MessagePicturesLayout picturesView;
        ImageView avatarView;
        TextView contentView;
        TextView likeCountView;
        TextView nicknameView;
        TextView replyCountView;
        TextView topicView;    //一话题
        TextView topicOneView;
        TextView topicTwoView;
        View needBuyView;
        View paidView;
        TextView watchCountView;

        public CommentHolder(View view) {
            rootView = view;
            picturesView = view.findViewById(R.id.messagePictures);
            nicknameView = view.findViewById(R.id.tvNickname);
            contentView = view.findViewById(R.id.tvContent);

            //话题，共3项
            topicView = view.findViewById(R.id.topic);
            topicOneView = view.findViewById(R.id.topicOne);
            topicTwoView = view.findViewById(R.id.topicTwo);
            replyCountView = view.findViewById(R.id.msgNum);
            likeCountView = view.findViewById(R.id.goodNum); //点赞文字
            avatarView = view.findViewById(R.id.imgHead); // 头像
            needBuyView = view.findViewById(R.id.needBuy); // 需解锁状态
            paidView = view.findViewById(R.id.imgPaid2); // 已付费状态
            watchCountView = view.findViewById(R.id.watchNum); //人数

        }
    }
}
