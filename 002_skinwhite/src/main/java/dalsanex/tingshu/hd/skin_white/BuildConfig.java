package dalsanex.tingshu.hd.skin_white;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("true");
  public static final String APPLICATION_ID = "dalsanex.tingshu.hd.skin_white";
  public static final String BUILD_TYPE = "debug";
}
