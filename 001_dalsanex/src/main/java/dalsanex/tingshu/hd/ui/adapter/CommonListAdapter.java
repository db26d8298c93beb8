package dalsanex.tingshu.hd.ui.adapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The adapter of the generic list fragment; the concrete class is named by the fragment's
 * arguments and made here with its (List, OnLoadMoreListener) constructor.
 */
public abstract class CommonListAdapter<T> extends BaseRecycleViewAdapter<T> {

    public CommonListAdapter(List<T> items, OnLoadMoreListener loadMoreListener) {
        super(items, loadMoreListener);
    }

    /** An adapter of the given class with an empty list; null when the class can't be made. */
    @SuppressWarnings("unchecked")
    public static <T> CommonListAdapter<T> create(OnLoadMoreListener loadMoreListener, Class adapterClass) {
        try {
            return (CommonListAdapter<T>) adapterClass.getConstructor(List.class, OnLoadMoreListener.class)
                    .newInstance(new ArrayList<T>(), loadMoreListener);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
