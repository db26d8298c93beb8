/*
 * Builds and shows a two-button choice dialog with an optional toggle checkbox, plus two shortcuts
 * that show it on the activity ActivityTracker reports as current. The Builder collects texts,
 * listeners and flags, then buildDialog writes them straight into the dialog's bound views and
 * wires the click and key handlers. The checkbox state lives in the Builder and is handed to
 * whichever button listener fires, so callers read the choice from the listener's boolean. Neither
 * button dismisses the dialog by itself; each listener must call dismiss, as the shortcuts do.
 */
package dalsanex.tingshu.hd.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import dalsanex.tingshu.hd.ActivityTracker;
import dalsanex.tingshu.hd.R;
import dalsanex.tingshu.hd.listener.DialogClickListener;
import dalsanex.tingshu.hd.ui.QRCodeActivity;

import butterknife.Bind;

/**
 * 通用选择对话框
 */

public class CommChooseDialog extends BaseDialog {
    /**
     * Filled by the generated binder from comm_dlg_choose_layout; middle is a plain view that is
     * hidden when only one button shows.
     */
    @Bind(R.id.tv_title) TextView tvTitle;
    @Bind(R.id.tv_message) TextView tvMessage;
    @Bind(R.id.iv_checkbox_select) ImageView ivCheckboxSelect;
    @Bind(R.id.tv_checkbox_desc) TextView tvCheckboxDesc;
    @Bind(R.id.layout_checkbox) LinearLayout layoutCheckbox;
    @Bind(R.id.btn_confirm) Button btnConfirm;
    @Bind(R.id.btn_cancel) Button btnCancel;
    @Bind(R.id.middle) View middle;

    public CommChooseDialog(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.comm_dlg_choose_layout;
    }

    /**
     * Fields keep their values after create(), so one Builder can build several dialogs, and those
     * dialogs share the same checkboxChecked.
     */
    public static class Builder {
        private Context context;
        private String title;
        private String message;
        private String confirmText, cancelText;
        /**
         * Only create() reads this and no setter changes it, so dialogs from create() are always
         * cancelable; buildDialog takes its own flag instead.
         */
        private boolean cancelable = true;
        private DialogClickListener confirmListener, cancelListener;
        /**
         * checkboxChecked is the live checkbox state: the handlers in buildDialog flip it and pass
         * it to the button listeners.
         */
        private boolean checkboxVisible = false, checkboxChecked = false;
        private boolean confirmVisible = true;
        private String checkboxText;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(String text) {
            title = text;
            return this;
        }

        public Builder setMessage(String text) {
            message = text;
            return this;
        }

        public Builder setConfirmButton(String text, DialogClickListener listener) {
            confirmText = text;
            confirmListener = listener;
            return this;
        }

        public Builder setConfirmVisible(boolean visible) {
            confirmVisible = visible;
            return this;
        }

        public Builder setCancelButton(String text, DialogClickListener listener) {
            cancelText = text;
            cancelListener = listener;
            return this;
        }

        /**
         * This is the only way to show the checkbox row; check sets its starting state.
         */
        public Builder setCheckbox(boolean check, String checkboxText) {
            checkboxVisible = true;
            checkboxChecked = check;
            this.checkboxText = checkboxText;
            return this;
        }

