/*
 * start records the current music volume as the base and asks for GPS fixes on the main looper;
 * each fix carrying a speed sets the volume to that base plus the speed steps, capped at the
 * stream maximum; stop cancels the updates and resets the base to -1, so fixes arriving outside a
 * start/stop pair change nothing.
 */
package dalsanex.tingshu.hd.common;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Looper;

import dalsanex.tingshu.lib.car.CarInfoProvider;

/**
 * Raises the music volume with the car's speed (setting "pref_car_speed_set_volume"): one step
 * more for every 30 km/h above the volume set when it started; the speed comes from the location.
 */
public class CarVolumeController implements LocationListener {
    /**
     * Location.getSpeed reports metres per second, so 30 km/h becomes about 8.33 m/s.
     */
    private static final float STEP_SPEED = 30 / 3.6f; // 30 km/h in m/s
    private final Context context;
    private final AudioManager audioManager;
    private int baseVolume = -1;

    public CarVolumeController(Context context) {
        this.context = context.getApplicationContext();
        this.audioManager = (AudioManager) this.context.getSystemService(Context.AUDIO_SERVICE);
    }

    public void requestCarType(CarInfoProvider.OnCarTypeListener listener) {
        CarInfoProvider.requestCarType(context, listener);
    }

    public void start() {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // Without a location service or fine location permission the base stays -1, so no fix can
        // ever touch the volume.
        if (lm == null || context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        baseVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        // Asks for a fix at most every 2000 ms, with no minimum distance.
        lm.requestLocationUpdates(LocationManager.GPS_PROVIDER, 2000, 0, this, Looper.getMainLooper());
    }

    public void stop() {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (lm != null) lm.removeUpdates(this);
        baseVolume = -1;
    }

    @Override
    public void onLocationChanged(Location location) {
        if (baseVolume < 0 || !location.hasSpeed()) return;
        int max = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // Speed over step is truncated: 20 m/s (72 km/h) gives 2.4, so 2, and a base of 5 becomes
        // 7; below 30 km/h nothing is added.
        int volume = Math.min(max, baseVolume + (int) (location.getSpeed() / STEP_SPEED));
        if (volume != audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)) {
            // Written only on a change, and flags 0 shows no volume panel.
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
        }
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }
}
