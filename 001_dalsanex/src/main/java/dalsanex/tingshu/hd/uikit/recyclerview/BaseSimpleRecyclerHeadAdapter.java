package dalsanex.tingshu.hd.uikit.recyclerview;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * BaseSimpleRecyclerHeadAdapter的作用：
 * <p>
 * -- BaseSimpleRecyclerHeadAdapter 继承自 BaseSimpleRecyclerAdapter，是对 BaseSimpleRecyclerAdapter 的简单封装，在 BaseSimpleRecyclerAdapter 的基础上，
 * 增加了对添加 head 和自定义 head 的处理；
 * - 当 hasHead == true 时，表示需要一个 head view，否则不需要，即原始 BaseSimpleRecyclerAdapter 的处理；
 * -- 如果 hasHead 为 true，则首位使用 headView；其他 ViewType 的，还是走 createItemViewHolder 的处理；
 */
public abstract class BaseSimpleRecyclerHeadAdapter<T> extends BaseSimpleRecyclerAdapter<T> {
    public boolean hasHead; // 是否在列表首位显示 headView
    public View headView; // 额外添加的 header-view

    @Override
    public int getDataCount() {
        // The head counts as a data item: with 3 items and a head, getDataCount is 4 and the head
        // sits at position 0.
        return hasHead ? items.size() + 1 : items.size();
    }

    @Override
    public void bindDataViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // 只是添加了一个 View
        if (getItemViewType(position) == 1002) {
            return;
        }

        // Passes the item index without the head, e.g. position 1 becomes item 0, plus the raw
        // adapter position.
        bindItemViewHolder(holder, hasHead ? position - 1 : position, position);
    }

    @Override
    public RecyclerView.ViewHolder createDataViewHolder(@NonNull ViewGroup parent, int viewType) {
        // 如果手动添加了一个 headview，则把它加到 head 的位置上；否则，走正常的游流程（即创建 ItemView）
        if (viewType == 1002) {
            // headView must be set before the head row is created, since RecyclerView rejects a
            // null itemView; the head is never bound.
            return new RecyclerView.ViewHolder(headView) {
            };
        } else {
            return createItemViewHolder(parent, viewType);
        }
    }

    @Override
    public int getDataItemViewType(int position) {
        if (hasHead && position == 0) {
            return 1002;
        }

        // 1001 and 1002 must stay distinct from TYPE_FOOTER (999).
        return 1001;
    }

    public abstract RecyclerView.ViewHolder createItemViewHolder(@NonNull ViewGroup parent, int viewType);

    public abstract void bindItemViewHolder(RecyclerView.ViewHolder holder, int position, int orgPosition);
}
