package dalsanex.tingshu.lib.config;

public class LibConstants {
    /** The channel a build without a channel mark belongs to. */
    public static final String CHANNEL_KEY = "ch_car_yyting";
}
