package app.comparison

/**
 * Returns 0 if both are the same instance, or if both are nulls, or if `a.compareTo(b)` returns 0.
 * Returns a negative number if `a` is less than `b`; a positive number if `a` is greater than `b`.
 */
fun <T : Comparable<*>> compareValues(a: T?, b: T?): Int {
    if (a === b) return 0
    // Nulls sort first; two nulls have already returned 0 through the identity check.
    if (a == null) return -1
    if (b == null) return 1

    // Unchecked cast, so a and b must be mutually comparable types.
    @Suppress("UNCHECKED_CAST")
    a as Comparable<Any>
    return a.compareTo(b)
}

/**
 * Returns a comparator that compares objects using their natural order.
 *
 * @param T the type of objects to compare, should be [Comparable].
 */
@Suppress("UNCHECKED_CAST")
public fun <T : Comparable<T>> naturalOrder(): Comparator<T> = NaturalOrder as Comparator<T>
