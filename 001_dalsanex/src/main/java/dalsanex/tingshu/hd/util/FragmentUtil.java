package dalsanex.tingshu.hd.util;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

/** Makes fragments with their arguments and puts them into a screen's container. */
public class FragmentUtil {

    /** A new fragment of the class (public no-argument constructor) holding the arguments. */
    public static <T extends Fragment> T newFragment(Class<T> fragmentClass, Bundle args) {
        try {
            T fragment = fragmentClass.newInstance();
            fragment.setArguments(args);
            return fragment;
        } catch (Exception e) {
            throw new RuntimeException("cannot create " + fragmentClass.getName(), e);
        }
    }

    /** Adds the fragment to the container, over what it holds. */
    public static void addFragment(FragmentManager fm, int containerId, Fragment fragment) {
        fm.beginTransaction().add(containerId, fragment).commitAllowingStateLoss();
    }

    /** Shows the fragment in the container in place of what it held. */
    public static void showFragment(FragmentManager fm, int containerId, Fragment fragment) {
        fm.beginTransaction().replace(containerId, fragment).commitAllowingStateLoss();
    }
}
