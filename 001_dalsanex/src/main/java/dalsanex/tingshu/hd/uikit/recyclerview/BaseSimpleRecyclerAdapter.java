package dalsanex.tingshu.hd.uikit.recyclerview;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView 的 Adapter 的基类，实现一种 ViewType 的简单 Adapter
 */
public abstract class BaseSimpleRecyclerAdapter<T> extends BaseRecyclerAdapter {
    // Not public: Kotlin callers' `adapter.items = list` must reach setItems (and its redraw), not the field.
    protected List<T> items = new ArrayList<>();

    public BaseSimpleRecyclerAdapter() {
        // Unlike BaseRecyclerAdapter's no-argument constructor, the footer is enabled by default
        // here.
        this(true);
    }

    public BaseSimpleRecyclerAdapter(boolean footerEnabled) {
        super(footerEnabled);
    }

    @Override
    public int getDataCount() {
        return items == null ? 0 : items.size();
    }

    /**
     * 添加多个数据
     *
     * @param items 数据列表
     */
    public void addItems(List<T> items) {
        if (items != null) {
            this.items.addAll(items);
        }
        // Every mutation here calls notifyDataSetChanged, even for a null list, so no item
        // animations run.
        notifyDataSetChanged();
    }

    /**
     * 添加多个数据
     *
     * @param items 数据列表
     */
    public void addItemsAt(int position, List<T> items) {
        if (items != null) {
            // position must lie in 0..size, otherwise addAll throws IndexOutOfBoundsException.
            this.items.addAll(position, items);
        }
        notifyDataSetChanged();
    }

    /**
     * 设置数据
     *
     * @param items 数据列表
     */
    public void setItems(List<T> items) {
        this.items.clear();
        if (items != null) {
            this.items.addAll(items);
        }
        notifyDataSetChanged();
    }

    /**
     * 根据当前的下标删除一个数据
     *
     * @param position 下标
     */
    public void removeItem(int position) {
        // Out-of-range positions are ignored and nothing is notified.
        if (position > -1 && position < items.size()) {
            items.remove(position);
            notifyDataSetChanged();
        }
    }

    /**
     * 根据指定的下标，获取数据
     *
     * @param position 下标
     * @return 返回数据，否则返回 null
     */
    public T getItem(int position) {
        if (position >= 0 && position < items.size()) {
            return items.get(position);
        }

        return null;
    }

    /**
     * 获取所有数据
     *
     * @return 所有数据集合
     */
    public List<T> getItems() {
        return items;
    }

    @Override
    public int getDataItemViewType(int position) {
        return 0;
    }
}
