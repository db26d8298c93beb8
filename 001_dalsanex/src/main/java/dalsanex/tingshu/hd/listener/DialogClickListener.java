package dalsanex.tingshu.hd.listener;

import android.app.Dialog;

/**
 * A button of a choice dialog was clicked; checked is the state of the dialog's checkbox.
 */
public interface DialogClickListener {
    void onClick(Dialog dialog, boolean checked);
}
