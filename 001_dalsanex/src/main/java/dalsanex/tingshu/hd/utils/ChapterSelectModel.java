/*
 * Splits a chapter count into numbered pages of chapter ranges, ascending when sort is 0 and
 * descending otherwise, and maps a chapter number back to the page that holds it.
 * computeCurrentPageNum rebuilds the same list through parseSections and scans it for the
 * containing range.
 */
package dalsanex.tingshu.hd.utils;

import com.evronia.sdk.base.model.BaseModel;

import java.util.ArrayList;
import java.util.List;

public class ChapterSelectModel extends BaseModel {
    private static final long serialVersionUID = -2209009626401241381L;

    public static final int CHAPTER_RANGE = 50;

    public int pageNum;
    public int startSection;
    public int endSection;
    public boolean isSelected;
    public boolean cantDownloadAll;
    public boolean downloadCompleted;

    /**
     * Only the static methods create instances, so every range comes out of parseSections.
     */
    private ChapterSelectModel(int pageNum, int startSection, int endSection) {
        this.pageNum = pageNum;
        this.startSection = startSection;
        this.endSection = endSection;
    }

    /**
     * Returns -1 when no range contains progress, such as progress 0 or above cnt. The second
     * branch covers descending ranges and also single-chapter pages where start equals end.
     */
    public static int computeCurrentPageNum(int progress, int cnt, int pageNum, int sort) {
        List<ChapterSelectModel> list = parseSections(cnt, pageNum, sort);
        for (ChapterSelectModel model : list) {
            if (model.endSection > model.startSection
                    && model.endSection>=progress
                    && model.startSection <= progress) {
                // 正序
                return model.pageNum;
            } else if (model.endSection <= model.startSection
                    && model.endSection<=progress
                    && model.startSection >= progress) {
                // 倒叙
                return model.pageNum;
            }
        }
        return -1;
    }

    public static List<ChapterSelectModel> parseSections(int cnt, int pageNum, int sort) {
        // pageSize is the page count, cnt divided by pageNum and rounded up: cnt 120 with pageNum
        // 50 gives 3.
        int pageSize = cnt / pageNum;
        if (cnt % pageNum != 0) {
            pageSize++;
        }
        List<ChapterSelectModel> result = new ArrayList<>();
        if (cnt == 0) {
            return result;
        }

        if (sort == 0) {// 正序
            for (int i = 1; i < pageSize; i++) {
                result.add(new ChapterSelectModel(i, (i - 1) * pageNum + 1, i * pageNum));
            }

            // The last page ends at cnt, so it can be shorter: the example gives 1-50, 51-100,
            // 101-120, and the descending branch gives 120-71, 70-21, 20-1.
            result.add(new ChapterSelectModel(pageSize, (pageSize - 1) * pageNum + 1, cnt));
        } else { // 倒序
            for (int i = 1; i < pageSize; i++) {
                result.add(new ChapterSelectModel(i, cnt - (i - 1) * pageNum, cnt - i * pageNum + 1));
            }
            result.add(new ChapterSelectModel(pageSize, cnt - (pageSize - 1) * pageNum, 1));
        }
        return result;
    }
}
