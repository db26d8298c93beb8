/*
 * Binds the eleven views of SearchTabActivity by id and wires the speech button's click to
 * onClickView. The activity calls this binder through ButterKnife.bind once its content is
 * inflated, and unbind clears the same fields. Every lookup is required, so the search layout must
 * contain all eleven ids.
 */
package dalsanex.tingshu.hd.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import dalsanex.tingshu.hd.R;
import dalsanex.tingshu.hd.keyboard.view.CustomKeyboardLayout;
import dalsanex.tingshu.hd.view.HWEditText;
import dalsanex.tingshu.hd.view.NoScrollViewPager;
import dalsanex.tingshu.hd.view.TabLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

/**
 * Implements ButterKnife.ViewBinder directly rather than extending a parent binder, so only fields
 * declared on SearchTabActivity are bound here.
 */
public class SearchTabActivity$$ViewBinder<T extends SearchTabActivity> implements ButterKnife.ViewBinder<T> {
          @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {

            View view;
            // The speech button is the one view bound both as a field and as a click target. Its
            // label names both uses, so a failed lookup reports both.
            view = finder.findRequiredView(source, R.id.ib_speech, "field 'mSpeechIb' and method 'onClickView'");
            target.mSpeechIb = finder.castView(view, R.id.ib_speech, "field 'mSpeechIb'");
            // DebouncingOnClickListener drops a second click that arrives before the first has
            // been handled, so one tap starts speech input once.
            view.setOnClickListener(new DebouncingOnClickListener() {
              @Override public void doClick(View p0) {
                target.onClickView(p0);
              }
            });
            // Each remaining view is only assigned to its field. castView checks that the found
            // view matches the field's declared type, such as HWEditText or NoScrollViewPager.
            view = finder.findRequiredView(source, R.id.layout_input, "field 'mInputLayout'");
            target.mInputLayout = finder.castView(view, R.id.layout_input, "field 'mInputLayout'");
            view = finder.findRequiredView(source, R.id.layout_input_container, "field 'mInputContainerLayout'");
            target.mInputContainerLayout = finder.castView(view, R.id.layout_input_container, "field 'mInputContainerLayout'");
            view = finder.findRequiredView(source, R.id.et_content, "field 'mContentEt'");
            target.mContentEt = finder.castView(view, R.id.et_content, "field 'mContentEt'");
            view = finder.findRequiredView(source, R.id.customKeyboard, "field 'mCustomKeyboard'");
            target.mCustomKeyboard = finder.castView(view, R.id.customKeyboard, "field 'mCustomKeyboard'");
            view = finder.findRequiredView(source, R.id.layout_custom_keyboard, "field 'mCustomKeyboardLayout'");
            target.mCustomKeyboardLayout = finder.castView(view, R.id.layout_custom_keyboard, "field 'mCustomKeyboardLayout'");
            view = finder.findRequiredView(source, R.id.tab_sliding_strip, "field 'mIndicator'");
            target.mIndicator = finder.castView(view, R.id.tab_sliding_strip, "field 'mIndicator'");
            view = finder.findRequiredView(source, R.id.viewPager, "field 'mViewPager'");
            target.mViewPager = finder.castView(view, R.id.viewPager, "field 'mViewPager'");
            view = finder.findRequiredView(source, R.id.ll_result_layout, "field 'mResultLayout'");
            target.mResultLayout = finder.castView(view, R.id.ll_result_layout, "field 'mResultLayout'");
            view = finder.findRequiredView(source, R.id.ll_record_layout, "field 'mRecordLayout'");
            target.mRecordLayout = finder.castView(view, R.id.ll_record_layout, "field 'mRecordLayout'");
            view = finder.findRequiredView(source, R.id.rv_record_recycler, "field 'mRecyclerView'");
            target.mRecyclerView = finder.castView(view, R.id.rv_record_recycler, "field 'mRecyclerView'");
          }

          /**
           * Only the field references are cleared. The click listener set on the speech button
           * stays on the view.
           */
          @Override public void unbind(T target) {
            target.mSpeechIb = null;
            target.mInputLayout = null;
            target.mInputContainerLayout = null;
            target.mContentEt = null;
            target.mCustomKeyboard = null;
            target.mCustomKeyboardLayout = null;
            target.mIndicator = null;
            target.mViewPager = null;
            target.mResultLayout = null;
            target.mRecordLayout = null;
            target.mRecyclerView = null;
          }
        }
