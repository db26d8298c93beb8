/*
 * Shows the logged-in member's profile and handles logout. Once the content view is inflated and
 * bound, onActivityCreated fills the title, avatar, nickname and remaining VIP time from
 * AppSettings. The logout text opens a confirm dialog. Confirming clears AppSettings, starts
 * background cleanup, posts a UserLoginEvent and finishes the host activity. The back control only
 * finishes the activity.
 */
package dalsanex.tingshu.hd.ui.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import dalsanex.tingshu.hd.R;
import dalsanex.tingshu.hd.common.AppSettings;
import dalsanex.tingshu.hd.event.LaunchEvent;
import dalsanex.tingshu.hd.event.UserLoginEvent;
import dalsanex.tingshu.hd.sync.server.RecentSyncHelper;
import dalsanex.tingshu.hd.sync.server.SyncManager;
import dalsanex.tingshu.hd.ui.dialog.ExitLoginDialog;
import dalsanex.tingshu.hd.util.CacheCleaner;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;

import de.greenrobot.event.EventBus;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Description:会员信息
 */

public class UserInfoFragment extends BaseFragment {
    /**
     * These fields are filled by UserInfoFragment$$ViewBinder in createContentView. They are null
     * before that and after unbind, so touch them only while the view exists.
     */
    @Bind(R.id.user_head)
    SimpleDraweeView userHead;
    @Bind(R.id.tv_user_name)
    TextView tvUserName;
    @Bind(R.id.tv_vip_time_surplus)
    TextView tvVipTimeSurplus;
    @Bind(R.id.tv_login_exit)
    TextView tvLoginExit;
    @Bind(R.id.title)
    TextView tvTitle;
    @Bind(R.id.back_view)
    ImageView ivBack;
    /**
     * 显示用户信息
     */
    private void showUserInfo() {
        // Runs from onActivityCreated, after createContentView has bound the fields, so none of
        // them is null here.
        tvTitle.setText(getContext().getResources().getString(R.string.user_info_title));
        ivBack.setVisibility(View.VISIBLE);

        String cover = AppSettings.getString("cover", "");
        userHead.setImageURI(Uri.parse(cover));

        tvUserName.setText(AppSettings.getString("nickName", ""));
        int surplus = AppSettings.getInt("timeRemaining", 0);
        // A count of zero or less leaves the text view with whatever the layout gave it. For
        // example, timeRemaining 30 fills the format's placeholder with 30, and the result is
        // rendered as HTML markup.
        if (surplus > 0) {
            String string = getString(R.string.user_info_vip_time_surplus);
            String content = String.format(string, surplus);
            tvVipTimeSurplus.setText(Html.fromHtml(content));
        }


    }

    /**
     * 退出登录操作
     */
    private void logout() {
        // Settings are wiped before the cleanup starts and before the event is posted, so both run
        // after the stored user values are gone.
        AppSettings.clear();
        clearUserData();
        EventBus.getDefault().post(new UserLoginEvent(2));
        // getActivity returns null once the fragment is detached, which can happen while the
        // confirm dialog is open.
        if (getActivity() != null)
            getActivity().finish();
    }

    private void clearUserData() {
        // The work runs on an RxJava IO thread. The observable never emits an item, so the
        // main-thread observer and the empty subscribe only start the work and ignore completion.
        io.reactivex.Observable.create(new io.reactivex.ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(io.reactivex.ObservableEmitter<String> e) {
                CacheCleaner.clearAll();
                SyncManager.getInstance().startSync(true, true);
                RecentSyncHelper.reset("");
                // The LaunchEvent carries FLAG_ACTIVITY_NEW_TASK and is posted from the IO thread,
                // after cache clearing, the sync start and the recent-sync reset.
                EventBus.getDefault().post(new LaunchEvent(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe();
    }

    @Override
    protected View createContentView(LayoutInflater inflater, @Nullable ViewGroup container) {
        // With attachToRoot true, inflate adds the layout to container and, when container is
        // non-null, returns container itself, so binding and screen adaptation walk the whole
        // container.
        View rootView = inflater.inflate(R.layout.fragment_user_info_layout, container, true);
        // Fills the @Bind fields through UserInfoFragment$$ViewBinder; this must happen before
        // showUserInfo touches them.
        ButterKnife.bind(this, rootView);
        com.yatoooon.screenadaptation.ScreenAdapterTools.getInstance().loadView(rootView);


        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Called after super, so the content view built in createContentView already exists and is
        // bound.
        showUserInfo();
    }

    @OnClick({R.id.tv_login_exit,R.id.back})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_login_exit:
                // Logout happens only from the dialog's confirm listener; dismissing the dialog
                // any other way leaves the login state unchanged.
                new ExitLoginDialog(getContext())
                        .setConfirmListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                logout();
                            }
                        }).show();
                break;
            case R.id.back:
                // The back control simply closes the host activity, and only while the fragment is
                // still attached.
                if (getActivity() != null)
                    getActivity().finish();
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
