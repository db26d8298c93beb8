package dalsanex.tingshu.hd.ui.dialog;

import android.app.Dialog;
import android.content.Context;

import dalsanex.tingshu.hd.ActivityTracker;
import dalsanex.tingshu.hd.listener.DialogClickListener;
import dalsanex.tingshu.hd.mediaplayer.MediaPlaybackService;

/**
 * Asks, on the current activity, whether to go on playing on the present network (mobile data or a
 * network that failed); "继续播放" resumes the service. Nothing is shown when no activity is current.
 */
public class NetStateDialog {

    public static void show(Context context, MediaPlaybackService service) {
        show(context, null, service, true, null);
    }

    /** confirmListener (optional) runs after the service resumes; message replaces the default text. */
    public static void show(Context context, final DialogClickListener confirmListener, final MediaPlaybackService service,
                            boolean cancelable, String message) {
        Context current = ActivityTracker.getInstance().getCurrentActivity();
        if (current == null) {
            return;
        }
        new CommChooseDialog.Builder(current).setTitle("网络提示")
                .setMessage(message != null ? message : "当前网络不稳定或正在使用移动网络，是否继续播放？")
                .setConfirmButton("继续播放", new DialogClickListener() {
                    @Override
                    public void onClick(Dialog dlg, boolean check) {
                        if (service != null) {
                            service.resetFailCount();
                            service.play(true);
                        }
                        if (confirmListener != null) {
                            confirmListener.onClick(dlg, check);
                        }
                        dlg.dismiss();
                    }
                }).setCancelButton("暂不播放", new DialogClickListener() {
                    @Override
                    public void onClick(Dialog dlg, boolean check) {
                        dlg.dismiss();
                    }
                }).buildDialog(cancelable).show();
    }
}
