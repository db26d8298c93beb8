package dalsanex.tingshu.hd.uikit;

public final class R$drawable {

    /**
     * Holds eight drawable identifiers, each base 2131165632 plus an offset; pull_up, for
     * instance, is 2131165725.
     */
    public static final int normal_shape_point = 2131165632 + 62;
    public static final int pic_lz_body_refresh = 2131165632 + 80;
    public static final int pic_lz_head_refresh = 2131165632 + 81;
    public static final int pic_waves_single_refresh = 2131165632 + 86;
    public static final int pic_waves_single_refresh_white = 2131165632 + 88;
    public static final int pull_up = 2131165632 + 93;
    /**
     * Declaration order need not follow value order: offsets 87 and 89 come after offset 93 here.
     */
    public static final int pic_waves_single_refresh02 = 2131165632 + 87;
    public static final int pic_waves_single_refresh_white02 = 2131165632 + 89;

    private R$drawable() {
    }
}
