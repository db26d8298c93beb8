/*
 * Empty-state panel. All constructors funnel into init, which inflates comm_empty_data_layout into
 * this frame and binds the image, text, container and bottom place view. After that, the setters
 * change the tip text, the icon and the place view's visibility.
 */
package dalsanex.tingshu.hd.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import dalsanex.tingshu.hd.R;

import butterknife.Bind;
import butterknife.ButterKnife;

public class CommEmptyDataLayout extends FrameLayout {
    @Bind(R.id.emptyDataImageView)
    ImageView emptyDataImageView;
    @Bind(R.id.emptyDataTextView)
    TextView emptyDataTextView;
    @Bind(R.id.emptyDataLayout)
    LinearLayout emptyDataLayout;
    @Bind(R.id.place_view)
    View place_view;

    public CommEmptyDataLayout(Context context) {
        this(context, null);
    }

    public CommEmptyDataLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommEmptyDataLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // attachToRoot is true, so the inflated views become children of this frame; bind has to
        // run after this or the ids would not be found.
        LayoutInflater.from(context).inflate(R.layout.comm_empty_data_layout, this, true);
        ButterKnife.bind(this);
    }

    public void setEmptyDataTips(String emptyTips) {
        emptyDataTextView.setText(emptyTips);
    }

    /**
     * resId is a drawable resource id, and the icon is set together with the text.
     */
    public void setEmptyDataTips(String emptyDataTips, int resId) {
        emptyDataTextView.setText(emptyDataTips);
        emptyDataImageView.setImageResource(resId);
    }

    /**
     * visibility is one of View.VISIBLE, View.INVISIBLE or View.GONE.
     */
    public void showBottomPlaceView(int visibility){
        place_view.setVisibility(visibility);
    }


}
