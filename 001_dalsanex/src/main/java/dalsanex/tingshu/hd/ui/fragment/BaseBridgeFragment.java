/*
 * Adds a focus-highlight EffectView on top of the content BaseFragment builds, unless
 * isEffectEnabled is overridden to return false. The view is appended to the root with clipping
 * turned off, given a highlight drawable and equal padding on all four sides, and fitted with a
 * drawing bridge chosen by API level; subclasses then move it using focusedView and focusScale.
 */
package dalsanex.tingshu.hd.ui.fragment;

import android.graphics.RectF;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import dalsanex.tingshu.hd.R;
import dalsanex.tingshu.hd.util.DimenUtil;

import com.wake.androidtv.widget.EffectView;
import com.wake.androidtv.widget.bridge.EffectBridgeDraw;
import com.wake.androidtv.widget.bridge.EffectNoDrawBridge;
import com.yatoooon.screenadaptation.a_2;

public abstract class BaseBridgeFragment extends BaseFragment {
    protected EffectView effectView;
    protected View focusedView;


    protected float focusScale;
    private String tag = BaseBridgeFragment.class.getName();
    private float paddingLeft;
    private float paddingRight;
    private float paddingBottom;
    private int upRectResId;
    private float paddingTop;

    private void setupEffectBridge() {
        // API levels above 17 get EffectBridgeDraw; 17 and below get EffectNoDrawBridge, both with
        // the same drawable and padding.
        if (Build.VERSION.SDK_INT > 17) {
            useDrawBridge();
        } else {
            useNoDrawBridge();
        }
    }

    private void attachEffectView(ViewGroup contentView) {
        effectView = new EffectView(context);
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        contentView.addView(effectView, lp);

        // Clipping is disabled on the root so the highlight and its padding can be drawn beyond
        // the bounds of the focused child.
        contentView.setClipChildren(false);
        contentView.setClipToPadding(false);

        upRectResId = R.drawable.pic_checked_bg_obscured;
        float defaultPadding = DimenUtil.getDimension(context, R.dimen.dimen_2dp);

        defaultPadding = a_2.a().a(defaultPadding);
        paddingLeft = defaultPadding;
        paddingTop = defaultPadding;
        paddingRight = defaultPadding;
        paddingBottom = defaultPadding;

        // Drawable, padding and scale are all set before setupEffectBridge because the bridge
        // setup reads them.
        focusScale = 1f;
        setupEffectBridge();
    }

    private void useDrawBridge() {
        if (effectView == null) return;
        effectView.setEffectBridge(new EffectBridgeDraw());
        effectView.setUpRectResource(upRectResId);

        // The four values are used as left, top, right and bottom paddings around the focused
        // view, not as corners of a rectangle.
        RectF rectF = new RectF(paddingLeft, paddingTop, paddingRight, paddingBottom);
        effectView.setDrawUpRectPadding(rectF);
    }

    private void useNoDrawBridge() {
        if (effectView == null) return;
        RectF rectF = new RectF(paddingLeft, paddingTop, paddingRight, paddingBottom);

        EffectNoDrawBridge effect = new EffectNoDrawBridge();
        effectView.setEffectBridge(effect);
        effectView.setUpRectResource(upRectResId);
        effectView.setDrawUpRectPadding(rectF);
    }

    /**
     * 查找指定id的控件
     */
    protected View findBackgroundView(View view) {
        // Falls back to the view itself when it has no child with android.R.id.background.
        View backView = view.findViewById(android.R.id.background);
        if (backView != null) {
            return backView;
        }
        return view;
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The superclass returns its inflated root, cast to ViewGroup so the effect view can be
        // added to it.
        View contentView = super.onCreateView(inflater, container, savedInstanceState);
        ViewGroup viewGroup = (ViewGroup) contentView;
        if (isEffectEnabled()) {
            attachEffectView(viewGroup);
        }
        return viewGroup;
    }

    protected boolean isEffectEnabled() {
        return true;
    }


    protected boolean canShowEffect() {
        // False when effects are disabled or the view was never attached; event handlers return
        // early on false.
        return isEffectEnabled() && effectView != null;
    }

}
