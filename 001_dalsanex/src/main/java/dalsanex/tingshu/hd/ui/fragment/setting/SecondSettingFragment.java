package dalsanex.tingshu.hd.ui.fragment.setting;

import android.os.Bundle;

import dalsanex.tingshu.hd.ui.fragment.settings.FragmentSettings;

/** Page 2 of the older settings screen: the "意见反馈" section of FragmentSettings. */
public class SecondSettingFragment extends FragmentSettings {

    public SecondSettingFragment() {
        Bundle args = new Bundle();
        args.putInt("position", 1);
        args.putString("title", "意见反馈");
        setArguments(args);
    }
}