        /**
         * Uses the dialog's bound fields right after construction, so they must already be set
         * when the constructor returns. Texts that were never set are passed as null.
         */
        public CommChooseDialog buildDialog(boolean cancelable) {
            final CommChooseDialog dialog = new CommChooseDialog(context);
            dialog.tvTitle.setText(title);
            dialog.tvMessage.setText(message);
            dialog.btnConfirm.setText(confirmText);
            dialog.btnCancel.setText(cancelText);
            dialog.setCancelable(cancelable);
            dialog.layoutCheckbox.setVisibility(checkboxVisible ? View.VISIBLE : View.GONE);
            dialog.btnConfirm.setVisibility(confirmVisible ? View.VISIBLE : View.GONE);
            // With confirm hidden, the divider goes too and cancel takes the confirm button's
            // background, so the lone button looks like the main one.
            if (!confirmVisible) {
                dialog.middle.setVisibility(View.GONE);
                dialog.btnCancel.setBackground(context.getResources().getDrawable(R.drawable.shape_comm_dialog_confirm_button_rectangle_selector));
            }
            dialog.ivCheckboxSelect.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    // Toggles on key down only, so one D-pad centre or Enter press flips the state
                    // once, not again on key up. Returning false leaves the event to normal
                    // handling.
                    if ((keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER)&& event.getAction() == KeyEvent.ACTION_DOWN) {
                        checkboxChecked = !checkboxChecked;
                        updateCheckbox(dialog.ivCheckboxSelect, checkboxChecked);
                    }

                    return false;
                }
            });
            // Draws the starting state, since the handlers only redraw after a toggle.
            updateCheckbox(dialog.ivCheckboxSelect, checkboxChecked);
            // An empty or null text keeps the description from the layout.
            if (!TextUtils.isEmpty(checkboxText)) {
                dialog.tvCheckboxDesc.setText(checkboxText);
            }
            dialog.layoutCheckbox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    checkboxChecked = !checkboxChecked;
                    updateCheckbox(dialog.ivCheckboxSelect, checkboxChecked);
                }
            });
            dialog.btnConfirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Both button handlers pass the current checkbox state. With no listener set,
                    // the click does nothing and the dialog stays open.
                    if (confirmListener != null) {
                        confirmListener.onClick(dialog, checkboxChecked);
                    }
                }
            });
            dialog.btnCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (cancelListener != null) {
                        cancelListener.onClick(dialog, checkboxChecked);
                    }
                }
            });
            return dialog;
        }

        /**
         * Same as buildDialog(true), since cancelable never changes.
         */
        public CommChooseDialog create() {
            return buildDialog(cancelable);
        }

        /**
         * checked picks the pressed drawable, otherwise the normal one.
         */
        private void updateCheckbox(ImageView ivCheckbox, boolean checked) {
            ivCheckbox.setImageResource(checked ? R.drawable.dlg_choose_checkbox_pressed_selector : R.drawable.dlg_choose_checkbox_normal_selector);
        }
    }

    /**
     * Does nothing when no activity is current. The confirm button opens QRCodeActivity with the
     * entity type, id and section id packed in a Bundle under bundle_key, then dismisses. The
     * cancel button only dismisses.
     */
    public static void showPurchaseDialog(final int entityType, final String entityId, final int sectionId) {
        if (ActivityTracker.getInstance().getCurrentActivity() != null) {
            final Context context = ActivityTracker.getInstance().getCurrentActivity();
            new CommChooseDialog.Builder(context).setTitle("购买提示")
                    .setMessage("播放失败，收费章节需要购买才能播放")
                    .setConfirmButton("我要购买", new DialogClickListener() {
                        @Override
                        public void onClick(Dialog dlg, boolean check) {
                            Intent intent = new Intent(context, QRCodeActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putInt("type_key", 2);
                            bundle.putInt("entity_type_key", entityType);
                            bundle.putInt("entity_section_id_key", sectionId);
                            bundle.putString("entity_id_key", entityId);
                            intent.putExtra("bundle_key", bundle);
                            context.startActivity(intent);
                            dlg.dismiss();
                        }
                    }).setCancelButton("暂不购买", new DialogClickListener() {
                        @Override
                        public void onClick(Dialog dialog, boolean check) {
                            dialog.dismiss();
                        }
                    })
                    .create()
                    .show();
        }
    }

    /** A message with one confirm button, on the current activity; nothing when no activity is current. */
    public static void showMessage(String message) {
        Context context = ActivityTracker.getInstance().getCurrentActivity();
        if (context != null) {
            // No cancel button is set here, so its text stays null and tapping it does nothing;
            // only confirm dismisses.
            new CommChooseDialog.Builder(context).setTitle("提示").setMessage(message)
                    .setConfirmButton("确定", new DialogClickListener() {
                        @Override
                        public void onClick(Dialog dlg, boolean check) {
                            dlg.dismiss();
                        }
                    }).create().show();
        }
    }
}
