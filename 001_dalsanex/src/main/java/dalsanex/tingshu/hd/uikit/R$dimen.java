package dalsanex.tingshu.hd.uikit;

public final class R$dimen {

    /**
     * The two refresh_header_view values are adjacent, 2131100584 and 2131100585.
     */
    public static final int dimen_14 = 2131099841;
    public static final int refresh_header_view_height = 2131100520 + 64;
    public static final int refresh_header_view_width = 2131100520 + 65;

    private R$dimen() {
    }
}
