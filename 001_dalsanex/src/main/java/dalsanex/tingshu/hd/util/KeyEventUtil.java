package dalsanex.tingshu.hd.util;

import android.app.Activity;
import android.view.KeyEvent;

import com.evronia.sdk.OpenSDK;
import com.evronia.sdk.base.player.service.IPlayerApi;

/** The car's media keys, pressed while a screen is in front, drive the player. */
public class KeyEventUtil {

    /** @return true when the key was a media key and went to the player */
    public static boolean handleKeyDown(Activity activity, int keyCode) {
        IPlayerApi player = OpenSDK.Companion.playApi();
        switch (keyCode) {
            case KeyEvent.KEYCODE_MEDIA_NEXT:
                player.next(false);
                return true;
            case KeyEvent.KEYCODE_MEDIA_PREVIOUS:
                player.pre();
                return true;
            case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
            case KeyEvent.KEYCODE_HEADSETHOOK:
                player.playOrPause();
                return true;
            case KeyEvent.KEYCODE_MEDIA_PLAY:
                player.play(false);
                return true;
            case KeyEvent.KEYCODE_MEDIA_PAUSE:
                player.pause();
                return true;
            default:
                return false;
        }
    }
}
