/*
 * Holds int ids of style resources that themed views or dialogs refer to.
 */
package dalsanex.tingshu.plugin.commonlib;

public final class R$style {
  public static final int DialogWelcomeStyle = 2131624171;

  public static final int LR_Theme_Dialog_FullScreen = 2131624173;

  private R$style() {
  }
}
