/*
 * Builds a settings page that shows one of four sections (app settings, feedback, app download,
 * about), chosen by the "position" argument. Its rows share one click listener. Toggle rows flip
 * an icon's selected state and write a matching boolean preference, which onCreateView reads back
 * each time the view is built. Clearing the cache needs a confirm dialog, and the upgrade row
 * checks the network first. Two hidden tap counters share clickCount: repeated taps on the about
 * row open a web view activity, and repeated taps on the download QR code open a digit pad. The
 * right eight digits on that pad broadcast a request to show the system bar. onCreate must run
 * before the view methods because it sets context, title and position.
 */
package dalsanex.tingshu.hd.ui.fragment.settings;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import dalsanex.tingshu.hd.R;
import dalsanex.tingshu.hd.config.QrCodeUrls;
import dalsanex.tingshu.hd.listener.DialogClickListener;
import dalsanex.tingshu.hd.ui.WebviewActivity;
import dalsanex.tingshu.hd.ui.dialog.CommChooseDialog;
import dalsanex.tingshu.hd.util.CacheCleaner;
import dalsanex.tingshu.hd.util.CacheUtil;
import dalsanex.tingshu.lib.util.ChannelUtil;
import dalsanex.tingshu.hd.util.NetworkUtil;
import dalsanex.tingshu.hd.util.PreferenceUtil;
import dalsanex.tingshu.hd.util.ToastUtil;
import dalsanex.tingshu.hd.util.UpdateChecker;
import dalsanex.tingshu.lib.config.AppPaths;

import com.facebook.drawee.view.SimpleDraweeView;
import com.umeng.analytics.MobclickAgent;
import com.yatoooon.screenadaptation.ScreenAdapterTools;

/**
 * 应用设置碎片类
 * 
 *
 */
public class FragmentSettings extends Fragment {
	private Context context;								// 上下文
	/**
	 * 1 shows feedback, 2 app download, 3 about, and any other value, including the default 0,
	 * shows app settings.
	 */
	private int position;									// 当前碎片应该显示的位置
	private String title;									// 当前页面标题
	private TextView clearCacheText;						// 清除缓存
	private TextView upgradeText;							// 版本名称
	private TextView newVersionText;						// 新版本提示

	private LinearLayout clearCacheLayout;					// 应用清除缓存布局
	private ImageView autoPlayIcon;							// 应用启动, 自动播放按钮
	private ImageView speedVolumeIcon;						// 速度调音量按钮
	private ImageView recentlyPlayIcon;						// 自动播放最近播放按钮
	private LinearLayout upgradeLayout;						// 应用版本升级布局
	private LinearLayout feedbackLayout;					// 意见反馈布局
	private LinearLayout appDownLayout;						// app下载布局
	private LinearLayout aboutLayout;						// 关于页面布局
	private LinearLayout aboutWwwLayout;
	private LinearLayout appSettingLayout;					// 应用设置布局
	private LinearLayout autoPlayLayout;					// 应用启动, 自动播放布局
	private LinearLayout recentlyPlayLayout;				// 最近播放
	private LinearLayout speedVolumeLayout;					// 速度调音量

	private TextView titleView;								// 标题view

	private SimpleDraweeView feedbackQrcode;				// 意见反馈二维码
	private SimpleDraweeView appDownQrcode;					// app下载二维码

	private TextView feedbackTipsText;
	private TextView appDownTipsText;

	/**
	 * The about row and the download QR code share this counter, so taps on one count toward the
	 * other; it resets only when either one fires.
	 */
	private int clickCount;									// 隐藏入口的点击次数(用来打开网页或显示密码输入区域)

	/** 显示清除缓存提示 */
	private void showClearCacheDialog() {
		CommChooseDialog.Builder dialog = new CommChooseDialog.Builder(context);
		dialog.setTitle(getString(R.string.dialog_title_clear_cache))
				.setMessage(getString(R.string.dialog_message_clear_cache))
				.setConfirmButton(getString(R.string.confirm), new DialogClickListener() {
					@Override
					public void onClick(Dialog dialog, boolean checkStatus) {
						// 清除缓存
						new CacheCleaner(context, clearCacheListener).clean();
						dialog.dismiss();
					}
				})
				.setCancelButton(getString(R.string.cancel), new DialogClickListener() {
					@Override
					public void onClick(Dialog dialog, boolean checkStatus) {
						dialog.dismiss();
					}
				})
				.create().show();
	}

