/*
 * Holds one RxJava subscription and disposes it when the ViewModel is cleared, unless it is
 * already disposed.
 */
package dalsanex.tingshu.hd.viewmodel

import androidx.lifecycle.ViewModel

import io.reactivex.disposables.Disposable

open class BaseDisposableViewModel : ViewModel() {

    var disposable: Disposable? = null

    override fun onCleared() {
        disposable?.takeIf { !it.isDisposed }?.dispose()
    }
}
