/*
 * Builds a number pad. Keys 0 and 1, Clear and Delete report straight to a DpadCenterListener,
 * while keys 2 to 9 are CustomNumKeyboard views that open a CustomCircleKeyboard overlay fed with
 * that key's KeyData. Opening shows the circle keyboard over a snapshot of the key area processed
 * by BlurUtil and centres it on the pressed key. Choosing in the circle sends its selected string
 * to the listener, hides the overlay and gives focus back to the pressed key. The constructor
 * inflates, binds and loads key data, but nothing is reported until setOnDpadCenterListener wires
 * the listeners, so callers must invoke it after construction.
 */
package dalsanex.tingshu.hd.keyboard.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import dalsanex.tingshu.hd.R;
import dalsanex.tingshu.hd.keyboard.listener.DpadCenterListener;
import dalsanex.tingshu.hd.keyboard.listener.KeyboardEventListener;
import dalsanex.tingshu.hd.keyboard.model.KeyData;
import dalsanex.tingshu.lib.blur.BlurUtil;

import butterknife.Bind;
import butterknife.ButterKnife;

public class CustomKeyboardLayout extends RelativeLayout
        implements View.OnLayoutChangeListener, ViewTreeObserver.OnGlobalLayoutListener, ViewTreeObserver
        .OnScrollChangedListener, KeyboardEventListener {
    @Bind(R.id.item0)
    TextView mItem0;
    @Bind(R.id.item1)
    TextView mItem1;
    @Bind(R.id.item2)
    CustomNumKeyboard mItem2;
    @Bind(R.id.item3)
    CustomNumKeyboard mItem3;
    @Bind(R.id.item4)
    CustomNumKeyboard mItem4;
    @Bind(R.id.item5)
    CustomNumKeyboard mItem5;
    @Bind(R.id.item6)
    CustomNumKeyboard mItem6;
    @Bind(R.id.item7)
    CustomNumKeyboard mItem7;
    @Bind(R.id.item8)
    CustomNumKeyboard mItem8;
    @Bind(R.id.item9)
    CustomNumKeyboard mItem9;
    @Bind(R.id.itemClear)
    TextView mItemClear;
    @Bind(R.id.itemDelete)
    ImageView mItemDelete;

    @Bind(R.id.gesturekeyboardLayout)
    ImageView mGesturekeyboardLayout;
    @Bind(R.id.circleKeyboardLayout)
    FrameLayout mCircleKeyboardLayout;
    @Bind(R.id.itemCircleKeyboard)
    CustomCircleKeyboard mItemCircleKeyboard;

    View rootView = null;

    public CustomKeyboardLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomKeyboardLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
        setupKeyboards();
    }

    /**
     * Reads a string array resource into KeyData. Entries 0 to 3 are required and a fifth is
     * passed when present, so a four-entry array gives null as the fifth value and fewer than four
     * entries throw ArrayIndexOutOfBoundsException.
     */
    private KeyData loadKeyData(int id) {
        String[] data = getResources().getStringArray(id);
        return new KeyData(data[0], data[1], data[2], data[3], data.length >= 5?data[4]:null);
    }

    private void initView() {
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.custom_keyboard_layout, this, true);

        // Binding must follow the inflate, because the fields are looked up under this view;
        // setupKeyboards relies on both steps having run.
        ButterKnife.bind(this);
    }

    private void setupKeyboards() {
        mItem2.setData(loadKeyData(R.array.item2));
        mItem3.setData(loadKeyData(R.array.item3));
        mItem4.setData(loadKeyData(R.array.item4));
        mItem5.setData(loadKeyData(R.array.item5));
        mItem6.setData(loadKeyData(R.array.item6));
        mItem7.setData(loadKeyData(R.array.item7));
        mItem8.setData(loadKeyData(R.array.item8));
        mItem9.setData(loadKeyData(R.array.item9));
        // The context cast sits outside the try, so constructing this view with a context that is
        // not an Activity throws ClassCastException. A failed capture instead yields a null
        // bitmap, which is handed to setImageBitmap.
        Bitmap bitmap = captureLayoutBitmap((Activity)getContext());
        try {
            mGesturekeyboardLayout.setImageBitmap(bitmap);
            BlurUtil.blur(getContext(), mGesturekeyboardLayout, 3.0F, 0x00ffffff);
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    private void setItemViewFocusable(boolean focusable) {
        mItem0.setFocusable(focusable);
        mItem1.setFocusable(focusable);
        mItem2.setFocusable(focusable);
        mItem3.setFocusable(focusable);
        mItem4.setFocusable(focusable);
        mItem5.setFocusable(focusable);
        mItem6.setFocusable(focusable);
        mItem7.setFocusable(focusable);
        mItem8.setFocusable(focusable);
        mItem9.setFocusable(focusable);
        mItemClear.setFocusable(focusable);
        mItemDelete.setFocusable(focusable);
    }

    /**
     * 把键盘容器绘制成位图
     */
    public Bitmap captureLayoutBitmap(Activity target) {
        // Measuring with UNSPECIFIED lets layout_container take its natural size regardless of
        // this view's bounds, and the manual layout at 0,0 applies that size so the drawing cache
        // can render it before any real layout pass. Any exception returns null.
        try {
            ViewGroup cacheViewTarget = rootView.findViewById(R.id.layout_container);
            cacheViewTarget.measure(View.MeasureSpec.makeMeasureSpec(0,
                    View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0,
                    View.MeasureSpec.UNSPECIFIED));
            cacheViewTarget.layout(0, 0, cacheViewTarget.getMeasuredWidth(),
                    cacheViewTarget.getMeasuredHeight());
            cacheViewTarget.setDrawingCacheEnabled(true);
            Bitmap cachedBitmap = Bitmap.createBitmap(cacheViewTarget.getDrawingCache());
            cacheViewTarget.setDrawingCacheEnabled(false);

            return cachedBitmap;
        } catch(Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void onGlobalLayout() {
        System.out.println("");
    }

    /**
     * Non-null only while the circle keyboard is open for a number key; onLayoutChange uses it
     * both as its gate and as the anchor.
     */
    private View currentKeyboard;
    /**
     * The last number key that opened the circle keyboard; it is kept after closing so its inner
     * layout can take focus back.
     */
    private CustomNumKeyboard numKeyboard;

    @Override
    public void onKeyboardItemClick(View tag, View item) {
        if(tag instanceof CustomNumKeyboard) {
            CustomNumKeyboard customKeyboardView = (CustomNumKeyboard)tag;
            numKeyboard = customKeyboardView;
            customKeyboardView.playDisappearAnimation(false);

            currentKeyboard = customKeyboardView;
            mCircleKeyboardLayout.setVisibility(View.VISIBLE);
            mGesturekeyboardLayout.setVisibility(View.VISIBLE);

            mItemCircleKeyboard.setData(customKeyboardView.getSelectedData());
            mItemCircleKeyboard.playDisappearAnimation(false);

            // Places the circle keyboard now; the method ignores the null and zero arguments. If
            // the circle keyboard is not measured yet its size is 0, and the layout of the
            // now-visible container calls this listener again with real sizes.
            onLayoutChange(null, 0, 0, 0, 0, 0, 0, 0, 0);
        } else if(tag instanceof CustomCircleKeyboard) {
            CustomCircleKeyboard customCircleKeyboard = (CustomCircleKeyboard)tag;
            currentKeyboard = null;
            onKeyboardBack(tag);

            if(dpadListener != null) {
                dpadListener.onInput(customCircleKeyboard.getSelectedString());
            }
            // Arming the flag makes the refocused key's next Enter or centre key-up only clear the
            // flag, instead of reopening the circle keyboard at once.
            if(numKeyboard != null) {
                numKeyboard.setOnKeyListenerInvalid(true);
                numKeyboard.getKeyBoradNumLayout().requestFocus();
            }
        }
    }

    @Override
    public boolean onKeyboardBack(View item) {
        // Only the circle keyboard is handled; Back from a number key returns false and changes
        // nothing.
        if(item instanceof CustomCircleKeyboard) {
            hideCircleKeyboard(item);
            return  true;
        }
        return false;
    }

    /**
     * INVISIBLE rather than GONE keeps both overlays laid out, so the circle keyboard keeps its
     * measured size for the next centring.
     */
    public void hideCircleKeyboard(View item) {
        mCircleKeyboardLayout.setVisibility(View.INVISIBLE);
        mGesturekeyboardLayout.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight,
                               int oldBottom) {
        if(currentKeyboard == null) {
            return;
        }
        // 圆形键盘居中覆盖在当前选中的按键上
        int left_ = (int)currentKeyboard.getX() - (mItemCircleKeyboard.getWidth() / 2 - currentKeyboard.getWidth() / 2);
        int top_ = (int)currentKeyboard.getY() - (mItemCircleKeyboard.getHeight() / 2 - currentKeyboard.getHeight() / 2);
        mItemCircleKeyboard.layout(left_, top_, left_ + mItemCircleKeyboard.getWidth(),
                top_ + mItemCircleKeyboard.getHeight());
    }

    @Override
    public void onScrollChanged() {
        System.out.println("");
    }

    public void setImageView(Bitmap bitmap) {
        try {
            mGesturekeyboardLayout.setImageBitmap(bitmap);
            BlurUtil.blur(getContext(), mGesturekeyboardLayout, 3.0F, 0x00ffffff);
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * target must already be laid out, since a zero width or height makes Bitmap.createBitmap
     * throw before the try. The twelve keys stay unfocusable while target is drawn, then are
     * restored; BlurUtil gets 15.0F here against 3.0F in the Bitmap overload.
     */
    public void setImageView(View target) {
        setItemViewFocusable(false);
        Bitmap bitmap = Bitmap.createBitmap(target.getWidth(), target.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        target.draw(canvas);
        try {
            mGesturekeyboardLayout.setImageBitmap(bitmap);
            BlurUtil.blur(getContext(), mGesturekeyboardLayout, 15.0F, 0x00ffffff);
        } catch(Exception e) {
            e.printStackTrace();
        }
        bitmap.recycle();
        setItemViewFocusable(true);
    }

    private DpadCenterListener dpadListener;

    /**
     * One handler, dispatched by view id, serves the plain keys and the overlay container; each
     * branch checks dpadListener because it may still be null.
     */
    private class KeyClickListener implements OnClickListener {
        @Override
        public void onClick(View v) {
            switch(v.getId()) {
                case R.id.item0:
                    if(dpadListener != null) {
                        dpadListener.onInput(mItem0.getText().toString());
                    }
                    break;
                case R.id.item1:
                    if(dpadListener != null) {
                        dpadListener.onInput(mItem1.getText().toString());
                    }
                    break;
                case R.id.itemClear:
                    if(dpadListener != null) {
                        dpadListener.onClear();
                    }
                    break;
                case R.id.itemDelete:
                    if(dpadListener != null) {
                        dpadListener.onDelete();
                    }
                    break;
                case R.id.circleKeyboardLayout:
                    hideCircleKeyboard(v);
                    break;
            }
        }
    }

    /**
     * Registers this layout with every number key, the circle keyboard and the overlay container,
     * and stores the new listener last. Calling again replaces every listener with fresh
     * KeyClickListener instances.
     */
    public void setOnDpadCenterListener(DpadCenterListener dpadListener) {
        mItem2.setOnKeyboardEventListener(this);
        mItem3.setOnKeyboardEventListener(this);
        mItem4.setOnKeyboardEventListener(this);
        mItem5.setOnKeyboardEventListener(this);
        mItem6.setOnKeyboardEventListener(this);
        mItem7.setOnKeyboardEventListener(this);
        mItem8.setOnKeyboardEventListener(this);
        mItem9.setOnKeyboardEventListener(this);
        mItem0.setOnClickListener(new KeyClickListener());
        mItem1.setOnClickListener(new KeyClickListener());
        mItemClear.setOnClickListener(new KeyClickListener());
        mItemDelete.setOnClickListener(new KeyClickListener());
        mCircleKeyboardLayout.addOnLayoutChangeListener(this);
        mCircleKeyboardLayout.setOnClickListener(new KeyClickListener());
        mItemCircleKeyboard.setOnKeyboardEventListener(this);
        this.dpadListener = dpadListener;
    }
}
