package dalsanex.tingshu.hd.uikit;

public final class R$color {

    /**
     * Holds five color identifiers, each a shared base plus an offset; color_fe6c35, for instance,
     * is 2131034195 + 63 = 2131034258.
     */
    public static final int color_fe6c35 = 2131034195 + 63;
    public static final int color_80ffffff = 2131034195 + 43;
    public static final int default_shadow_color = 2131034195 + 72;
    public static final int color_999999 = 2131034195 + 46;
    public static final int forty_percent_black = 2131034195 + 119;

    private R$color() {
    }
}
