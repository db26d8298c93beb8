/*
 * Drives a search screen with book and album tabs, fed by an on-screen keyboard, voice input or
 * saved history. Keyboard, voice and history input all go through setKeyword, which sets the edit
 * text. Its text watcher then runs searchAll on every non-empty text, passing the query to each
 * tab fragment the pager has created and switching from the history list to the results. Fragments
 * report result counts and records to save through EventBus, which updates the tab labels and the
 * presenter's history. The content inflation step binds the views, registers the event bus and
 * initializes the views, in that order.
 */
package dalsanex.tingshu.hd.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannedString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.collection.SparseArrayCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import dalsanex.tingshu.hd.R;
import dalsanex.tingshu.hd.speech.SpeechHelper;
import dalsanex.tingshu.hd.event.SearchEvent;
import dalsanex.tingshu.hd.keyboard.listener.DpadCenterListener;
import dalsanex.tingshu.hd.keyboard.view.CustomKeyboardLayout;
import dalsanex.tingshu.hd.presenter.SearchPresenter;
import dalsanex.tingshu.hd.presenter.contract.SearchHistoryPresenter;
import dalsanex.tingshu.hd.ui.adapter.SearchRecordAdapter;
import dalsanex.tingshu.hd.ui.fragment.CategoryTabFragment;
import dalsanex.tingshu.hd.ui.fragment.FragmentSearchAlbum;
import dalsanex.tingshu.hd.ui.fragment.FragmentSearchBook;
import dalsanex.tingshu.hd.ui.viewholder.decoration.SpaceItemDecoration;
import dalsanex.tingshu.hd.util.FragmentUtil;
import dalsanex.tingshu.hd.util.ScreenUtil;
import dalsanex.tingshu.hd.util.TitleUtils;
import dalsanex.tingshu.hd.view.HWEditText;
import dalsanex.tingshu.hd.view.NoScrollViewPager;
import dalsanex.tingshu.hd.view.TabLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.umeng.analytics.MobclickAgent;
import com.yatoooon.screenadaptation.utils.MyLinearLayout_h381;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索界面
 */
