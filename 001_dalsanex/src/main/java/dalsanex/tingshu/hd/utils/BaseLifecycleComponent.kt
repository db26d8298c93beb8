/*
 * Gives LifecycleComponent implementers an empty onDestroy, so only onCreate must be written.
 */
package dalsanex.tingshu.hd.utils

abstract class BaseLifecycleComponent : LifecycleComponent {

    override fun onDestroy() {

    }
}
