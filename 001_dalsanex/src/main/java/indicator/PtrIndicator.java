package indicator;

/**
 * Position bookkeeping of a pull-to-refresh frame: how far the content is pulled down (current and
 * last position, in px), the header height and the offset a release must pass to refresh.
 */
public class PtrIndicator {
    public static final int POS_START = 0;

    private int currentPos = POS_START;
    private int lastPos = POS_START;
    private int headerHeight;
    private int offsetToRefresh;
    private float ratioOfHeaderHeightToRefresh = 1.2f;
    private float resistance = 1.7f;
    private float lastMoveY;

    public int getCurrentPos() {
        return currentPos;
    }

    public int getLastPos() {
        return lastPos;
    }

    public final void setCurrentPos(int pos) {
        lastPos = currentPos;
        currentPos = pos;
    }

    public int getHeaderHeight() {
        return headerHeight;
    }

    public void setHeaderHeight(int height) {
        headerHeight = height;
        offsetToRefresh = (int) (ratioOfHeaderHeightToRefresh * headerHeight);
    }

    public int getOffsetToRefresh() {
        return offsetToRefresh;
    }

    public void setRatioOfHeaderHeightToRefresh(float ratio) {
        ratioOfHeaderHeightToRefresh = ratio;
        offsetToRefresh = (int) (ratioOfHeaderHeightToRefresh * headerHeight);
    }

    public void setResistance(float resistance) {
        this.resistance = resistance;
    }

    public void onPressDown(float y) {
        lastMoveY = y;
    }

    /** The pull distance of this move, damped by the resistance. */
    public float onMove(float y) {
        float offset = (y - lastMoveY) / resistance;
        lastMoveY = y;
        return offset;
    }

    public boolean isInStartPosition() {
        return currentPos == POS_START;
    }

    public boolean hasLeftStartPosition() {
        return currentPos > POS_START;
    }

    public boolean hasJustLeftStartPosition() {
        return lastPos == POS_START && hasLeftStartPosition();
    }

    public boolean isOverOffsetToRefresh() {
        return currentPos >= offsetToRefresh;
    }

    public boolean isOverOffsetToKeepHeaderWhileLoading() {
        return currentPos > headerHeight;
    }
}
