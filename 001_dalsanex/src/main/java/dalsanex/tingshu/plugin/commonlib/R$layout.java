/*
 * Holds int ids of layout resources, one public constant per name, that an inflater turns into
 * views; dialog_qrcode, fragment_base_recyclerview and no_data_tip are the ones the bindings
 * inflate.
 */
package dalsanex.tingshu.plugin.commonlib;

public final class R$layout {
  public static final int dialog_qrcode = 2131427394;

  public static final int dialog_welcome = 2131427398;

  public static final int dialog_welcome_guangqi = 2131427399;

  public static final int fragment_base_recyclerview = 2131427409;

  public static final int no_data_tip = 2131427520;

  public static final int no_network_tip = 2131427521;

  public static final int uistate_layout_loading = 2131427566;

  public static final int view_custom_toast = 2131427580;

  private R$layout() {
  }
}
