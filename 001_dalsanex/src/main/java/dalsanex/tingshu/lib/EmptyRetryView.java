/*
 * An empty or error placeholder that inflates a fixed layout: an image, a tip line, a remark line,
 * a refresh button and an optional left button. Callers fill the public fields and then call
 * setData, which applies them all in one pass. setImageResId, setImageScale and setTopMargin
 * change a view at once instead. Sentinel values mean "leave as is": null or empty text, a
 * resource id of 0, and -1 for margins. A top margin of -1 falls back to getTipInfoTopMargin or
 * getTipRefreshBtnTopMargin, which subclasses can override.
 */
package dalsanex.tingshu.lib;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import dalsanex.tingshu.lib.uistate.R;

import dalsanex.tingshu.hd.util.ScreenUtil;

public class EmptyRetryView extends FrameLayout {

    public TextView tipInfoView;
    public TextView tipRemarkView;
    public ImageView tipImageView;
    public TextView refreshButton;
    public TextView leftButton;
    public LinearLayout containerLayout;
    public LinearLayout buttonLayout;
    public FrameLayout bottomContentLayout;

    /**
     * When both are 0, the container keeps its layout padding. A value above 0 in either replaces
     * all four paddings, with left and right set to 0.
     */
    public int containerPaddingTop = 0;
    public int containerPaddingBottom = 0;
    public String tipInfoText;
    /**
     * A color resource id; null keeps the color from the layout.
     */
    public Integer tipInfoColorRes = null;
    public String tipRemarkText;
    public String refreshButtonText;
    public String leftButtonText;
    /**
     * 0 keeps the image from the layout.
     */
    public int imageResId;
    /**
     * -1 keeps the tip line's side margins from the layout.
     */
    public int tipInfoSideMargin = -1;

    /**
     * 图片缩放系数
     */
    public float imageScale = 1;
    /**
     * 图片原始宽度
     */
    public int imageIntrinsicWidth = 0;
    /**
     * 图片原始高度
     */
    public int imageIntrinsicHeight = 0;

    /**
     * When not null, the refresh button is shown and calls this listener, and so does the image
     * when imageResId is set. When null, the button is hidden.
     */
    public OnClickListener clickListener;
    /**
     * Values read by applyTopMargin for the tip line and the button row; -1 picks the overridable
     * default.
     */
    public int tipInfoMarginTop = -1;
    public int refreshButtonMarginTop = -1;
    public OnClickListener leftButtonClickListener;

    public EmptyRetryView(@NonNull Context context) {
        super(context);
        initViews(context);
    }

    public EmptyRetryView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public EmptyRetryView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    /**
     * Inflates the layout with this view as the parent, so the children are attached here and the
     * lookups below find them. Runs from every constructor.
     */
    public final void initViews(Context context) {
        View picContainerView = inflate(context, R.layout.uistate_search_empty_retry_light, this);
        bottomContentLayout = picContainerView.findViewById(R.id.fl_bottom_content);
        tipImageView = picContainerView.findViewById(R.id.iv_tip_empty);
        tipInfoView = picContainerView.findViewById(R.id.tv_tip_info);
        tipRemarkView = picContainerView.findViewById(R.id.tv_tip_remark);
        leftButton = picContainerView.findViewById(R.id.btn_tip_jump);
        buttonLayout = picContainerView.findViewById(R.id.layout_button);
        refreshButton = picContainerView.findViewById(R.id.btn_tip_refresh);
        containerLayout = picContainerView.findViewById(R.id.container_ll);
    }

