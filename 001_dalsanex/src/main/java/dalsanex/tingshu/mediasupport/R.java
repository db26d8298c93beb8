package dalsanex.tingshu.mediasupport;

public final class R {
    private R() {}

    public static final class drawable {

        public static final int logo_lrts = 2131165670;
        public static final int stat_notify_musicplayer = 2131165803;

        private drawable() {}
    }
}
