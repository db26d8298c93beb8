package dalsanex.tingshu.hd.util;

import android.content.Context;

import com.evronia.sdk.core.common.AppConfigHelper;
import com.evronia.sdk.model.config.AppConfig;

import dalsanex.tingshu.lib.config.AppPaths;

/**
 * Checks the version the app config (config/pull, kept by AppConfigHelper) announces against the
 * installed one; a newer one is noted in the preferences the settings page reads for its red dot.
 */
public class UpdateChecker {
    private static UpdateChecker instance;
    private final Context context;

    private UpdateChecker(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized UpdateChecker getInstance(Context context) {
        if (instance == null) instance = new UpdateChecker(context);
        return instance;
    }

    /** manual: the user asked, so the result is told by a toast either way. */
    public void checkUpdate(boolean manual) {
        AppConfig.Ver ver = AppConfigHelper.INSTANCE.getNewVersion();
        boolean newer = ver != null && ver.getUpgrade() && ver.getNewVersion() > AppPaths.getVersionCode();
        PreferenceUtil.putBoolean(context, "pref_has_new_version", newer);
        if (newer) PreferenceUtil.putLong(context, "pref_has_new_version_code", ver.getNewVersion());
        if (manual) ToastUtil.show(newer ? "有新版本" : "当前已经是最新版本");
    }
}
