/*
 * Base RecyclerView adapter that adds an optional footer row after the subclass's data rows.
 * getItemCount adds one row only while isFooterShown is true, and getItemViewType tags that last
 * row TYPE_FOOTER. onCreateViewHolder and onBindViewHolder then send footer rows to the footer
 * methods and every other row to the abstract data methods. footerState is shared state:
 * setFooterState changes it and sends the matching insert, remove or change notice, and the footer
 * holder receives it on each bind.
 */
package dalsanex.tingshu.hd.uikit.recyclerview;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import dalsanex.tingshu.hd.uikit.R;
import dalsanex.tingshu.hd.uikit.recyclerview.holder.DefaultFooterStateViewHolder;

import com.tencent.qqlive.module.videoreport.collect.EventCollector;

/**
 * 对于列表的的适配器，有以下功能：
 * 1）加载状态
 * 2）ItemView 通过指定新的 ViewType = 999 来使用 GridLayoutManager 自定义处理
 * <p>
 * 重点关注的方法：
 * - onCreateViewHolder 中分情况处理，通过判断 ViewType，来生成 Item 相关的 view 以及 ViewHolder；
 * - createDataViewHolder 不同的子类代表不同的列表
 * - onBindViewHolder 中分情况处理，通过判断 Item 的 ViewType，来绑定数据
 */
public abstract class BaseRecyclerAdapter extends RecyclerView.Adapter {
    public static final int TYPE_FOOTER = 999;

    public String footerTip = "";
    public int footerState;

    public boolean footerEnabled;
    public ImageView point1Image;
    public ImageView point2Image;
    public TextView refreshTextView;
    public TextView hintTextView;

    public BaseRecyclerAdapter() {
        this(false);
    }

    public BaseRecyclerAdapter(boolean footerEnabled) {
        this.footerEnabled = footerEnabled;
        // 状态 4 表示不显示 footer
        footerState = footerEnabled ? 0 : 4;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (isFooterViewType(viewType))
            return createFooterViewHolder(parent);
        else
            return createDataViewHolder(parent, viewType);
    }

    public abstract RecyclerView.ViewHolder createDataViewHolder(ViewGroup parent, int viewType);

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (isFooterViewType(getItemViewType(position)))
            bindFooterViewHolder(holder, footerState);
        else
            bindDataViewHolder(holder, position);
        // Every bound holder, the footer included, is reported to EventCollector with its position
        // and item id.
        EventCollector.getInstance().onRecyclerBindViewHolder(holder, position, getItemId(position));
    }

    public abstract void bindDataViewHolder(RecyclerView.ViewHolder holder, int position);

    @Override
    public int getItemViewType(int position) {
        // Only the last position can be the footer: with 5 data rows and the footer shown, the
        // count is 6 and position 5 returns TYPE_FOOTER. A data type equal to 999 would also be
        // treated as a footer in onCreateViewHolder.
        if ((position == getItemCount() - 1) && isFooterShown()) {
            return TYPE_FOOTER;
        }
        return getDataItemViewType(position);
    }

    public abstract int getDataItemViewType(int position);

    @Override
    public int getItemCount() {
        return isFooterShown() ? getDataCount() + 1 : getDataCount();
    }

    public boolean isFooterViewType(int viewType) {
        return viewType == TYPE_FOOTER;
    }

    public abstract int getDataCount();

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        final RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            final GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            // This lookup is installed only if a GridLayoutManager is already set when the adapter
            // attaches. It replaces any earlier lookup and makes the footer span the whole row:
            // with spanCount 3 the footer gets 3 and every other row gets 1.
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // 只影响 FooterViewHolder
                    return position == getItemCount() - 1 && isFooterShown() ? gridLayoutManager.getSpanCount() : 1;
                }
            });
        }
    }

    /**
     * 绑定一个列表控件的 FooterViewHolder
     *
     * @param holder
     * @param footerState 尾部的状态
     */
    public void bindFooterViewHolder(RecyclerView.ViewHolder holder, int footerState) {
        // Holders of any other type get no state, so a custom footer holder is not updated here.
        if (holder instanceof DefaultFooterStateViewHolder) {
            ((DefaultFooterStateViewHolder) holder).setState(footerState);
        }
    }

    /**
     * 创建一个列表控件的 FooterViewHolder
     */
    public RecyclerView.ViewHolder createFooterViewHolder(@NonNull ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.view_default_footer_state_layout, parent, false);

        // These fields are overwritten each time a footer holder is created, so they point at the
        // views of the most recent footer.
        refreshTextView = view.findViewById(R.id.refreshTextView);
        hintTextView = view.findViewById(R.id.hintTextView);
        point1Image = view.findViewById(R.id.point1Iv);
        point2Image = view.findViewById(R.id.point2Iv);

        // Unless a subclass overrides them, createFooterView returns null and the four id getters
        // return 0.
        DefaultFooterStateViewHolder viewHolder = new DefaultFooterStateViewHolder(view, createFooterView(parent));
        viewHolder.setBasePadding(getRefreshTextId(), getPointIconId(), getHintTextId(), getPointBgId());

        return viewHolder;
    }

    public View createFooterView(@androidx.annotation.NonNull ViewGroup parent) {
        return null;
    }

    public int getPointBgId() {
        return 0;
    }

    public int getRefreshTextId() {
        return 0;
    }

    public int getHintTextId() {
        return 0;
    }

    public int getPointIconId() {
        return 0;
    }

    /**
     * 设置尾部的状态
     *
     * @param footerState 尾部状态
     */
    public void setFooterState(int footerState) {
        // Setting the current state again returns early and sends no notification.
        if (this.footerState == footerState) {
            return;
        }

        boolean wasShown = isFooterShown();
        this.footerState = footerState;
        // The count already follows the new state: a footer that goes stood at the new count, and
        // one that comes is the new last row.
        if (footerState == 4) {
            if (wasShown) notifyItemRemoved(getItemCount());
        } else if (!wasShown && isFooterShown()) {
            notifyItemInserted(getItemCount() - 1);
        } else {
            notifyItemChanged(getItemCount() - 1);
        }
    }

    /**
     * Only the flag is stored and the adapter is not notified; the footer row appears or goes the
     * next time the count is queried.
     */
    public void setFooterEnabled(boolean footerEnabled) {
        this.footerEnabled = footerEnabled;
    }

    /**
     * footer 已启用且状态不为 4（不显示）时才显示
     *
     * @return true / false
     */
    public final boolean isFooterShown() {
        return footerEnabled && footerState != 4;
    }
}
