package dalsanex.tingshu.hd.ui.fragment.setting;

import android.os.Bundle;

import dalsanex.tingshu.hd.ui.fragment.settings.FragmentSettings;

/** Page 1 of the older settings screen: the "应用设置" section of FragmentSettings. */
public class FirstSettingFragment extends FragmentSettings {

    public FirstSettingFragment() {
        Bundle args = new Bundle();
        args.putInt("position", 0);
        args.putString("title", "应用设置");
        setArguments(args);
    }
}
