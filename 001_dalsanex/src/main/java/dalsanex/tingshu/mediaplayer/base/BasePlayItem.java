package dalsanex.tingshu.mediaplayer.base;

/**
 * An item the player plays (the data of a {@link MusicItem}), e.g. a chapter.
 */
public interface BasePlayItem {
}
