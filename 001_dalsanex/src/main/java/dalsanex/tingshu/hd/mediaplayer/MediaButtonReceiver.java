/*
 * Turns media-button broadcasts into calls on the shared player controller. Each broadcast is
 * consumed, and only key-up events are acted on, only while the player is playing or paused. Most
 * keys map straight to one controller call. Headset-hook presses are counted instead: the first
 * press schedules a one-second Timer task, and that task turns the count into a Handler message
 * that picks toggle, next or previous. The counter is read and reset only under the class lock,
 * which the receiving thread and the Timer thread share.
 */
package dalsanex.tingshu.hd.mediaplayer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;

import dalsanex.tingshu.mediaplayer.core.PlayerControl;
import dalsanex.tingshu.mediaplayer.core.PlayerController;
import dalsanex.tingshu.mediaplayer.MediaPlayerManager;

import java.util.Timer;
import java.util.TimerTask;

public class MediaButtonReceiver extends BroadcastReceiver {    
    /**
     * Its tasks run on the Timer's own background thread, not on the thread that handled the
     * broadcast.
     */
    private Timer timer = new Timer();
    /**
     * Presses seen since the last evaluation; it is static, so every receiver instance shares one
     * count.
     */
    private static int clickCount = 0;
    
    @Override
    public void onReceive(Context context, Intent intent) {
        handleKeyIntent(intent);
        
    }

    
    private void handleKeyIntent(Intent intent) {
        // Called before any check, so the ordered broadcast stops here even for events this method
        // then ignores.
        abortBroadcast();
        KeyEvent event = intent.getParcelableExtra(Intent.EXTRA_KEY_EVENT);
        // Acting only on key-up means one press and release fires one action, not two.
        if (event == null || event.getAction() != KeyEvent.ACTION_UP){
            return;
        }
        PlayerController player = MediaPlayerManager.getInstance().getPlayerController();
        if (player == null) {
            return;
        }
        // Media keys are only handled in play states 0 and 1
        int state = player.getPlayState();
        if (state != PlayerControl.STATE_PLAYING && state != PlayerControl.STATE_PAUSED) {
            return;
        }
        int keyCode = event.getKeyCode();
        switch (keyCode) {
            case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
                player.togglePlayPause();
                break;
            case KeyEvent.KEYCODE_MEDIA_STOP: 
                player.stop(false);
                break;
            case KeyEvent.KEYCODE_MEDIA_NEXT:
                player.playNext(false);
                break;
            case KeyEvent.KEYCODE_MEDIA_PREVIOUS: 
                player.playPrevious();
                break;
            case KeyEvent.KEYCODE_MEDIA_PLAY:
                player.play(false);
                break;
            case KeyEvent.KEYCODE_MEDIA_PAUSE:
                player.pause(2);
                break;
            case KeyEvent.KEYCODE_HEADSETHOOK:
                // Count headset clicks; the task evaluates them after one second
                synchronized (MediaButtonReceiver.class) {
                    clickCount++;
                    // Only the press that opens a window schedules a task; later presses just
                    // raise the count. Example: three presses within a second give a count of 3,
                    // so the task sends message 3 and playPrevious runs.
                    if (clickCount == 1) {
                        MediaKeyClickTask task = new MediaKeyClickTask();
                        timer.schedule(task, 1000L);
                    }
                }
                break;
            default:
                break;
        }
    }
    /**
     * Created on the constructing thread's looper, so the player calls below run there rather than
     * on the Timer thread; message values other than 1, 2 and 3 do nothing.
     */
    Handler handler = new Handler() {
        
        @Override
        public void handleMessage(Message msg) {
            try {
                PlayerController player = MediaPlayerManager.getInstance().getPlayerController();
                if (player != null) {
                    if (msg.what == 1)
                    	player.togglePlayPause();
                    else if (msg.what == 2)
                    	player.playNext(false);
                    else if (msg.what == 3)
                    	player.playPrevious();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            super.handleMessage(msg);
        }
    };
    class MediaKeyClickTask extends TimerTask {

        @Override
        public void run() {
            try {
                synchronized (MediaButtonReceiver.class) {
                    if (clickCount == 1) {
                        handler.sendEmptyMessage(1);
                    }else if (clickCount == 2) {
                        handler.sendEmptyMessage(2);
                    }else if (clickCount >= 3) {
                        handler.sendEmptyMessage(3);
                    }
                    // Resetting inside the lock means the next press opens a new window and
                    // schedules a new task.
                    clickCount = 0;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        
    }

}
