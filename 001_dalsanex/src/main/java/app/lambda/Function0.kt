/*
 * Zero-argument callable contract; implementations supply invoke, so instances are called like
 * functions.
 */
package app.lambda

/**
 * @desc 无参数
 */
interface Function0<out R> : Function<R> {
    operator fun invoke(): R
}
