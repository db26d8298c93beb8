/*
 * Base for ranking responses: rank name, the time-range options under timeRankList, the chosen
 * range type, and msg and status; subclasses supply the entries through getDataList.
 */
package dalsanex.tingshu.hd.model.rank;

import dalsanex.tingshu.hd.model.BaseModel;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 排行类型模型
 *
 */
public class RankingListBase extends BaseModel {
    private String rankName; // 排行名称
    @SerializedName("timeRankList")
    private List<RankingRangeType> rangeTypes;

    public String msg;    // 返回信息
    public int status; // 返回状态
    
    private int rangeType;

    public int getRangeType() {
        return rangeType;
    }

    /**
     * The base returns null; subclasses such as RankingBook override it with their own list.
     */
    public <T> List<T> getDataList() {
        return null;
    }

    public String getMsg() {
        return msg;
    }

    public List<RankingRangeType> getRangeTypes() {
        return rangeTypes;
    }

    public String getRankName() {
        return rankName;
    }

    public int getStatus() {
        return status;
    }

    /**
     * One time-range option: a display name and its range value.
     */
    public class RankingRangeType extends BaseModel {
        private String name; // 排行范围名称
        private int rangeType; // 排行范围

        public String getName() {
            return name;
        }

        public int getRangeType() {
            return rangeType;
        }
    }
}
