/*
 * Holds nineteen string identifiers as literal constants; declaration order differs from value
 * order, which Java ignores.
 */
package dalsanex.tingshu.hd.uikit;

public final class R$string {

    /**
     * Across both groups, the nine cube_ptr entries cover 2131558461 to 2131558469 with no gaps.
     */
    public static final int cube_ptr_seconds_ago = 2131558469;
    public static final int cube_ptr_hours_ago = 2131558461;
    public static final int cube_ptr_minutes_ago = 2131558463;
    public static final int cube_ptr_last_update = 2131558462;
    /**
     * These four values sit below the cube_ptr block.
     */
    public static final int app_name = 2131558429;
    public static final int cancel = 2131558446;
    public static final int close = 2131558453;
    public static final int confirm = 2131558454;
    public static final int cube_ptr_pull_down = 2131558464;
    public static final int cube_ptr_pull_down_to_refresh = 2131558465;
    public static final int cube_ptr_refresh_complete = 2131558466;
    public static final int cube_ptr_refreshing = 2131558467;
    public static final int cube_ptr_release_to_refresh = 2131558468;
    /**
     * pull_side_foot is one below pull_side_head, and the four pull_to_refresh_from_bottom entries
     * follow at 2131558628 to 2131558631.
     */
    public static final int pull_side_head = 2131558627;
    public static final int pull_side_foot = 2131558626;
    public static final int pull_to_refresh_from_bottom_no_data_label = 2131558628;
    public static final int pull_to_refresh_from_bottom_pull_label = 2131558629;
    public static final int pull_to_refresh_from_bottom_refreshing_label = 2131558630;
    public static final int pull_to_refresh_from_bottom_release_label = 2131558631;

    private R$string() {
    }
}