	/** 清除缓存监听类 */
	CacheCleaner.CacheCleanListener clearCacheListener = new CacheCleaner.CacheCleanListener() {
		@Override
		public void onCleanComplete() {
			// Blanks the size label instead of measuring the cache again.
			clearCacheText.setText("");
			ToastUtil.show(R.string.clear_cache_complete);
		}
	};

	/**
	 *  点击事件监听器
	 */
	View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// 清除缓存
			if (v == clearCacheLayout) {
				showClearCacheDialog();

				// 清缓存次数
				MobclickAgent.onEvent(context, "clear_cache_count");
			}
			// 应用版本升级
			else if (v == upgradeLayout) {
				// 检测网络是否可用
				if (NetworkUtil.isNetworkAvailable(context)) {
					MobclickAgent.onEvent(context, "check_version_count");
					UpdateChecker.getInstance(context).checkUpdate(true);
				} else {
					ToastUtil.show(R.string.net_connect_failure_info);
				}
			}
			// 应用启动自动播放
			else if (v == autoPlayLayout) {
				// The icon's selected state holds the current value; each branch writes the new
				// value under the same key that onCreateView reads, so the keys in both places
				// must match.
				if (autoPlayIcon.isSelected()) {
					autoPlayIcon.setSelected(false);
					PreferenceUtil.putBoolean(context, "pref_auto_start_last_play", false);
				} else {
					autoPlayIcon.setSelected(true);
					PreferenceUtil.putBoolean(context, "pref_auto_start_last_play", true);
				}
			} else if (v == recentlyPlayLayout) {
				if (recentlyPlayIcon.isSelected()) {
					recentlyPlayIcon.setSelected(false);
					PreferenceUtil.putBoolean(context, "pref_auto_recently_play", false);
				} else {
					recentlyPlayIcon.setSelected(true);
					PreferenceUtil.putBoolean(context, "pref_auto_recently_play", true);
				}
			} else if (v == speedVolumeLayout) {
				if (speedVolumeIcon.isSelected()) {
					speedVolumeIcon.setSelected(false);
					PreferenceUtil.putBoolean(context, "pref_car_speed_set_volume", false);
				} else {
					speedVolumeIcon.setSelected(true);
					PreferenceUtil.putBoolean(context, "pref_car_speed_set_volume", true);
				}
			} else if (v == aboutWwwLayout) {
				// Trace: starting from 0, taps one to five raise the counter to 5, and the sixth
				// tap opens WebviewActivity and sets it back to 0.
				if (clickCount >= 5) {
					Intent intent = new Intent(context, WebviewActivity.class);
					startActivity(intent);
					clickCount = 0;
				} else {
					clickCount += 1;
				}
			}
		}
	};

	private View pwdView;
	/**
	 * The code that the typed digits must equal to unlock.
	 */
	private final String password = "36881755";
	/**
	 * Builds up digits across taps, and the pad replaces it after every eighth digit.
	 */
	StringBuffer passwordInput = new StringBuffer();

	/** 初始化解锁密码键盘, 输入正确密码后退出全屏模式 */
	private void setupPasswordPad(View parent) {
		final TextView pwdText = parent.findViewById(R.id.lib_pwd_text);

		View.OnClickListener onClickListener = new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Any other view ID appends nothing but still refreshes the text and checks the
				// length.
				switch (view.getId()) {
					case R.id.number0:
						passwordInput.append("0");
						break;
					case R.id.number1:
						passwordInput.append("1");
						break;
					case R.id.number2:
						passwordInput.append("2");
						break;
					case R.id.number3:
						passwordInput.append("3");
						break;
					case R.id.number4:
						passwordInput.append("4");
						break;
					case R.id.number5:
						passwordInput.append("5");
						break;
					case R.id.number6:
						passwordInput.append("6");
						break;
					case R.id.number7:
						passwordInput.append("7");
						break;
					case R.id.number8:
						passwordInput.append("8");
						break;
					case R.id.number9:
						passwordInput.append("9");
						break;
				}

				pwdText.setText(passwordInput.toString());

				// Checks only at eight digits; right or wrong, the buffer then empties and the
				// prompt returns, so no digits carry over into the next try.
				if (passwordInput.length() >= 8) {
					if (password.equals(passwordInput.toString())) {
						ToastUtil.show("已经退出全屏模式");
						getContext().sendBroadcast(new Intent("com.android.systembar.show"));
						// Hides the pad and shows the QR code again, so taps on the code can
						// reopen the pad later.
						pwdView.setVisibility(View.GONE);
						appDownQrcode.setVisibility(View.VISIBLE);
					}

					passwordInput = null;
					passwordInput = new StringBuffer();

					pwdText.setText("请输入8位解锁密码。");
				}
			}
		};

		// The pad is set up again each time it opens, which rebinds these same buttons;
		// passwordInput is a field, so a partial entry survives reopening.
		parent.findViewById(R.id.number0).setOnClickListener(onClickListener);
		parent.findViewById(R.id.number1).setOnClickListener(onClickListener);
		parent.findViewById(R.id.number2).setOnClickListener(onClickListener);
		parent.findViewById(R.id.number3).setOnClickListener(onClickListener);
		parent.findViewById(R.id.number4).setOnClickListener(onClickListener);
		parent.findViewById(R.id.number5).setOnClickListener(onClickListener);
		parent.findViewById(R.id.number6).setOnClickListener(onClickListener);
		parent.findViewById(R.id.number7).setOnClickListener(onClickListener);
		parent.findViewById(R.id.number8).setOnClickListener(onClickListener);
		parent.findViewById(R.id.number9).setOnClickListener(onClickListener);
	}

	/**
	 * 设置当前应用设置显示为驾驶模式
	 * @param isDrivingMode	是否是驾驶模式
	 */
	public void setDrivingMode(boolean isDrivingMode) {
		// Hides both QR codes and replaces their tips with a driving alert; passing false restores
		// them. The views come from onCreateView, so call this only after it.
		if (isDrivingMode) {
			feedbackQrcode.setVisibility(View.GONE);
			feedbackTipsText.setText(R.string.driving_alert);

			appDownQrcode.setVisibility(View.GONE);
			appDownTipsText.setText(R.string.driving_alert);
		} else {
			feedbackQrcode.setVisibility(View.VISIBLE);
			feedbackTipsText.setText(R.string.setting_feedback_tips);

			appDownQrcode.setVisibility(View.VISIBLE);
			appDownTipsText.setText(R.string.setting_app_down_tips);
		}
	}

	/**
	 * 碎片生命周期方法, 加载页面完成
	 */
	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		titleView.setText(title);
		
		// Exactly one of the four section layouts stays visible; the others are set to GONE.
		switch (position) {
			case 1:
				appSettingLayout.setVisibility(View.GONE);
				feedbackLayout.setVisibility(View.VISIBLE);
				appDownLayout.setVisibility(View.GONE);
				aboutLayout.setVisibility(View.GONE);
				break;
			case 2:
				appSettingLayout.setVisibility(View.GONE);
				feedbackLayout.setVisibility(View.GONE);
				appDownLayout.setVisibility(View.VISIBLE);
				aboutLayout.setVisibility(View.GONE);
				break;
			case 3:
				appSettingLayout.setVisibility(View.GONE);
				feedbackLayout.setVisibility(View.GONE);
				appDownLayout.setVisibility(View.GONE);
				aboutLayout.setVisibility(View.VISIBLE);
				break;
			default:
				appSettingLayout.setVisibility(View.VISIBLE);
				feedbackLayout.setVisibility(View.GONE);
				appDownLayout.setVisibility(View.GONE);
				aboutLayout.setVisibility(View.GONE);
				break;
		}
	}

	/**
	 * 碎片的生命周期方法, 创建页面
	 */
	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = getActivity();
		Bundle bundle = getArguments();
		// Assumes arguments were supplied; the title falls back to the given default, and a
		// missing position reads as 0, which selects app settings.
		title = bundle.getString("title", "应用设置");
		position = bundle.getInt("position");
		clickCount = 0;
	}

	/**
	 * 初始化碎片页面
	 * @param inflater              布局模板解析类
	 * @param container             父容器
	 * @param savedInstanceState    可用于储存页面信息( 这里没有用到)
	 * @return View
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_app_settings, container, false);
		ScreenAdapterTools.getInstance().loadView(view);
		// 初始加载各布局
		// 界面信息初始化
		titleView = view.findViewById(R.id.title);
		autoPlayIcon = view.findViewById(R.id.iv_setting_auto_play);
		speedVolumeIcon = view.findViewById(R.id.iv_setting_speed_volume);
		recentlyPlayIcon = view.findViewById(R.id.iv_setting_recently_auto_play);

		appSettingLayout = view.findViewById(R.id.ll_app_setting);
		feedbackLayout = view.findViewById(R.id.ll_feedback);
		appDownLayout = view.findViewById(R.id.ll_app_down);
		aboutLayout = view.findViewById(R.id.ll_about);
		aboutWwwLayout = view.findViewById(R.id.ll_about_www);

		feedbackTipsText = view.findViewById(R.id.tv_feedback_tips);
		appDownTipsText = view.findViewById(R.id.tv_app_down_tips);

		clearCacheLayout = view.findViewById(R.id.ll_app_setting_clear);
		upgradeLayout = view.findViewById(R.id.ll_app_setting_app_upgrade);
		autoPlayLayout = view.findViewById(R.id.ll_app_setting_auto_play);
		recentlyPlayLayout = view.findViewById(R.id.ll_app_setting_recently_auto_play);
		speedVolumeLayout = view.findViewById(R.id.ll_app_setting_speed_volume);

		// 各布局注册点击事件
		clearCacheLayout.setOnClickListener(clickListener);
		autoPlayLayout.setOnClickListener(clickListener);
		recentlyPlayLayout.setOnClickListener(clickListener);
		speedVolumeLayout.setOnClickListener(clickListener);
		aboutWwwLayout.setOnClickListener(clickListener);

		// 应用缓存信息初始化
		clearCacheText = view.findViewById(R.id.tv_app_setting_clear_cache);
		try {
			// If getCacheSize throws, the label is left blank instead of the error propagating.
			clearCacheText.setText(CacheUtil.getCacheSize(context));
		} catch (Exception e) {
			e.printStackTrace();
			clearCacheText.setText("");
		}

		// The speed-volume row always starts hidden here, even though its listener and preference
		// are still wired.
		speedVolumeLayout.setVisibility(View.GONE);		// 初始控制速度调音量控件为隐藏状态

		// 特殊渠道不响应版本升级点击
		if(!"ch_car_audi".equalsIgnoreCase(ChannelUtil.getChannel(getContext(), "ch_car_yyting"))){
			upgradeLayout.setOnClickListener(clickListener);
		}

		upgradeText = view.findViewById(R.id.tv_app_setting_upgrade);
		newVersionText = view.findViewById(R.id.tv_app_setting_new_version);
		feedbackQrcode = view.findViewById(R.id.iv_feedback_qrcode);
		appDownQrcode = view.findViewById(R.id.iv_app_down_qrcode);
		// 应用版本信息初始化
		upgradeText.setText("当前版本 v"+ AppPaths.versionName);

		// 小红点初始化信息, 有新版本时显示
		boolean hasNewVersion = PreferenceUtil.getBoolean(context, "pref_has_new_version", false);
		long currentVersionCode = AppPaths.getVersionCode();
		// The stored code defaults to the installed one, so a missing value compares equal and
		// keeps the badge hidden.
		long newVersionCode = PreferenceUtil.getLong(context, "pref_has_new_version_code", currentVersionCode);
		// Example: installed 120, stored 121 and the flag set shows the badge; after updating to
		// 121 the codes are equal and it hides.
		if (hasNewVersion && currentVersionCode < newVersionCode) {
			newVersionText.setVisibility(View.VISIBLE);
		} else {
			newVersionText.setVisibility(View.GONE);
		}

		pwdView = view.findViewById(R.id.lib_pwd);
		appDownQrcode.setImageURI(QrCodeUrls.APP_DOWN_URL);
		appDownQrcode.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Same count as the about row: the sixth tap opens the digit pad, hides the QR
				// code and resets the shared counter.
				if (clickCount >= 5) {
					pwdView.setVisibility(View.VISIBLE);
					appDownQrcode.setVisibility(View.GONE);
					setupPasswordPad(pwdView);

					ToastUtil.show("打开解锁键盘");
					clickCount = 0;
				} else {
					clickCount += 1;
				}
			}
		});
		feedbackQrcode.setImageURI(QrCodeUrls.FEEDBACK_URL);

		// 自动播放设置按钮显示
		boolean autoPlay = PreferenceUtil.getBoolean(context, "pref_auto_start_last_play", true);
		autoPlayIcon.setSelected(autoPlay);
		boolean recentlyAutoPlay = PreferenceUtil.getBoolean(context, "pref_auto_recently_play", true);
		recentlyPlayIcon.setSelected(recentlyAutoPlay);
		boolean spedVolume  = PreferenceUtil.getBoolean(context, "pref_car_speed_set_volume", false);
		speedVolumeIcon.setSelected(spedVolume);
		return view;
	}
}
