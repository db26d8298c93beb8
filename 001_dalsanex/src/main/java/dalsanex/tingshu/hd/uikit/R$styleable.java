/*
 * Groups attribute identifiers into int arrays, one per component name, with int constants giving
 * each attribute's position in its array. Each array repeats R$attr values in ascending order, so
 * an index constant selects the matching attribute: ShadowLayout_hl_shadowColor is 5, and
 * ShadowLayout[5] is 2130903517, the value of R$attr.hl_shadowColor.
 */
package dalsanex.tingshu.hd.uikit;

public final class R$styleable {

    /**
     * The second element evaluates to 2130903202 + 201 = 2130903403, which equals
     * R$attr.edge_width, so index 1 matches EdgeTransparentView_edge_width.
     */
    public static final int[] EdgeTransparentView = new int[]{2130903402, 2130903202 + 201};
    /**
     * Each index constant has to equal its attribute's position in the array above it; if an array
     * is reordered without updating them, lookups land on a different attribute.
     */
    public static final int EdgeTransparentView_edge_position = 0;
    public static final int EdgeTransparentView_edge_width = 1;

    /**
     * This array holds only ptr_rotate_ani_time, so its index is 0 even though the value falls
     * between PtrFrameLayout entries.
     */
    public static final int[] PtrClassicHeader = new int[]{2130903871};
    public static final int PtrClassicHeader_ptr_rotate_ani_time = 0;

    /**
     * The ten entries skip 2130903871, the ptr_rotate_ani_time value, so indices 0 to 8 map in
     * order and index 9 is ptr_use_new_load_layout, 2130903872.
     */
    public static final int[] PtrFrameLayout = new int[]{2130903862, 2130903863, 2130903864,
            2130903865, 2130903866, 2130903867, 2130903868, 2130903869, 2130903870, 2130903872};

    public static final int PtrFrameLayout_ptr_content = 0;
    public static final int PtrFrameLayout_ptr_delay_complete_after_refresh = 1;
    public static final int PtrFrameLayout_ptr_duration_to_close = 2;
    public static final int PtrFrameLayout_ptr_duration_to_close_header = 3;
    public static final int PtrFrameLayout_ptr_header = 4;
    public static final int PtrFrameLayout_ptr_keep_header_when_refresh = 5;
    public static final int PtrFrameLayout_ptr_pull_to_fresh = 6;
    public static final int PtrFrameLayout_ptr_ratio_of_header_height_to_refresh = 7;
    public static final int PtrFrameLayout_ptr_resistance = 8;
    public static final int PtrFrameLayout_ptr_use_new_load_layout = 9;

    /**
     * Eleven entries run from 2130903903 to 2130903913 with no gaps, so each index constant is its
     * value minus 2130903903.
     */
    public static final int[] RoundDrawable = new int[]{2130903903, 2130903904,
            2130903905, 2130903906,
            2130903907, 2130903908, 2130903909,
            2130903910, 2130903911, 2130903912,
            2130903913};
    public static final int RoundDrawable_round_backgroud_color = 0;
    public static final int RoundDrawable_round_border_color = 1;
    public static final int RoundDrawable_round_border_width = 2;
    public static final int RoundDrawable_round_bottom_left_radius = 3;
    public static final int RoundDrawable_round_bottom_right_radius = 4;
    public static final int RoundDrawable_round_gadient_colors = 5;
    public static final int RoundDrawable_round_gradient_orient = 6;
    public static final int RoundDrawable_round_isRadiusAdjustBounds = 7;
    public static final int RoundDrawable_round_radius = 8;
    public static final int RoundDrawable_round_top_left_radius = 9;
    public static final int RoundDrawable_round_top_right_radius = 10;

    public static final int[] ScrollViewWithMaxHeight = new int[]{2130903739};
    public static final int ScrollViewWithMaxHeight_max_height = 0;

    /**
     * Fifteen consecutive values start at 2130903512, so index = value - 2130903512;
     * hl_shadowSymmetry, 2130903526, gives 14.
     */
    public static final int[] ShadowLayout = new int[]{2130903512, 2130903513, 2130903514, 2130903515,
            2130903516, 2130903517, 2130903518, 2130903519, 2130903520, 2130903521, 2130903522,
            2130903523, 2130903524, 2130903525, 2130903526};
    public static final int ShadowLayout_hl_cornerRadius = 0;
    public static final int ShadowLayout_hl_cornerRadius_leftBottom = 1;
    public static final int ShadowLayout_hl_cornerRadius_leftTop = 2;
    public static final int ShadowLayout_hl_cornerRadius_rightBottom = 3;
    public static final int ShadowLayout_hl_cornerRadius_rightTop = 4;
    public static final int ShadowLayout_hl_shadowColor = 5;
    public static final int ShadowLayout_hl_shadowHidden = 6;
    public static final int ShadowLayout_hl_shadowHiddenBottom = 7;
    public static final int ShadowLayout_hl_shadowHiddenLeft = 8;
    public static final int ShadowLayout_hl_shadowHiddenRight = 9;
    public static final int ShadowLayout_hl_shadowHiddenTop = 10;
    public static final int ShadowLayout_hl_shadowLimit = 11;
    public static final int ShadowLayout_hl_shadowOffsetX = 12;
    public static final int ShadowLayout_hl_shadowOffsetY = 13;
    public static final int ShadowLayout_hl_shadowSymmetry = 14;

    /**
     * Three entries, 2130903966 to 2130903968, sit at indices 0, 1 and 2.
     */
    public static final int[] skinAble = new int[]{2130903966, 2130903967, 2130903968};
    public static final int skinAble_skinEnable = 0;
    public static final int skinAble_skinMethodTag = 1;
    public static final int skinAble_skinTag = 2;

    private R$styleable() {
    }
}