public class SearchTabActivity extends BaseActivity implements TextWatcher, View.OnTouchListener,
        SpeechHelper.ResultListener, DpadCenterListener,
        SearchHistoryPresenter.RecordActionListener,
        SearchHistoryPresenter.SearchView {

    /**
     * Pager positions; getItem and updateTabCount rely on book at 0 and album at 1.
     */
    private final static int TAB_SEARCH_BOOK = 0;
    private final static int TAB_SEARCH_ALBUM = 1;

    @Bind(R.id.ib_speech) ImageView mSpeechIb;
    @Bind(R.id.layout_input) LinearLayout mInputLayout;
    @Bind(R.id.layout_input_container) RelativeLayout mInputContainerLayout;
    @Bind(R.id.et_content) HWEditText mContentEt;
    @Bind(R.id.customKeyboard) CustomKeyboardLayout mCustomKeyboard;
    @Bind(R.id.layout_custom_keyboard) LinearLayout mCustomKeyboardLayout;
    @Bind(R.id.tab_sliding_strip) TabLayout mIndicator;
    @Bind(R.id.viewPager) NoScrollViewPager mViewPager;

    @Bind(R.id.ll_result_layout) LinearLayout mResultLayout;
    @Bind(R.id.ll_record_layout) LinearLayout mRecordLayout;
    @Bind(R.id.rv_record_recycler) RecyclerView mRecyclerView;

    private String[] tabTitles;
    private FragmentPagerAdapter pagerAdapter;
    /**
     * Filled lazily by getItem, so it holds only the fragments the pager has created so far.
     */
    private SparseArrayCompat<CategoryTabFragment> fragmentSparseArray;
    private SearchRecordAdapter recordAdapter;
    private SpeechHelper speechHelper;
    private SearchHistoryPresenter.Presenter presenter;
    /**
     * Passed to each fragment's search. Voice results set it to 1, and keyboard typing or deletion
     * sets it back to 0.
     */
    private int searchType = 0; // 0：键盘输入，1：语音

    private class SearchPagerAdapter extends FragmentPagerAdapter {
        public SearchPagerAdapter(FragmentManager fm) {
            super(fm);
            // Creating the adapter also replaces the fragment map, so a new adapter starts with an
            // empty cache.
            fragmentSparseArray = new SparseArrayCompat<>();
        }

        @Override
        public int getCount() {
            return tabTitles.length;
        }

        @Override
        public Fragment getItem(int position) {
            Bundle bundle = new Bundle();
            Class fragmentClass;
            switch (position) {
                case TAB_SEARCH_BOOK:
                    fragmentClass = FragmentSearchBook.class;
                    break;
                case TAB_SEARCH_ALBUM:
                    fragmentClass = FragmentSearchAlbum.class;
                    break;

                default:
                    // Positions above 1 throw, so the search_tab_list array must not have more
                    // than two entries.
                    throw new IllegalArgumentException("Wrong page given " + position);
            }
            Fragment fragment = FragmentUtil.newFragment(fragmentClass, bundle);
            // The cast requires both search fragments to be CategoryTabFragment subclasses, or
            // getItem throws ClassCastException.
            fragmentSparseArray.put(position, (CategoryTabFragment) fragment);

            return fragment;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabTitles[position % tabTitles.length];
        }
    }

    private void updateTabCount(int position, int count) {
        // Rebuilds the label from the base title, so repeated counts replace rather than stack.
        // For example, a title of "Books" with count 12 reads "Books(12)".
        mIndicator.getTabAt(position).setText(tabTitles[position] + "(" + count + ")");
    }

    /**
     * Tags the group itself, then recurses into child groups and tags leaf views directly, so
     * every view in the subtree receives a tag.
     */
    private void setViewTags(ViewGroup parent) {
        // 为布局及其所有子视图设置标签
        parent.setTag(new Integer(MyLinearLayout_h381.a(parent.getContext())));
        int count = parent.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = parent.getChildAt(i);
            if (child instanceof ViewGroup) {
                setViewTags((ViewGroup) child);
            } else {
                child.setTag(new Integer(MyLinearLayout_h381.a(parent.getContext())));
            }
        }
    }

    // 保存记录
    private void saveRecord(String key) {
        // Empty keys are dropped before they reach the presenter.
        if (!TextUtils.isEmpty(key)) {
            presenter.saveRecord(key);   // 保存记录
        }
    }

    private void initSearchView() {
        com.yatoooon.screenadaptation.ScreenAdapterTools.getInstance().loadView(getWindow().getDecorView());

        // 隐藏键盘
        View view = SearchTabActivity.this.getWindow().peekDecorView();
        InputMethodManager inputmanger = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
        // 设置标题栏
        TitleUtils.setTitle(this, R.string.search);

        // 设置键盘
        mContentEt.setOnTouchListener(this);
        mContentEt.addTextChangedListener(this);
        mCustomKeyboard.setOnDpadCenterListener(this);
        // Posting defers the call to the layout's message queue, so it runs after the current
        // setup has finished.
        mCustomKeyboardLayout.post(new Runnable() {
            @Override
            public void run() {
                mCustomKeyboard.setImageView(mCustomKeyboardLayout);
            }
        });

        // 设置输入框提示
        String hintStr = getResources().getString(R.string.search_head_word);
        SpannableString spannableString = new SpannableString(hintStr);
        //设置字体大小，false表示单位是像素
        int c = (int) com.yatoooon.screenadaptation.a_2.a().a((float) ScreenUtil.dpToPx(this,12.0));
        AbsoluteSizeSpan ass = new AbsoluteSizeSpan(c, false);
        mContentEt.setHintTextColor(getResources().getColor(R.color.color_b0b0b0));
        spannableString.setSpan(ass, 0, spannableString.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        SpannedString s=new SpannedString(spannableString);
        mContentEt.setHint(s);

        // The speech button is hidden when the channel contains "_lib_" or equals "ch_car_gqcq",
        // and shown for every other channel.
        if(channel.contains("_lib_")||"ch_car_gqcq".equals(channel)){
            mSpeechIb.setVisibility(View.GONE);
        }else{
            mSpeechIb.setVisibility(View.VISIBLE);
        }
    }

    private void searchAll(String text) {
        // The map is null until initViews creates the adapter.
        if (fragmentSparseArray == null) {
            return;
        }

        // A tab whose fragment the pager has not created yet is skipped and misses this query.
        for (int i = 0; i < pagerAdapter.getCount(); i++) {
            CategoryTabFragment baseFragment = fragmentSparseArray.get(i);
            if (baseFragment != null) {
                baseFragment.search(text, searchType);
            }
        }

        MobclickAgent.onEvent(this.context, "search_count");

        // 显示搜索结果
        mResultLayout.setVisibility(View.VISIBLE);
        mRecordLayout.setVisibility(View.INVISIBLE);
    }

    private void initViews() {
        // 初始化viewPager
        tabTitles = getResources().getStringArray(R.array.search_tab_list);
        pagerAdapter = new SearchPagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(pagerAdapter);
        mViewPager.setScanScroll(false);
        mIndicator.setupWithViewPager(mViewPager);
        mViewPager.setCurrentItem(0);

        recordAdapter = new SearchRecordAdapter(new ArrayList<>(), this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.addItemDecoration(new SpaceItemDecoration(ScreenUtil.dpToPx(this, 8.0)));
        mRecyclerView.setAdapter(recordAdapter);

        presenter = new SearchPresenter(this, this);
        // Records reach the screen through the showRecords callback.
        presenter.loadRecords(false);

        speechHelper = new SpeechHelper(this, this);
    }

    private void setKeyword(String keyword) {
        // setText fires afterTextChanged, so every setKeyword call with non-empty text also runs a
        // search.
        mContentEt.setText(keyword);
        mContentEt.setSelection(keyword.length());
    }

    @Override
    protected void onInflateContent(LayoutInflater inflater, ViewGroup parent) {
        super.onInflateContent(inflater, parent);
        // With attachToRoot set to true, inflate returns parent, so the later lookups search the
        // whole parent.
        View contentView = inflater.inflate(R.layout.act_search_tab, parent, true);
        MyLinearLayout_h381 mLinearLayout = (MyLinearLayout_h381) contentView.findViewById(R.id.search_tab_left_w);
        // Tags are set before ButterKnife binds the views, and initialization runs only after
        // binding, since both init methods use bound fields.
        setViewTags(mLinearLayout);

        ButterKnife.bind(this, contentView);

        EventBus.getDefault().register(this);
        initSearchView();
        initViews();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results are forwarded, and only after initViews has created the speech
        // helper.
        if (resultCode == Activity.RESULT_OK && speechHelper != null) {
            speechHelper.onResults(data.getExtras());
        }
    }

    @OnClick({R.id.ib_speech})
    public void onClickView(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.ib_speech:
                speechHelper.start();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (speechHelper != null) {
            speechHelper.release();
        }

        // Unregistering stops event delivery to this destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // 已在afterTextChanged()方法里处理
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // do nothing...
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Clearing the text does not search again, so the previous results stay visible.
        String content = editable.toString();
        if (!TextUtils.isEmpty(content)) {
            searchAll(content);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // The input type is briefly set to TYPE_NULL so the touch still focuses the field and
        // places the cursor without opening the system keyboard. Returning true consumes the
        // touch.
        int input_type = mContentEt.getInputType();// backup the input type
        mContentEt.setInputType(InputType.TYPE_NULL);// disable soft input
        mContentEt.onTouchEvent(event);// call native handler
        mContentEt.setInputType(input_type);// restore input type
        mContentEt.setSelection(mContentEt.getText().length()); // 移动到末尾

        return true;
    }

    @Override
    public void onInput(String value) {
        searchType = 0;
        // Keys are appended at the end of the text, regardless of cursor position.
        setKeyword(mContentEt.getText().toString() + value);
    }

    @Override
    public void onDelete() {
        searchType = 0;
        String content = mContentEt.getText().toString();
        // Removes the last character: "abc" becomes "ab". Deleting from empty text does nothing.
        if (!TextUtils.isEmpty(content)) {
            setKeyword(content.substring(0, content.length() - 1));
        }
    }

    @Override
    public void onClear() {
        // Clearing does not reset searchType, and the empty text does not trigger a search.
        mContentEt.setText("");
    }

    /**
     * Called on the main thread for each posted SearchEvent. BOOK and ALBUM carry a result count
     * in extra, and RECORD carries the keyword to save in data.
     */
    public void onEventMainThread(SearchEvent event) {
        switch (event.type) {
            case BOOK:
                updateTabCount(TAB_SEARCH_BOOK, event.extra);
                break;

            case ALBUM:
                updateTabCount(TAB_SEARCH_ALBUM, event.extra);
                break;

            case RECORD:
                saveRecord(event.data.toString());
                break;
        }
    }

    @Override
    public void onVoiceResult(String voiceText, int voiceType) {
        searchType = 1;
        setKeyword(voiceText);
    }

    @Override
    public void onRecordClick(String record, int position) {
        if (!TextUtils.isEmpty(record)) {
            // The presenter is told about the record, the adapter highlights its row, and
            // setKeyword starts the search.
            presenter.addRecord(record);
            recordAdapter.setSelectedPosition(position);
            recordAdapter.notifyDataSetChanged();
            setKeyword(record);
        }
    }

    @Override
    public void onRecordDelete(String record, int position) {
        // The item is removed from the adapter only; the presenter is not called here.
        recordAdapter.removeItem(position);
    }

    @Override
    public void showRecords(List records, boolean fromServer) {
        // Replaces the whole list rather than merging, whether the records come from the server or
        // locally.
        recordAdapter.clearItems();
        recordAdapter.addItems(records);
        recordAdapter.notifyDataSetChanged();
    }

    @Override
    public void onSpeechResult(String text, long duration) {
        searchType = 1;
        setKeyword(text);
    }
}
