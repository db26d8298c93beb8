/*
 * Holds the home page's rank lists as plain data. The outer object wraps a RankingData, whose list
 * holds one RankingList per rank, and each rank holds its RankingListItem entries. Every level
 * only stores and returns what its setters were given. Nothing here sets defaults, so any list or
 * nested object stays null until it is set.
 */
package dalsanex.tingshu.hd.model.rank;

import java.util.List;

import dalsanex.tingshu.hd.model.BaseModel;

/**
 * The rank lists of the home page: each rank (id, type, name) with its first entries.
 */
public class HomeRankingList extends BaseModel {

    /**
     * Null until setData is called, so readers must check it before walking the ranks.
     */
    private RankingData data;

    public RankingData getData() {
        return data;
    }

    public void setData(RankingData data) {
        this.data = data;
    }

    public static class RankingData extends BaseModel {

        /**
         * Ranks in the order the list was set; null when never set.
         */
        private List<RankingList> list;

        public List<RankingList> getList() {
            return list;
        }

        public void setList(List<RankingList> list) {
            this.list = list;
        }

        /** One rank: its id, type, name and entries. */
        public static class RankingList extends BaseModel {

            /**
             * rankId, rankType and rankName are kept exactly as set; this class attaches no
             * meaning to rankType.
             */
            private int rankId;
            private int rankType;
            private String rankName;
            /**
             * The rank's entries in the order they were set; null when never set.
             */
            private List<RankingListItem> data;

            public int getRankId() {
                return rankId;
            }

            public void setRankId(int rankId) {
                this.rankId = rankId;
            }

            public int getRankType() {
                return rankType;
            }

            public void setRankType(int rankType) {
                this.rankType = rankType;
            }

            public String getRankName() {
                return rankName;
            }

            public void setRankName(String rankName) {
                this.rankName = rankName;
            }

            public List<RankingListItem> getData() {
                return data;
            }

            public void setData(List<RankingListItem> data) {
                this.data = data;
            }

            /** One entry of a rank: an album or book with its announcer and cover. */
            public static class RankingListItem extends BaseModel {

                /**
                 * Entry ids are long values, while rank ids are int.
                 */
                private long id;
                private String name;
                private String announcer;
                private String cover;

                public long getId() {
                    return id;
                }

                public void setId(long id) {
                    this.id = id;
                }

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public String getAnnouncer() {
                    return announcer;
                }

                public void setAnnouncer(String announcer) {
                    this.announcer = announcer;
                }

                public String getCover() {
                    return cover;
                }

                public void setCover(String cover) {
                    this.cover = cover;
                }
            }
        }
    }
}
