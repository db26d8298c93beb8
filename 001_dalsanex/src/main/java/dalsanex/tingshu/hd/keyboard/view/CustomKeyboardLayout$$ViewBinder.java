/*
 * Fills the @Bind fields of a CustomKeyboardLayout from its inflated views, and clears them again.
 * bind takes each field in turn: it looks up the id under source through the Finder, then casts
 * the view to the field's declared type. unbind sets the same fifteen fields to null.
 * CustomKeyboardLayout runs bind through ButterKnife.bind(this) straight after inflating its
 * layout, so every field is set before setupKeyboards uses them.
 */
package dalsanex.tingshu.hd.keyboard.view;

import android.view.View;

import dalsanex.tingshu.hd.R;

import butterknife.ButterKnife;

/**
 * T is bounded by CustomKeyboardLayout and shares its package, so the binder can assign that
 * class's package-private fields directly; making those fields private would stop this code from
 * compiling.
 */
public class CustomKeyboardLayout$$ViewBinder<T extends CustomKeyboardLayout> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with an error that names the field when the id is absent, and
        // castView does the same when the view is not of the field's type. A layout that drops or
        // retypes one of these ids therefore stops the keyboard from being constructed.
        view = finder.findRequiredView(source, R.id.item0, "field 'mItem0'");
        target.mItem0 = finder.castView(view, R.id.item0, "field 'mItem0'");
        view = finder.findRequiredView(source, R.id.item1, "field 'mItem1'");
        target.mItem1 = finder.castView(view, R.id.item1, "field 'mItem1'");
        view = finder.findRequiredView(source, R.id.item2, "field 'mItem2'");
        target.mItem2 = finder.castView(view, R.id.item2, "field 'mItem2'");
        view = finder.findRequiredView(source, R.id.item3, "field 'mItem3'");
        target.mItem3 = finder.castView(view, R.id.item3, "field 'mItem3'");
        view = finder.findRequiredView(source, R.id.item4, "field 'mItem4'");
        target.mItem4 = finder.castView(view, R.id.item4, "field 'mItem4'");
        view = finder.findRequiredView(source, R.id.item5, "field 'mItem5'");
        target.mItem5 = finder.castView(view, R.id.item5, "field 'mItem5'");
        view = finder.findRequiredView(source, R.id.item6, "field 'mItem6'");
        target.mItem6 = finder.castView(view, R.id.item6, "field 'mItem6'");
        view = finder.findRequiredView(source, R.id.item7, "field 'mItem7'");
        target.mItem7 = finder.castView(view, R.id.item7, "field 'mItem7'");
        view = finder.findRequiredView(source, R.id.item8, "field 'mItem8'");
        target.mItem8 = finder.castView(view, R.id.item8, "field 'mItem8'");
        view = finder.findRequiredView(source, R.id.item9, "field 'mItem9'");
        target.mItem9 = finder.castView(view, R.id.item9, "field 'mItem9'");
        view = finder.findRequiredView(source, R.id.itemClear, "field 'mItemClear'");
        target.mItemClear = finder.castView(view, R.id.itemClear, "field 'mItemClear'");
        view = finder.findRequiredView(source, R.id.itemDelete, "field 'mItemDelete'");
        target.mItemDelete = finder.castView(view, R.id.itemDelete, "field 'mItemDelete'");
        view = finder.findRequiredView(source, R.id.gesturekeyboardLayout, "field 'mGesturekeyboardLayout'");
        target.mGesturekeyboardLayout = finder.castView(view, R.id.gesturekeyboardLayout, "field 'mGesturekeyboardLayout'");
        view = finder.findRequiredView(source, R.id.circleKeyboardLayout, "field 'mCircleKeyboardLayout'");
        target.mCircleKeyboardLayout = finder.castView(view, R.id.circleKeyboardLayout, "field 'mCircleKeyboardLayout'");
        view = finder.findRequiredView(source, R.id.itemCircleKeyboard, "field 'mItemCircleKeyboard'");
        target.mItemCircleKeyboard = finder.castView(view, R.id.itemCircleKeyboard, "field 'mItemCircleKeyboard'");
    }

    @Override
    public void unbind(T target) {
        // After unbind, any CustomKeyboardLayout method that touches these fields, such as
        // setItemViewFocusable or onKeyboardItemClick, throws NullPointerException.
        target.mItem0 = null;
        target.mItem1 = null;
        target.mItem2 = null;
        target.mItem3 = null;
        target.mItem4 = null;
        target.mItem5 = null;
        target.mItem6 = null;
        target.mItem7 = null;
        target.mItem8 = null;
        target.mItem9 = null;
        target.mItemClear = null;
        target.mItemDelete = null;
        target.mGesturekeyboardLayout = null;
        target.mCircleKeyboardLayout = null;
        target.mItemCircleKeyboard = null;
    }
}
