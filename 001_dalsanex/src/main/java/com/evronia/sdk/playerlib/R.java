package com.evronia.sdk.playerlib;

public final class R {
    private R() {}

    public static final class drawable {
        private drawable() {}
        public static final int mediaplayer_tips_bg = 2131165682;
        public static final int stat_notify_musicplayer = 2131165803;
        public static final int icon_advance15_widget_nor = 2131165546;
        public static final int icon_back15_widget_nor = 2131165551;
        public static final int icon_next_widget_nor = 2131165596;
        public static final int icon_play_widget_nor = 2131165601;
        public static final int icon_prev_widget_nor = 2131165618;
        public static final int icon_stop_widget_nor = 2131165635;
    }

    public static final class id {
        private id() {}
        public static final int root = 2131231455;
        public static final int tv_message = 2131231658;
    }

    public static final class layout {
        private layout() {}
        public static final int mediaplayer_tips_layout = 2131427490;
    }

    public static final class string {
        private string() {}
        public static final int durationformat = 2131558490;
        public static final int app_name = 2131558429;
        public static final int net_error_player = 2131558609;
        public static final int res_error_player = 2131558636;
        public static final int res_file_error_player = 2131558637;
        public static final int xlog_tag_preload = 2131558675;
    }
}
