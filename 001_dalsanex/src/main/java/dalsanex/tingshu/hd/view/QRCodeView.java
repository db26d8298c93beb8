/*
 * Shows a QR code panel for login, pay or gift flows. initData stores the type and draws the code
 * URL as a bitmap. It then sets common and type-specific titles and applies the first status.
 * Later status changes go through setQRCodeStatusInfo. The refresh overlay covers a used or
 * expired code and stays up until hideRefreshLayout. The click listener given to
 * setOnClickListener is not attached to this view. It is kept and attached to the overlay each
 * time the overlay is shown, so set it before that.
 */
package dalsanex.tingshu.hd.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.Html;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import dalsanex.tingshu.hd.R;
import dalsanex.tingshu.hd.model.qrcode.QRCodeInfo;
import dalsanex.tingshu.hd.model.qrcode.QRCodeInfoResult;
import dalsanex.tingshu.hd.model.qrcode.QRCodeStatusInfo;
import dalsanex.tingshu.hd.util.ScreenUtil;
import dalsanex.tingshu.lib.util.StringUtil;
import com.yatoooon.screenadaptation.a_2;

public class QRCodeView extends LinearLayout {

    public static final int TYPE_LOGIN = 1;
    public static final int TYPE_PAY = 2;
    public static final int TYPE_GIFT = 3;
    public static final String TYPE_KEY = "type_key";
    public static final String ENTITY_ID_KEY = "entity_id_key";
    public static final String ENTITY_TYPE_KEY = "entity_type_key";
    public static final String ENTITY_SECTION_ID_KEY = "entity_section_id_key";

    public static final int QRCODE_INIT = 0;
    /**
     * These status codes are matched against getQrcodeStatus(). QRCODE_INIT has no case, so it
     * leaves the panel unchanged.
     */
    public static final int QRCODE_SUCCESS = 1;
    public static final int QRCODE_LOGIN_SUCCESS = 2;
    public static final int QRCODE_BUY_SUCCESS = 3;
    public static final int QRCODE_GIFT_SUCCESS = 4;
    private TextView tv_qrcode_title;
    private TextView tv_qrcode_child_title;
    private TextView tv_qrcode_desc;
    private TextView tv_qrcode_child_desc;
    private TextView tv_refresh_code;
    private ImageView iv_qrcode;
    private ImageView iv_refresh_code;
    private ImageView iv_qrcode_label;
    private RelativeLayout rl_refresh_layout;
    private View.OnClickListener onClickListener;
    private static final int QRCODE_SUCCESS_TOAST_INTERVAL_TIME = 5;
    private Toast toast;
    private int type;

    public QRCodeView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public QRCodeView(Context context) {
        super(context);
        initView(context);
    }


    private void initView(Context context) {
        // Passing this as the root attaches the inflated children directly to this LinearLayout.
        // The lookups below search inside it.
        View view = View.inflate(context, R.layout.qrcode_layout, this);
        tv_qrcode_title = view.findViewById(R.id.tv_qrcode_title);
        tv_qrcode_child_title = view.findViewById(R.id.tv_qrcode_child_title);
        tv_qrcode_desc = view.findViewById(R.id.tv_qrcode_desc);
        tv_qrcode_child_desc = view.findViewById(R.id.tv_qrcode_child_desc);
        tv_refresh_code = view.findViewById(R.id.tv_refresh_code);
        iv_qrcode = view.findViewById(R.id.iv_qrcode);
        iv_refresh_code = view.findViewById(R.id.iv_refresh_code);
        iv_qrcode_label = view.findViewById(R.id.iv_qrcode_label);
        rl_refresh_layout = view.findViewById(R.id.rl_refresh_layout);
    }


    /**
     * Both the result and its getQrCodeInfo() are dereferenced, so neither may be null. The
     * overlay is hidden first so that a reused panel starts without a stale used or expired
     * overlay.
     */
    public void initData(QRCodeInfoResult qrCodeInfoResult, int type) {
        this.type = type;
        rl_refresh_layout.setVisibility(GONE);
        // The 130 dp size is converted to pixels and passed through a_2.a().b before it becomes
        // the bitmap size.
        Bitmap qrcode = ScreenUtil.createQrCodeBitmap(qrCodeInfoResult.getQrCodeInfo().getUrl(), (int) a_2.a().b(ScreenUtil.dpToPx(getContext(), 130.0)));
        // This runs before the switch, so the type-specific titles below replace the generic title
        // it sets. TYPE_GIFT sets only the child title and keeps that generic title. Any other
        // type keeps the generic title and the child title from the layout.
        initCommonData(qrCodeInfoResult.getQrCodeInfo(), qrcode);
        switch (type) {
            case TYPE_LOGIN:
                tv_qrcode_title.setText(getContext().getResources().getString(R.string.qrcode_login_title));
                tv_qrcode_child_title.setText(getResources().getString(R.string.qrcode_login_child_title));
                break;
            case TYPE_PAY:
                tv_qrcode_title.setText(getContext().getResources().getString(R.string.qrcode_pay_title));
                tv_qrcode_child_title.setText(getResources().getString(R.string.qrcode_pay_child_title));
                break;
            case TYPE_GIFT:
                tv_qrcode_child_title.setText(getResources().getString(R.string.qrcode_gift_child_title));
                break;
        }
        // Passing -1 as from means a QRCODE_LOGIN_SUCCESS status changes nothing on first load.
        setQRCodeStatusInfo(qrCodeInfoResult.getStatusInfo(), -1);
    }

