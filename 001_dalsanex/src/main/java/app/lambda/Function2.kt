/*
 * Two-argument callable with contravariant P1 and P2 and a covariant result R through invoke.
 */
package app.lambda

/**
 * @desc 2个参数
 */
interface Function2<in P1, in P2, out R> : Function<R> {
    operator fun invoke(p1: P1, p2: P2): R
}
