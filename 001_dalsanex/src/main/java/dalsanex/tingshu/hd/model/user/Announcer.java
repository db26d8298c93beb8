/*
 * Holds one announcer's profile as Gson reads it from JSON, with each field filled from the key
 * named in its SerializedName annotation. The getters and setters only return or replace a field,
 * with no checks and no derived values. Because the class is Serializable, a whole instance can
 * also go through Java serialization.
 */
package dalsanex.tingshu.hd.model.user;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 主播实体
 * 
 */
public class Announcer implements Serializable {

	/**
	 * Fixed serialization id; if it changes, announcers serialized under the old id can no longer
	 * be read back.
	 */
	private static final long serialVersionUID = -1979269480651828759L;
	@SerializedName(value="userId") private long userId;
	@SerializedName(value="nickName") private String nickName;
	@SerializedName(value="fansCount") private int fansCount;//粉丝数
	@SerializedName(value="attentionCount") private int attentionCount;//关注数
	/**
	 * The JSON key is programCount, not the field name, so the field can be renamed but the key
	 * string must stay as it is.
	 */
	@SerializedName(value="programCount") private int ablumnCount;//节目数目
	@SerializedName(value="albumName") private String albumName;
	@SerializedName(value="albumId") private long albumId;
	@SerializedName(value="desc") private String desc;
	@SerializedName(value="cover") private String cover;//头像
	@SerializedName(value="bookCount") private int bookCount;	// 书单数
	/**
	 * Filled from the userState key but exposed as getFlag and setFlag; being a long, it holds any
	 * integer the key carries.
	 */
	@SerializedName(value="userState") private long flag;
	/**
	 * Both follow values stay raw ints here; unlike User, this class has no helper that turns them
	 * into booleans.
	 */
	@SerializedName(value="isFollowLogin") private int isFollowLogin;
	@SerializedName(value="isFollow") private int isFollow;

	public long getUserId() {
		return userId;
	}
	public String getNickName() {
		return nickName;
	}
	public int getFansCount() {
		return fansCount;
	}
	public int getAttentionCount() {
		return attentionCount;
	}
	public int getAblumnCount() {
		return ablumnCount;
	}
	public String getAlbumName() {
		return albumName;
	}
	public long getAlbumId() {
		return albumId;
	}
	public String getDesc() {
		return desc;
	}
	public String getCover() {
		return cover;
	}
	public int getBookCount() {
		return bookCount;
	}
	public long getFlag() {
		return flag;
	}
	public int getIsFollowLogin() {
		return isFollowLogin;
	}
	public int getIsFollow() {
		return isFollow;
	}
	public void setUserId(long userId) {
		this.userId = userId;
	}
	public void setNickName(String nickName) {
		this.nickName = nickName;
	}
	public void setFansCount(int fansCount) {
		this.fansCount = fansCount;
	}
	public void setAttentionCount(int attentionCount) {
		this.attentionCount = attentionCount;
	}
	public void setAblumnCount(int ablumnCount) {
		this.ablumnCount = ablumnCount;
	}
	public void setAlbumName(String albumName) {
		this.albumName = albumName;
	}
	public void setAlbumId(long albumId) {
		this.albumId = albumId;
	}
	public void setDesc(String desc) {
		this.desc = desc;
	}
	public void setCover(String cover) {
		this.cover = cover;
	}
	public void setBookCount(int bookCount) {
		this.bookCount = bookCount;
	}
	public void setFlag(long flag) {
		this.flag = flag;
	}
	public void setIsFollowLogin(int isFollowLogin) {
		this.isFollowLogin = isFollowLogin;
	}
	public void setIsFollow(int isFollow) {
		this.isFollow = isFollow;
	}	
}
