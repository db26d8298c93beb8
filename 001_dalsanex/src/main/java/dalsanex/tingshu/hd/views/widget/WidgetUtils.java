/*
 * Final class with no members, so it offers callers nothing to use.
 */
package dalsanex.tingshu.hd.views.widget;

public final class WidgetUtils {

}
