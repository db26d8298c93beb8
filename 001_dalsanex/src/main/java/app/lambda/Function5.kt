/*
 * Five-argument callable contract exposing a single operator invoke that returns R.
 */
package app.lambda

/**
 * @desc 5个参数
 */
interface Function5<in P1, in P2, in P3, in P4, in P5, out R> : Function<R> {
    operator fun invoke(p1: P1, p2: P2, p3: P3, p4: P4, p5: P5): R
}
