package dalsanex.tingshu.hd.ui.fragment.setting;

import android.os.Bundle;

import dalsanex.tingshu.hd.ui.fragment.settings.FragmentSettings;

/** Page 3 of the older settings screen: the "应用下载" section of FragmentSettings. */
public class ThirdSettingFragment extends FragmentSettings {

    public ThirdSettingFragment() {
        Bundle args = new Bundle();
        args.putInt("position", 2);
        args.putString("title", "应用下载");
        setArguments(args);
    }
}
