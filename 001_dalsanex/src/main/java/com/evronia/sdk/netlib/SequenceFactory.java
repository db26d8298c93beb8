/*
 * Issues increasing int sequence numbers that keep rising across process restarts, stored in the
 * app's default SharedPreferences under current_sequence. To limit writes, only every hundredth
 * number is saved. At startup, init adds 100 to the stored value so that numbers issued after the
 * last save are not handed out again. For example, if 300 is stored and the process issues 301 to
 * 357 and then dies, the next start stores and uses 400, and the first getSequence call returns
 * 401.
 */
package com.evronia.sdk.netlib;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.preference.PreferenceManager;

import java.util.concurrent.atomic.AtomicInteger;

public class SequenceFactory {

    private final static String CURRENT_SEQUENCE = "current_sequence";
    private static volatile SequenceFactory instance;
    /**
     * Taken from the first getInstance call only. Contexts passed on later calls are ignored.
     */
    private static Context mContext;
    private SharedPreferences mSharedPreferences;
    private boolean isInit = false;
    public AtomicInteger mCurrentNumber = new AtomicInteger(0);

    public static SequenceFactory getInstance(Context context) {
        if (instance == null) {
            synchronized (SequenceFactory.class) {
                if (instance == null) {
                    mContext = context;
                    instance = new SequenceFactory();
                    instance.init();
                }
            }
        }
        return instance;
    }

    private synchronized void init() {
        if (!isInit) {
            // Both branches open the same default preferences file, because
            // getDefaultSharedPreferencesName exists only from API 24.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                mSharedPreferences = mContext.getSharedPreferences(PreferenceManager.getDefaultSharedPreferencesName(mContext), Context.MODE_PRIVATE);
            } else {
                mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(mContext);
            }

            // A value of -1 means nothing is stored yet, so counting starts at 0 and the first
            // sequence is 1. Any negative stored value also restarts at 0.
            int number = mSharedPreferences.getInt(CURRENT_SEQUENCE, -1);
            if (number < 0) {
                mCurrentNumber.set(0);
                mSharedPreferences.edit().putInt(CURRENT_SEQUENCE, 0).apply();
            } else {
                // The jump of 100 passes over every number that could have been issued since the
                // last save, since saves happen at each multiple of 100.
                int newNum = number + 100;
                mSharedPreferences.edit().putInt(CURRENT_SEQUENCE, newNum).apply();
                mCurrentNumber.set(newNum);
            }
            isInit = true;
        }
    }

    private void saveNumber(int number) {
        if (mSharedPreferences == null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                mSharedPreferences = mContext.getSharedPreferences(PreferenceManager.getDefaultSharedPreferencesName(mContext), Context.MODE_PRIVATE);
            } else {
                mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(mContext);
            }
        }
        mSharedPreferences.edit().putInt(CURRENT_SEQUENCE, number).apply();
    }

    public int getSequence() {
        // The atomic increment gives concurrent callers distinct numbers. Past Integer.MAX_VALUE
        // the counter wraps to negative values.
        int newNum = mCurrentNumber.incrementAndGet();
        // Persists only on multiples of 100, so there is one preferences write per hundred
        // numbers.
        if (newNum % 100 == 0) {
            saveNumber(newNum);
        }
        return newNum;
    }
}
