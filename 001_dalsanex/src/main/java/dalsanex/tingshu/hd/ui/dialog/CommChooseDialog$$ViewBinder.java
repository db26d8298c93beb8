/*
 * Looks up each of the eight views of a CommChooseDialog by resource id in the given source and
 * stores it in the dialog's matching field; unbind clears the same fields. Each lookup goes
 * through findRequiredView, which fails with the quoted field description when the id is absent,
 * so a layout missing any of these ids cannot be bound.
 */
package dalsanex.tingshu.hd.ui.dialog;

import android.view.View;

import dalsanex.tingshu.hd.R;

import butterknife.ButterKnife;

public class CommChooseDialog$$ViewBinder<T extends CommChooseDialog> implements ButterKnife.ViewBinder<T> {
    /**
     * The string argument only names the field in the failure message. Only middle is kept as a
     * plain View, so it skips castView.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
        target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
        view = finder.findRequiredView(source, R.id.tv_message, "field 'tvMessage'");
        target.tvMessage = finder.castView(view, R.id.tv_message, "field 'tvMessage'");
        view = finder.findRequiredView(source, R.id.iv_checkbox_select, "field 'ivCheckboxSelect'");
        target.ivCheckboxSelect = finder.castView(view, R.id.iv_checkbox_select, "field 'ivCheckboxSelect'");
        view = finder.findRequiredView(source, R.id.tv_checkbox_desc, "field 'tvCheckboxDesc'");
        target.tvCheckboxDesc = finder.castView(view, R.id.tv_checkbox_desc, "field 'tvCheckboxDesc'");
        view = finder.findRequiredView(source, R.id.layout_checkbox, "field 'layoutCheckbox'");
        target.layoutCheckbox = finder.castView(view, R.id.layout_checkbox, "field 'layoutCheckbox'");
        view = finder.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm'");
        target.btnConfirm = finder.castView(view, R.id.btn_confirm, "field 'btnConfirm'");
        view = finder.findRequiredView(source, R.id.btn_cancel, "field 'btnCancel'");
        target.btnCancel = finder.castView(view, R.id.btn_cancel, "field 'btnCancel'");
        view = finder.findRequiredView(source, R.id.middle, "field 'middle'");
        target.middle = view;
    }

    /**
     * Clears the fields only; bind registers no listeners, so nothing else needs undoing.
     */
    @Override public void unbind(T target) {
        target.tvTitle = null;
        target.tvMessage = null;
        target.ivCheckboxSelect = null;
        target.tvCheckboxDesc = null;
        target.layoutCheckbox = null;
        target.btnConfirm = null;
        target.btnCancel = null;
        target.middle = null;
    }
}
