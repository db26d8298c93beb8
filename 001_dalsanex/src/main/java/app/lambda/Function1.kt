/*
 * One-argument callable that takes P1 contravariantly and returns R covariantly through operator
 * invoke.
 */
package app.lambda

/**
 * @desc 1个参数
 */
interface Function1<in P1, out R> : Function<R> {
    operator fun invoke(p1: P1): R
}
