/*
 * Ranking result whose entries are BookItem objects.
 */
package dalsanex.tingshu.hd.model.rank;

import dalsanex.tingshu.hd.model.book.BookItem;

import java.util.List;

public class RankingBook extends RankingListBase {
    public List<BookItem> list;
    @Override
    public <T> List<T> getDataList() {
        // Unchecked cast, so callers must ask for BookItem.
        return (List<T>) list;
    }

    public void setDataList(List<BookItem> list) {
        this.list = list;
    }
}
