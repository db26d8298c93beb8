/*
 * Receives values through onNext and failures as a Throwable through onError.
 */
package com.evronia.sdk.core.openapi.callback

interface ParseResultCallback<T> {

    fun onNext(value: T)

    fun onError(error: Throwable)
}
