/*
 * Handles a deep-link Uri by reading its "action" query parameter and running one step. The step
 * opens the launch screen, ends the process, opens a detail page, or drives the shared player
 * through PlayerManager. handleIntent runs from onCreate and then finishes, so the activity shows
 * nothing of its own.
 */
package dalsanex.tingshu.hd.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.Nullable;

import dalsanex.tingshu.hd.LogoActivity;
import dalsanex.tingshu.lib.util.StringUtil;
import dalsanex.tingshu.mediaplayer.core.PlayerControl;
import dalsanex.tingshu.mediaplayer.PlayerManager;

public class DeepLinkActivity extends Activity {

    /**
     * Parses pt and id with Integer.parseInt. A missing or non-numeric value throws
     * NumberFormatException and leaves id at 0, which opens nothing. Any nonzero pt becomes type
     * 1, so pt=3&id=42 opens type 1, id 42. An id beyond the int range also counts as invalid.
     */
    private void openDetails(Uri data) {
        long id;
        int pt = 0;
        try {
            String type = data.getQueryParameter("pt");
            pt = Integer.parseInt(type);
            String idStr = data.getQueryParameter("id");
            id = Integer.parseInt(idStr);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            id = 0;
        }
        if (id == 0) return;
        startActivity(DetailActivity.createIntent(this, pt == 0 ? 0 : 1, id));
    }

    private void openLogo() {
        startActivity(new Intent(this, LogoActivity.class));
    }

    /**
     * Without pt, this only resumes the player's current item. With pt, it opens a detail page and
     * passes chapterId as the play position. A failed parse keeps the type and id read before it
     * and sets chapterId to 0, so a missing id still starts the detail page with id 0, which shows
     * its empty state.
     */
    private void playFromLink(Uri data) {
        String pt = data.getQueryParameter("pt");
        if (StringUtil.isEmpty(pt)) {
            PlayerControl control = PlayerManager.getInstance().getPlayerControl();
            if (control == null || control.getCurrentItem() == null) return;
            control.changePlayState(PlayerControl.PLAY);
        } else {
            long id = 0;
            int type = 0, chapterId;
            try {
                type = Integer.parseInt(pt);
                String idStr = data.getQueryParameter("id");
                id = Long.parseLong(idStr);
                String chapterIdStr = data.getQueryParameter("chapterId");
                chapterId = Integer.parseInt(chapterIdStr);
            } catch (NumberFormatException e) {
                e.printStackTrace();
                chapterId = 0;
            }
            startActivity(DetailActivity.createDeepLinkIntent(this, type == 0 ? 0 : 1, id, chapterId, true));
        }
    }

    /**
     * Kills the whole app process, not just this activity.
     */
    private void exitProcess() {
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);
    }

    private void playPrevious() {
        PlayerControl control = PlayerManager.getInstance().getPlayerControl();
        if (control == null) return;
        control.playPrevious();
    }

    private void playNext() {
        PlayerControl control = PlayerManager.getInstance().getPlayerControl();
        if (control == null) return;
        control.playNext(false);
    }

    /**
     * Does nothing when there is no player or nothing is loaded.
     */
    private void pausePlayback() {
        PlayerControl control = PlayerManager.getInstance().getPlayerControl();
        if (control == null || control.getCurrentItem() == null) return;
        control.changePlayState(PlayerControl.PAUSE);
    }

    /**
     * A missing data Uri, a missing action parameter or an unknown action only finishes.
     */
    public void handleIntent() {
        Intent intent = getIntent();
        Uri data = intent.getData();
        String action = data == null ? null : data.getQueryParameter("action");
        // A null action becomes an empty string so the equals chain below can run and fall
        // through.
        if (action == null) action = "";
        if (action.equals("open")) {
            openLogo();
        } else if (action.equals("close")) {
            exitProcess();
        } else if (action.equals("details")) {
            openDetails(data);
        } else if (action.equals("pre")) {
            playPrevious();
        } else if (action.equals("next")) {
            playNext();
        } else if (action.equals("play")) {
            playFromLink(data);
        } else if (action.equals("pause")) {
            pausePlayback();
        }

        finish();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handleIntent();
    }
}
