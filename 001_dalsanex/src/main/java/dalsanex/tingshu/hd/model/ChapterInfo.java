package dalsanex.tingshu.hd.model;

/**
 * A chapter of an album or a book as the older chapter lists show it (AlbumChapter, BookChapter).
 */
public interface ChapterInfo {

	long getId();

	String getName();

	int getSection();

	int getLength();

	long getSize();

	int getPayType();

	long getStrategy();

	int getBuy();
}
