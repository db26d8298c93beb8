package dalsanex.tingshu.hd.presenter.contract;

/**
 * The player bar of the older screens: what the player presenter tells the screen.
 */
public interface PlayerContract {

    interface PlayerView {

        /** Position and length in ms; totalTime -1 = not known yet. */
        void updateTimeText(long currentTime, long totalTime);

        /** Refresh the progress again after delay ms. */
        void postProgressUpdate(long delay);

        /** The length of the item in ms, for the key steps of the seek bar. */
        void setKeyProgressStep(long duration);

        /** Shows the progress; returns the delay in ms until the next refresh. */
        long refreshProgress();

        void loadCover(String cover);

        void setTitles(String mainTitle, String subTitle);

        /** Enables the controls that need a current item (collect, list, next, previous). */
        void updateItemControls();

        void showLoading();

        void hideLoading();

        /** Shows the play/pause state. */
        void updatePlayPauseIcon();
    }
}
