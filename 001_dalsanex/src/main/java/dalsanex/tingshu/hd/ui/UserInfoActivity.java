/*
 * Hosts the user info screen by adding a UserInfoFragment, created with an empty Bundle, to the
 * fl_content_layout container after the base class inflates the content, so that container must
 * exist.
 */
package dalsanex.tingshu.hd.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import dalsanex.tingshu.hd.R;
import dalsanex.tingshu.hd.ui.fragment.UserInfoFragment;
import dalsanex.tingshu.hd.util.FragmentUtil;

public class UserInfoActivity extends BaseActivity {
    @Override
    protected void onInflateContent(LayoutInflater inflater, ViewGroup parent) {
        super.onInflateContent(inflater, parent);

        UserInfoFragment fragment = UserInfoFragment.newFragment(new Bundle(), UserInfoFragment.class);
        FragmentUtil.addFragment(getSupportFragmentManager(), R.id.fl_content_layout, fragment);
    }
}
