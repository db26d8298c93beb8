/*
 * Holds int ids of string resources, which are resolved to text through Resources.
 */
package dalsanex.tingshu.plugin.commonlib;

public final class R$string {
  public static final int agree = 2131558427;

  public static final int disagree = 2131558487;

  public static final int title_welcome_dialog = 2131558656;

  private R$string() {
  }
}
