package dalsanex.tingshu.hd.ui.fragment.setting;

import android.os.Bundle;

import dalsanex.tingshu.hd.ui.fragment.settings.FragmentSettings;

/** Page 4 of the older settings screen: the "关于" section of FragmentSettings. */
public class FourthSettingFragment extends FragmentSettings {

    public FourthSettingFragment() {
        Bundle args = new Bundle();
        args.putInt("position", 3);
        args.putString("title", "关于");
        setArguments(args);
    }
}
