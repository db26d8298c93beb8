package ui.loadmore;

/**
 * The default footer of a pull-to-refresh list. Loading more is shown by the list adapter's own
 * footer row, so this footer adds no view of its own.
 */
public class DefaultFooterProvider {
}
