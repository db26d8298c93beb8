/*
 * Three-argument callable contract; implementations are invoked with call syntax through operator
 * invoke.
 */
package app.lambda

/**
 * @desc 3个参数
 */
interface Function3<in P1, in P2, in P3, out R> : Function<R> {
    operator fun invoke(p1: P1, p2: P2, p3: P3): R
}
