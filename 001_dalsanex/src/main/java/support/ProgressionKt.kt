/*
 * Computes the last value an arithmetic progression from start toward end actually reaches, using
 * a mod that gives a non-negative remainder for a positive divisor; the Int and Long versions
 * behave the same.
 */
package support

public fun differenceModulo(a: Int, b: Int, c: Int): Int {
    return mod(mod(a, c) - mod(b, c), c);
}

public fun differenceModulo(a: Long, b: Long, c: Long): Long {
    return mod(mod(a, c) - mod(b, c), c);
}


/**
 * 计算从 [start] 到 [end]、步长为 [step] 的数列的最后一个元素，step 为 0 时抛出异常
 *
 * [start] 起点值
 * [end] 终点值
 * [step] 步长
 */
public fun getProgressionLastElement(
    start: Int,
    end: Int,
    step: Int
): Int = when {
    // E.g. 1 to 9 with step 3: differenceModulo(9, 1, 3) = mod(0 - 1, 3) = 2, so the last element
    // is 7; when start already reaches or passes end, end is returned.
    step > 0 -> if (start >= end) end else end - differenceModulo(end, start, step)
    step < 0 -> if (start <= end) end else end + differenceModulo(start, end, -step)
    else -> throw IllegalArgumentException("Step is zero.")
}

public fun getProgressionLastElement(start: Long, end: Long, step: Long): Long = when {
    step > 0 -> if (start >= end) end else end - differenceModulo(end, start, step)
    step < 0 -> if (start <= end) end else end + differenceModulo(start, end, -step)
    else -> throw IllegalArgumentException("Step is zero.")
}

public fun mod(a: Int, b: Int): Int {
    val mod = a % b;
    return if (mod >= 0) mod else mod + b;
}

public fun mod(a: Long, b: Long): Long {
    val mod = a % b;
    return if (mod >= 0) mod else mod + b;
}
