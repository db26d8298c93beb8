/*
 * Keeps dynamic configuration parameters in a private SharedPreferences file and refreshes them on
 * a timer. startUpdateConfigThread reads the refresh period, then starts a CountDownTimer on the
 * main thread. Each tick of that timer launches a new thread running ConfigUpdateTask, which skips
 * the tick when offline and otherwise calls getConfigParam. getConfigParam fetches the parameter
 * list and stores each key and value along with the response version. onDestroy cancels the timer
 * to stop further refreshes, and getInstance supplies the one shared instance.
 */
package dalsanex.tingshu.lib.aly.onlineconfig;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;

import dalsanex.tingshu.lib.aly.AnalyticsManager;
import dalsanex.tingshu.lib.aly.NetworkChecker;
import dalsanex.tingshu.lib.aly.api.ConfigApi;
import dalsanex.tingshu.lib.aly.model.BaseModel;
import dalsanex.tingshu.lib.aly.model.DataResult;
import dalsanex.tingshu.lib.aly.onlineconfig.model.ConfigParamItem;

import java.util.ArrayList;

/**
 * ConfigParam :
 * <p> 动态配置参数的管理类
 */
public class ConfigParam  extends BaseModel{
    
    /**
     * Refresh period in milliseconds. It defaults to 10 minutes and is replaced by initInterval.
     */
    private long     mUpdateInterval = 10 * 60 * 1000L;
    private int      TIME_INTERVAL   = 1 * 60 *1000;
    private CountDownTimer mTimer;
    private long mPreTime = 0;
    private boolean isReStart = false;
    private int mPreUpdateInterval = 0;
    
    /** 单例 */
    public static ConfigParam instance;
    private SharedPreferences sharedPreferences;
    public static ConfigParam getInstance() {
        // Checked twice so the lock is taken only while the instance is still unset.
        if (null == instance) {
            synchronized (ConfigParam.class) {
                if (null == instance) {
                    instance = new ConfigParam();
                }
            }
        }
        return instance;
    }
    
    /**
     * 初始化更新时间
     */
    private void initInterval() {
        try {
            // The configured value is in minutes, for example "25" gives 25 × 60 × 1000 =
            // 1,500,000 ms.
            mUpdateInterval = Long.parseLong(AnalyticsManager.getConfigValue(AnalyticsManager.AppContextProvider.getContext(), "config_param_interval")) * 60L * 1000L;

            // Periods under 10 minutes are raised to 600,000 ms, so "5" becomes 600,000 rather
            // than 300,000.
            if (mUpdateInterval < 10 * 60 * 1000L) {
                mUpdateInterval = 10 * 60 * 1000L;
            
            }
        } catch (Exception e) {
            // A missing or non-numeric value makes parseLong throw, and the period falls back to
            // 10 minutes.
            mUpdateInterval = 10 * 60 * 1000L;
        
        }
    }

    /** 获取动态配置参数 */
    public void getConfigParam(Context context) {
        sharedPreferences = context.getSharedPreferences("preference_config_param_name", Context.MODE_PRIVATE);
        long lastVersion = sharedPreferences.getLong("config_api_last_version", 0);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // A stored version of 0 means no successful fetch has been saved, so all old keys are
        // wiped. SharedPreferences applies clear before the puts at commit, whatever order they
        // were made in.
        if (lastVersion == 0) {
            editor.clear();
        }
        DataResult configApiResult = ConfigApi.fetchConfig(ConfigRequest.PARAMS);
        // Only status 0 counts as success. On any other status, or a null result, nothing new is
        // stored.
        if (null != configApiResult && configApiResult.status == 0) { 
            
            editor.putLong("config_api_last_version", configApiResult.version);
            ArrayList<ConfigParamItem> configs = (ArrayList<ConfigParamItem>) configApiResult.list;
            if (configs != null && configs.size() > 0) {
                
                for (int i = 0; i < configs.size(); i++) {
                    
                    // Server keys overwrite stored ones, and a key repeated in the list keeps its
                    // last value.
                    editor.putString(configs.get(i).getKey(), configs.get(i).getValue());
                
                }
            
            }
        
        }
        // Commits even when the fetch failed, so a pending clear still takes effect. commit writes
        // before returning, and the timer path calls this on a worker thread.
        editor.commit();

    }

    public void onDestroy() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }

    public void startUpdateConfigThread() {
        mPreTime = 0;
        Handler mMainHandler = new Handler(Looper.getMainLooper());
        initInterval();
        // The timer is built inside a main-thread post because CountDownTimer delivers its ticks
        // through a Handler on the thread that creates it.
        mMainHandler.post(new Runnable() {

            @Override
            public void run() {
                // A total of Integer.MAX_VALUE ms, about 24.8 days, keeps ticks coming every
                // mUpdateInterval for that long. onFinish does nothing, so the ticks stop after
                // that.
                mTimer = new CountDownTimer(Integer.MAX_VALUE, mUpdateInterval) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        
                        // Each tick starts a fresh thread, which keeps the fetch and the commit
                        // off the main thread.
                        new Thread(new ConfigUpdateTask()).start();
                    }
                    
                    @Override
                    public void onFinish() {
                        
                    }
                };
                mTimer.start();
            }
        });
    }

    class ConfigUpdateTask implements Runnable {
        @Override
        public void run() {
            // No fetch is made while offline.
            if (NetworkChecker.isOffline())
                return;
            getConfigParam(AnalyticsManager.AppContextProvider.getContext());
        }
    }
}
