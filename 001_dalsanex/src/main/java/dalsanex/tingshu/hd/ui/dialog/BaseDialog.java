package dalsanex.tingshu.hd.ui.dialog;

import android.app.Dialog;
import android.content.Context;

import dalsanex.tingshu.hd.R;

import butterknife.ButterKnife;

/**
 * A dialog whose content is the layout of getLayoutId(), bound with Butter Knife as soon as it is
 * constructed, so callers may use its views right away.
 */
public abstract class BaseDialog extends Dialog {

    public BaseDialog(Context context) {
        this(context, R.style.style_translucent_dialog);
    }

    public BaseDialog(Context context, int theme) {
        super(context, theme);
        setContentView(getLayoutId());
        ButterKnife.bind(this);
    }

    public abstract int getLayoutId();
}
