/*
 * Compares with the arguments swapped, giving descending order; reversed() returns NaturalOrder.
 */
package app.comparison

internal object ReverseOrder : Comparator<Comparable<Any>> {
    override fun compare(a: Comparable<Any>, b: Comparable<Any>): Int = b.compareTo(a)
    override fun reversed(): Comparator<Comparable<Any>> = NaturalOrder
}
