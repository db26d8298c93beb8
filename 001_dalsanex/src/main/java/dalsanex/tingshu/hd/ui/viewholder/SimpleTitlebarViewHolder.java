/*
 * Holds a single title TextView, exposed as the public field menu_name, for a RecyclerView row.
 */
package dalsanex.tingshu.hd.ui.viewholder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import dalsanex.tingshu.hd.R;

import butterknife.Bind;
import butterknife.ButterKnife;

public class SimpleTitlebarViewHolder extends RecyclerView.ViewHolder {

    @Bind(R.id.title)
    public TextView menu_name;

    /**
     * Protected, so outside this package only subclasses can create it.
     */
    protected SimpleTitlebarViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

}
