package dalsanex.tingshu.lib.constant;

import dalsanex.tingshu.lib.config.LibConstants;

public class AppConstants {
    /** The channel a build without a channel mark belongs to. */
    public static final String CHANNEL_KEY = LibConstants.CHANNEL_KEY;
}
