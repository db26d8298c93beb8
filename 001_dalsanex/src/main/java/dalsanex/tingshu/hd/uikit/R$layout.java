/*
 * Holds seven layout identifiers as literal compile-time constants; the three view_refresh entries
 * run from 2131427591 to 2131427593.
 */
package dalsanex.tingshu.hd.uikit;

public final class R$layout {

    public static final int layout_player_mask_color_view = 2131427472;
    public static final int view_blur_bg = 2131427577;

    public static final int view_refresh_anim = 2131427591;
    public static final int view_refresh_cube_ptr_classic_default_header = 2131427592;
    public static final int view_refresh_load_header = 2131427593;

    public static final int view_refresh_loadmore_default_footer = 2131427594;
    /**
     * This value is lower than the entry above it, and Java lets fields be declared in any order.
     */
    public static final int view_default_footer_state_layout = 2131427581;

    private R$layout() {
    }
}
