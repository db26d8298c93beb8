/*
 * Declares callbacks for fragment attach, view creation, state saving and detach, plus activity
 * creation and destruction, which implementations receive with the owning FragmentManager.
 */
package app.fragment

import android.app.Activity
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

interface FragmentLifecycleListener {
    fun onFragmentAttached(fm: FragmentManager, f: Fragment)
    /**
     * savedInstanceState is null on a first creation, as in onActivityCreated.
     */
    fun onFragmentViewCreated(fm: FragmentManager, f: Fragment, v: View, savedInstanceState: Bundle?)
    fun onFragmentDetached(fm: FragmentManager, f: Fragment)
    /**
     * outState is nullable here, so implementations must handle a null bundle.
     */
    fun onFragmentSaveInstanceState(fm: FragmentManager, f: Fragment, outState: Bundle?)
    fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?)
    fun onActivityDestroyed(activity: Activity)
}