    private void initCommonData(QRCodeInfo qrCodeInfo, Bitmap qrcode) {
        // A null bitmap leaves whatever image the view already showed.
        if (qrcode != null) {
            iv_qrcode.setImageBitmap(qrcode);
        }
        // The description shows only when a gift title exists. Its text is the gift description,
        // parsed as HTML.
        if (StringUtil.isNotEmpty(qrCodeInfo.getNewbieGiftTitle())) {
            tv_qrcode_desc.setText(Html.fromHtml(qrCodeInfo.getNewbieGiftDesc()));
            tv_qrcode_desc.setVisibility(VISIBLE);
        } else {
            tv_qrcode_desc.setVisibility(GONE);
        }

        if (StringUtil.isNotEmpty(qrCodeInfo.getNewbieGiftTitle())) {
            tv_qrcode_title.setText(qrCodeInfo.getNewbieGiftTitle());
        } else {
            tv_qrcode_title.setText(getResources().getString(R.string.qrcode_gift_title));
        }
        // The child description is always reset here, and a later status update may replace it.
        tv_qrcode_child_desc.setText(getResources().getString(R.string.qrcode_gift_child_desc));
    }

    /**
     * 根据二维码状态更新界面
     */
    public void setQRCodeStatusInfo(QRCodeStatusInfo qrCodeStatusInfo, int from) {
        // A null status is ignored. Statuses with no case, including QRCODE_INIT, also change
        // nothing.
        if (qrCodeStatusInfo == null) return;
        switch (qrCodeStatusInfo.getQrcodeStatus()) {
            case QRCODE_SUCCESS:
                iv_qrcode_label.setImageDrawable(getContext().getResources().getDrawable(R.drawable.icon_scan_success_pay));
                tv_qrcode_child_title.setText(getContext().getResources().getString(R.string.qrcode_scan_success_title));
                tv_qrcode_child_desc.setText(getContext().getResources().getString(R.string.qrcode_scan_success_desc));
                // TYPE_LOGIN equals 1, so this shows the overlay with the already-used message.
                showRefreshLayout(TYPE_LOGIN);
                break;
            case QRCODE_LOGIN_SUCCESS:
                // The login-success texts are applied only when from is 1, so the call from
                // initData skips them.
                if (from == 1) {
                    iv_qrcode_label.setImageDrawable(getContext().getResources().getDrawable(R.drawable.icon_scan_success_pay));
                    tv_qrcode_child_title.setText(getContext().getResources().getString(R.string.qrcode_login_success_title));
                    tv_qrcode_child_desc.setText(getContext().getResources().getString(R.string.qrcode_gift_success_desc));
                }
                break;
            case QRCODE_BUY_SUCCESS:
                iv_qrcode_label.setImageDrawable(getContext().getResources().getDrawable(R.drawable.icon_scan_success_pay));
                tv_qrcode_child_title.setText(getContext().getResources().getString(R.string.qrcode_pay_success_title));
                tv_qrcode_child_desc.setText(getContext().getResources().getString(R.string.qrcode_gift_success_desc));
                break;
            case QRCODE_GIFT_SUCCESS:
                iv_qrcode_label.setImageDrawable(getContext().getResources().getDrawable(R.drawable.icon_scan_success_pay));
                tv_qrcode_child_title.setText(getContext().getResources().getString(R.string.qrcode_gift_success_title));
                tv_qrcode_child_desc.setText(getContext().getResources().getString(R.string.qrcode_gift_success_desc));
                break;
        }
    }

    /**
     * Only the label icon is restored; the texts and the overlay stay as they are.
     */
    public void reset() {
        iv_qrcode_label.setImageResource(R.drawable.icon_scan_pay);
    }

    /**
     * 刷新
     */
    public void showRefreshLayout() {
        // The call only acts while the overlay is hidden, so an already-used message is not
        // overwritten. Passing -1 picks the expired text.
        if (rl_refresh_layout.getVisibility() == GONE) {
            showRefreshLayout(-1);
        }
    }

    public void showRefreshLayout(int type) {
        rl_refresh_layout.setVisibility(VISIBLE);
        // Whatever listener is stored at this moment is attached. It is null if setOnClickListener
        // has not been called yet.
        rl_refresh_layout.setOnClickListener(onClickListener);
        // 1：二维码已被扫描使用，其余：二维码已过期
        if (type == 1) {
            tv_refresh_code.setText(getContext().getString(R.string.qrcode_has_been_used));
        } else {
            tv_refresh_code.setText(getContext().getString(R.string.qrcode_over_time));
        }
    }

    public void hideRefreshLayout() {
        if (rl_refresh_layout.getVisibility() == VISIBLE) {
            rl_refresh_layout.setVisibility(GONE);
        }
    }

    @Override
    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public void setRefreshOnKeyListener(OnKeyListener onKeyListener) {
        // The key listener goes on the refresh icon, not on the overlay layout that receives the
        // click listener.
        iv_refresh_code.setOnKeyListener(onKeyListener);
    }
}
