/*
 * Lists one page of chapters and, when the page is full and more chapters exist, appends a
 * next-page button row. The code takes a page to hold 50 items: with exactly 50 items and
 * chapterTotal above 50, an extra row is added at position 50. The selected chapter is tracked by
 * position. setSelectedPosition rebinds the old and new rows, and the focus listener set at bind
 * time toggles the selected row's text and playing indicator as focus moves. Chapter and next-page
 * clicks go to the ChapterClickListener.
 */
package dalsanex.tingshu.hd.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import dalsanex.tingshu.hd.R;
import dalsanex.tingshu.hd.ui.viewholder.ChapterViewHolder;
import dalsanex.tingshu.hd.ui.viewholder.NextPageViewHolder;
import dalsanex.tingshu.hd.util.ViewUtils;

import com.yatoooon.screenadaptation.ScreenAdapterTools;

import java.util.List;

public class FragmentChapterAdapter<E> extends BaseRecycleViewAdapter<E> {

    /**
     * These two types replace the base footer type; the base footer is never used because the
     * one-argument super constructor disables load more.
     */
    private final int chapterViewType = 1;
    private final int nextPageViewType = 2;
    private ChapterViewHolder.ChapterClickListener chapterListener;
    private Context context;
    /**
     * -1 means no chapter is selected.
     */
    private int selectedPosition = -1;
    private boolean focusSelected;
    private int chapterTotal;  //章节总数

    public FragmentChapterAdapter(List<E> items, ChapterViewHolder.ChapterClickListener chapterListener) {
        super(items);
        this.chapterListener = chapterListener;
    }

    @Override
    protected RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        // Keeps the parent's context for building ChapterViewHolder.
        context = parent.getContext();
        if (viewType == chapterViewType) {
            View itemView = LayoutInflater.from(context).inflate(R.layout.item_chapter_list_older, parent, false);
            ScreenAdapterTools.getInstance().loadView(itemView);
            return new ChapterViewHolder(context, itemView);
        } else {
            View itemView = LayoutInflater.from(context).inflate(R.layout.comm_chapter_next_page, parent, false);
            ScreenAdapterTools.getInstance().loadView(itemView);
            return new NextPageViewHolder(itemView);
        }

    }

    /**
     * Both the previous and the new rows are notified, so the old highlight is cleared and the new
     * one drawn; isFocus decides whether the selected row's playing indicator is driven.
     */
    public void setSelectedPosition(int position, boolean isFocus) {
        int oldPosition = selectedPosition;
        selectedPosition = position;
        focusSelected = isFocus;
        notifyItemChanged(oldPosition);
        notifyItemChanged(position);
    }

    @Override
    protected void bindItemViewHolder(RecyclerView.ViewHolder holder, final int position) {
        int type = getItemViewType(position);
        if (type == chapterViewType) {
            final ChapterViewHolder chapterHolder = (ChapterViewHolder) holder;
            // Called before every bind because a holder is reused across positions.
            chapterHolder.unsubscribe();
            chapterHolder.bind(items.get(position), position, chapterListener);
            // position is final and captured by the listeners below, so they act on the position
            // this row had when it was last bound.
            if (position == selectedPosition) {
                chapterHolder.chapterNameTV.setSelected(true);
                if (focusSelected) {
                    chapterHolder.setPlaying(false);
                }
            } else {
                chapterHolder.chapterNameTV.setSelected(false);
                chapterHolder.stopPlaying();
            }

            chapterHolder.contentLL.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View view, boolean hasFocus) {
                    // Only the selected row reacts. While it has focus its name is unselected and,
                    // if focusSelected, setPlaying(true) is called; losing focus restores the
                    // selected look and calls setPlaying(false).
                    if (position == selectedPosition && hasFocus) {
                        chapterHolder.chapterNameTV.setSelected(false);
                        if (focusSelected) {
                            chapterHolder.setPlaying(true);
                        }
                    } else if (position == selectedPosition && !hasFocus) {
                        chapterHolder.chapterNameTV.setSelected(true);
                        if (focusSelected) {
                            chapterHolder.setPlaying(false);
                        }
                    }
                }
            });
            chapterHolder.contentLL.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (chapterListener != null)
                        chapterListener.onChapterClick(position);
                }
            });

            // Passes progressSeekBar's id with a flag that is true only for the last chapter in
            // the list.
            ViewUtils.setNextFocusDown(chapterHolder.contentLL, R.id.progressSeekBar, position == items.size() - 1);
        } else {
            NextPageViewHolder nextPageHolder = (NextPageViewHolder) holder;
            nextPageHolder.btnNextPage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (chapterListener != null)
                        chapterListener.onNextPageClick();
                }
            });
        }
    }

    public void setChapterTotal(int chapterTotal) {
        this.chapterTotal = chapterTotal;
    }

    @Override
    public int getItemCount() {
        // Example: 50 items with chapterTotal 120 give 51 rows; 50 items with chapterTotal 50, or
        // 30 items, give the base count, which here is the item count.
        if (items != null && items.size() == 50 && chapterTotal > 50) {
            return super.getItemCount() + 1;
        } else {
            return super.getItemCount();
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (items == null) {
            return super.getItemViewType(position);
        } else {
            // For a non-null list this replaces the base logic entirely: position 50 of a full
            // page is the next-page row and every other position is a chapter, so loadMoreItemType
            // is never returned.
            if (items.size() == 50 && position == 50 && chapterTotal > 50) {
                return nextPageViewType;
            } else {
                return chapterViewType;
            }
        }
    }
}
