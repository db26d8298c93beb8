/*
 * Builds SyncFavoriteBook favorites from an album detail, a book detail or a play-list item. Each
 * static method copies the source's descriptive fields, then stamps the current time twice: once
 * as a yyyy-MM-dd HH:mm:ss string for lastUpdateTime and once as epoch milliseconds for
 * collectTime. It also zeroes folderId, updateType and updateStatus. No instance state is used,
 * and each call returns a new object.
 */
package dalsanex.tingshu.hd.sync.data;

import dalsanex.tingshu.hd.constant.ContentType;
import dalsanex.tingshu.hd.model.BaseModel;
import dalsanex.tingshu.hd.model.album.AlbumDetial;
import dalsanex.tingshu.hd.model.book.BookDetails;
import dalsanex.tingshu.hd.model.track.MusicItem;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 从资源详情到收藏对象转换
 * 
 */
public class ResourceDetailToFavoriteEntity extends BaseModel {

	// 专辑详情数据同步到收藏
	public static SyncFavoriteBook albumTo(AlbumDetial albumDetail) {
		// A new SimpleDateFormat is made on each call because that class is not thread-safe; it
		// formats in the device's default time zone, so a call at 2:30 pm local time gives a
		// string ending 14:30:00.
		String lastUpdateTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",
				Locale.CHINA).format(new Date());

		SyncFavoriteBook syncfavorite = new SyncFavoriteBook();
		syncfavorite.setId(albumDetail.getId());
		// 专辑类型为1
		syncfavorite.setEntityType(ContentType.FAVORITE_ALBUM);
		syncfavorite.setName(albumDetail.getName());
		syncfavorite.setAuthor(albumDetail.getAuthor());
		syncfavorite.setAnnouncer(albumDetail.getAnnouncer());
		// The album's play count becomes the favorite's hot value.
		syncfavorite.setHot(albumDetail.getPlayCount());
		syncfavorite.setCover(albumDetail.getCover());
		syncfavorite.setSections(albumDetail.getSections());
		syncfavorite.setState(albumDetail.getState());
		syncfavorite.setCommentCount(albumDetail.getCommentCount());
		syncfavorite.setDesc(albumDetail.getDescription());
		syncfavorite.setSort(albumDetail.getSort());

		syncfavorite.setLastUpdateTime(lastUpdateTime);
		syncfavorite.setCollectTime(System.currentTimeMillis());
		// These three zeros are the starting values for a newly made favorite; collectionId is
		// never set here and stays at its default of 0.
		syncfavorite.setFolderId(0);
		syncfavorite.setUpdateType(0);
		syncfavorite.setUpdateStatus(0);
		return syncfavorite;
	}

	// 书籍详情到收藏数据转换
	public static SyncFavoriteBook bookTo(BookDetails bookDetail) {
		String lastUpdateTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",
				Locale.CHINA).format(new Date());

		SyncFavoriteBook syncfavorite = new SyncFavoriteBook();
		syncfavorite.setId(bookDetail.getId());
		// 书籍类型为3
		syncfavorite.setEntityType(ContentType.FAVORITE_BOOK);
		syncfavorite.setName(bookDetail.getName());
		syncfavorite.setAuthor(bookDetail.getAuthor());
		syncfavorite.setAnnouncer(bookDetail.getAnnouncer());
		// Books supply their count through getPlay, where albums use getPlayCount.
		syncfavorite.setHot(bookDetail.getPlay());
		syncfavorite.setCover(bookDetail.getCover());
		syncfavorite.setSections(bookDetail.getSections());
		syncfavorite.setState(bookDetail.getState());
		syncfavorite.setCommentCount(bookDetail.getCommentCount());
		syncfavorite.setDesc(bookDetail.getDesc());
		syncfavorite.setSort(bookDetail.getSort());

		syncfavorite.setLastUpdateTime(lastUpdateTime);
		syncfavorite.setCollectTime(System.currentTimeMillis());
		syncfavorite.setFolderId(0);
		syncfavorite.setUpdateType(0);
		syncfavorite.setUpdateStatus(0);
		return syncfavorite;
	}

	/**
	 * 播放列表条目写入收藏栏
	 * 
	 * @param item 播放列表条目
	 */
	public static SyncFavoriteBook musicItemTo(MusicItem item) {
		String lastUpdateTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",
				Locale.CHINA).format(new Date());
		SyncFavoriteBook syncfavorite = new SyncFavoriteBook();
		// The item holds id, type and section count as strings, so each is parsed; a string that
		// is not a number throws NumberFormatException, and no favorite is returned.
		syncfavorite.setId(Long.parseLong(item.getEntityId()));
		syncfavorite.setEntityType(Integer.parseInt(item.getEntityType()));
		syncfavorite.setName(item.getEntityName());
		syncfavorite.setAuthor(item.getAuthor());
		syncfavorite.setAnnouncer(item.getAnnouncer());
		syncfavorite.setCover(item.getCover());
		// Unlike albumTo and bookTo, this method does not copy hot, state, commentCount, desc or
		// sort, so they keep their defaults of 0 or null.
		syncfavorite.setSections(Integer.parseInt(item.getSectionCount()));
		syncfavorite.setLastUpdateTime(lastUpdateTime);
		syncfavorite.setCollectTime(System.currentTimeMillis());
		syncfavorite.setFolderId(0);
		syncfavorite.setUpdateType(0);
		syncfavorite.setUpdateStatus(0);
		return syncfavorite;
	}
}