    /**
     * Call this after setting the fields. Empty texts are skipped, so those views keep what the
     * layout or an earlier call left, rather than being cleared.
     */
    public void setData() {
        // 是否需要在container外部设置paddingTop
        if (this.containerPaddingTop > 0 || this.containerPaddingBottom > 0) {
            containerLayout.setGravity(Gravity.CENTER_HORIZONTAL);
            containerLayout.setPadding(0, this.containerPaddingTop, 0, this.containerPaddingBottom);
        }
        if (imageResId != 0) {
            tipImageView.setImageResource(imageResId);
            tipImageView.setOnClickListener(clickListener);
        }
        // Reads the size of whatever drawable is shown, which is the layout's own when imageResId
        // is 0. This gives the scaling below a base size.
        if (tipImageView.getDrawable() != null) {
            imageIntrinsicWidth = tipImageView.getDrawable().getIntrinsicWidth();
            imageIntrinsicHeight = tipImageView.getDrawable().getIntrinsicHeight();
        }
        // Applies the stored scale again now that the size is known. At scale 1, the image is
        // sized to its intrinsic pixels.
        setImageScale(imageScale);
        if (!TextUtils.isEmpty(tipInfoText)) {
            tipInfoView.setText(tipInfoText);
            tipInfoView.setVisibility(View.VISIBLE);
            if (this.tipInfoColorRes != null) {
                tipInfoView.setTextColor(getResources().getColor(this.tipInfoColorRes));
            }
        }
        // 是否设置tipInfo两边间距
        if (this.tipInfoSideMargin != -1) {
            ViewGroup.LayoutParams lp = tipInfoView.getLayoutParams();
            if (lp instanceof MarginLayoutParams) {
                MarginLayoutParams margin = (MarginLayoutParams) lp;
                margin.leftMargin = this.tipInfoSideMargin;
                margin.rightMargin = this.tipInfoSideMargin;
                tipInfoView.setLayoutParams(lp);
            }
        }

        // Margins are rewritten on every call, using 24 and 12 when the fields are -1.
        applyTopMargin(tipInfoView, tipInfoMarginTop, getTipInfoTopMargin());
        applyTopMargin(buttonLayout, refreshButtonMarginTop, getTipRefreshBtnTopMargin());
        if (!TextUtils.isEmpty(tipRemarkText)) {
            tipRemarkView.setText(tipRemarkText);
            tipRemarkView.setVisibility(View.VISIBLE);
        }
        if (clickListener != null) {
            refreshButton.setVisibility(View.VISIBLE);
            refreshButton.setOnClickListener(clickListener);
            if (!TextUtils.isEmpty(refreshButtonText)) {
                refreshButton.setText(refreshButtonText);
            }
        } else {
            refreshButton.setVisibility(View.GONE);
        }

        // The left button's listener is set apart from its text. Only a non-empty leftButtonText
        // makes the button visible.
        if (leftButtonClickListener != null) {
            leftButton.setOnClickListener(leftButtonClickListener);
        }
        if (!TextUtils.isEmpty(leftButtonText)) {
            leftButton.setVisibility(VISIBLE);
            leftButton.setText(this.leftButtonText);
        } else {
            leftButton.setVisibility(GONE);
        }
    }

    /**
     * Shows the new image at once, but the intrinsic size is not read again until setData runs.
     * Until then, setImageScale uses the old size, or does nothing if no size was read.
     */
    public void setImageResId(int imageResId) {
        this.imageResId = imageResId;
        if (this.tipImageView != null) {
            this.tipImageView.setImageResource(imageResId);
        }
    }

    /**
     * @param scale 缩放系数
     */
    public void setImageScale(float scale) {
        this.imageScale = scale;
        if (scale > 0 && this.tipImageView != null && this.imageIntrinsicWidth > 0 && this.imageIntrinsicHeight > 0) {
            ViewGroup.LayoutParams layoutParams = tipImageView.getLayoutParams();
            layoutParams.width = (int) (this.imageIntrinsicWidth * scale);
            layoutParams.height = (int) (this.imageIntrinsicHeight * scale);
            tipImageView.setLayoutParams(layoutParams);
        }
    }

    /**
     * tipInfo顶部的距离
     * tipInfo顶部到refreshBtn的距离
     * 也可以重写getTipInfoTopMargin 和 getTipRefreshBtnTopMargin
     *
     * @param tipInfoTop tipInfo的间距
     * @param buttonTop 刷新按钮的间距
     */
    public void setTopMargin(int tipInfoTop, int buttonTop) {
        this.tipInfoMarginTop = tipInfoTop;
        this.refreshButtonMarginTop = buttonTop;

        applyTopMargin(tipInfoView, tipInfoTop, getTipInfoTopMargin());
        applyTopMargin(buttonLayout, buttonTop, getTipRefreshBtnTopMargin());
    }

    /**
     * -1 picks defTopMargin, and the chosen value goes through ScreenUtil.dip2px before it becomes
     * topMargin. A null view, or one whose layout params have no margins, is left unchanged.
     */
    public final void applyTopMargin(View view, int topMargin, int defTopMargin) {
        if (view != null) {
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            if (layoutParams instanceof MarginLayoutParams) {
                ((MarginLayoutParams) layoutParams).topMargin = ScreenUtil.dip2px(view.getContext(),
                        topMargin == -1 ? defTopMargin : topMargin);
                view.setLayoutParams(layoutParams);
            }
        }
    }

    public TextView getTipInfoTv() {
        return tipInfoView;
    }

    public TextView getRefreshButton() {
        return refreshButton;
    }

    public TextView getLeftButtonTv() {
        return leftButton;
    }

    /**
     * Default used when tipInfoMarginTop is -1; a subclass can override it.
     */
    public int getTipInfoTopMargin() {
        return 24;
    }

    /**
     * Default used when refreshButtonMarginTop is -1; a subclass can override it.
     */
    public int getTipRefreshBtnTopMargin() {
        return 12;
    }
}
