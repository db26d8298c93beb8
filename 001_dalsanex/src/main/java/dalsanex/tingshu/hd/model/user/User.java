/*
 * Carries a user's account and profile data, mostly as JSON-mapped fields with matching getters
 * and setters that store values as given. A few methods derive booleans instead of returning a
 * field: whether a phone is bound, whether either follow flag equals STATE_FOLLOWED, and whether
 * the guide should show. nickName is read from the key nickname, and userState is read from either
 * userState or flag.
 */
package dalsanex.tingshu.hd.model.user;

import dalsanex.tingshu.hd.model.BaseModel;
import dalsanex.tingshu.lib.util.StringUtil;

import com.google.gson.annotations.SerializedName;

public class User extends BaseModel {

	/**
	 * The follow fields must hold exactly this value for isFollowed or isFollowedLogin to return
	 * true; STATE_FOLLOW (0) and any other number count as not followed.
	 */
	public static final int STATE_FOLLOWED = 1;
	public static final int STATE_FOLLOW = 0;

	private long userId;
	/**
	 * The JSON key is all lower case, nickname, while the field and its accessors use nickName;
	 * renaming the field keeps the mapping, but changing the key string breaks it.
	 */
	@SerializedName(value = "nickname")
	private String nickName;
	private String cover;
	private int fansCount;
	private int sectionCount;
	private int collectionReadBookCount;
	private int bbCount;
	private int buyReadBookCount;
	private int point;//积分
	private float fcoin;//消费币
	private int sex;// 性别
	private int isV;//是否为V用户
	/**
	 * Kept as the raw string from the data; this class does no date parsing or checking.
	 */
	private String birthday;
	private String description;
	private int isFollowLogin;
	private int isFollow;
	private String phone;
	private String email;
	private String shortRemark;
	private int haspwd;
	private int state;//账号状态
	/**
	 * Gson fills this from userState, or from flag when a response uses that name; when
	 * serializing, Gson writes it back under userState.
	 */
	@SerializedName(value = "userState", alternate = "flag")
	private int userState;	// 用户关系状态
	private String purchaseTime;
	private int timeRemaining;
	/**
	 * The explicit 0 equals the int default, so a response without this key also leaves it at 0.
	 */
	private int canNewbieGift = 0;	// 新手礼包领取状态
	private int showGuide; //是否显示向导
	private String token;
	private String account;
	private int attentionCount;
	private int ablumnCount;//专辑数目
	private int audioCount;		// 声音数目
	private String address; // 地址
	private String areaIds;
	private int ticketBalance;	// 门票总数
	private int collectFolderCount;	// 收藏文件夹总数
	private String backCover;	// 用户中心背景
	
	public int getAblumnCount() {
		return ablumnCount;
	}

	public String getAccount() {
		return account;
	}

	public String getAddress() {
		return address;
	}

	public String getAreaIds() {
		return areaIds;
	}

	public int getAttentionCount() {
		return attentionCount;
	}

	public int getAudioCount() {
		return audioCount;
	}

	public String getBackCover() {
		return backCover;
	}

	public int getBbCount() {
		return bbCount;
	}

	public String getBirthday() {
		return birthday;
	}

	public int getBuyReadBookCount() {
		return buyReadBookCount;
	}

	public int getCanNewbieGift() {
		return canNewbieGift;
	}

	public int getCollectFolderCount() {
		return collectFolderCount;
	}

	public int getCollectionReadBookCount() {
		return collectionReadBookCount;
	}

	public String getCover() {
		return cover;
	}

	public String getDescription() {
		return description;
	}

	public String getEmail() {
		return email;
	}

	public int getFansCount() {
		return fansCount;
	}

	public float getFcoin() {
		return fcoin;
	}

	public int getHaspwd() {
		return haspwd;
	}

	public int getIsFollow() {
		return isFollow;
	}

	public int getIsV() {
		return isV;
	}

	public String getNickName() {
		return nickName;
	}

	public String getPhone() {
		return phone;
	}

	public int getPoint() {
		return point;
	}

	public String getPurchaseTime() {
		return purchaseTime;
	}

	public int getSectionCount() {
		return sectionCount;
	}

	public int getSex() {
		return sex;
	}

	public String getShortRemark() {
		return shortRemark;
	}

	public int getShowGuide() {
		return showGuide;
	}

	public int getState() {
		return state;
	}

	public int getTicketBalance() {
		return ticketBalance;
	}

	public int getTimeRemaining() {
		return timeRemaining;
	}
	
	public String getToken() {
		return token;
	}

	public long getUserId() {
		return userId;
	}
	
	public int getUserState() {
		return userState;
	}

	/**
	 * Decided entirely by StringUtil.isNotEmpty(phone); the phone's format is not checked.
	 */
	public boolean isBindPhone() {
		return StringUtil.isNotEmpty(phone);
	}

	/**
	 * Returns true only when isFollow equals STATE_FOLLOWED (1); 0 gives false, and so does any
	 * other value such as 2 or -1.
	 */
	public boolean isFollowed() {
		if(isFollow == STATE_FOLLOWED) {
			return true;
		}
		return false;
	}
	
	/**
	 * Same test as isFollowed, but applied to isFollowLogin.
	 */
	public boolean isFollowedLogin() {
		if(isFollowLogin == STATE_FOLLOWED) {
			return true;
		}
		return false;
	}

	public void setAblumnCount(int ablumnCount) {
		this.ablumnCount = ablumnCount;
	}
	
	public void setAccount(String account) {
		this.account = account;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setAreaIds(String areaIds) {
		this.areaIds = areaIds;
	}

	public void setAttentionCount(int attentionCount) {
		this.attentionCount = attentionCount;
	}

	public void setAudioCount(int audioCount) {
		this.audioCount = audioCount;
	}

	public void setBackCover(String backCover) {
		this.backCover = backCover;
	}
	
	public void setBbCount(int bbCount) {
		this.bbCount = bbCount;
	}

	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	public void setBuyReadBookCount(int buyReadBookCount) {
		this.buyReadBookCount = buyReadBookCount;
	}

	public void setCanNewbieGift(int canNewbieGift) {
		this.canNewbieGift = canNewbieGift;
	}

	public void setCollectFolderCount(int collectFolderCount) {
		this.collectFolderCount = collectFolderCount;
	}

	public void setCollectionReadBookCount(int collectionReadBookCount) {
		this.collectionReadBookCount = collectionReadBookCount;
	}

	public void setCover(String cover) {
		this.cover = cover;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public void setFansCount(int fansCount) {
		this.fansCount = fansCount;
	}

	public void setFcoin(float fcoin) {
		this.fcoin = fcoin;
	}

	public void setHaspwd(int haspwd) {
		this.haspwd = haspwd;
	}

	public void setIsFollow(int isFollow) {
		this.isFollow = isFollow;
	}

	public void setIsV(int isV) {
		this.isV = isV;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public void setPoint(int point) {
		this.point = point;
	}

	public void setPurchaseTime(String purchaseTime) {
		this.purchaseTime = purchaseTime;
	}

	public void setSectionCount(int sectionCount) {
		this.sectionCount = sectionCount;
	}

	public void setSex(int sex) {
		this.sex = sex;
	}

	public void setShortRemark(String shortRemark) {
		this.shortRemark = shortRemark;
	}

	public void setShowGuide(int showGuide) {
		this.showGuide = showGuide;
	}

	public void setState(int state) {
		this.state = state;
	}

	public void setTicketBalance(int ticketBalance) {
		this.ticketBalance = ticketBalance;
	}
	
	public void setTimeRemaining(int timeRemaining) {
		this.timeRemaining = timeRemaining;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public void setUserId(long userId) {
		this.userId = userId;
	}
	
	/**
	 * @return 是否需要显示向导
	 */
	public boolean showGudie() {
		// Only the exact value 1 counts: showGuide of 0 or 2 both return false, while getShowGuide
		// still returns the raw number.
		return showGuide == 1;
	}
	
	public void setUserState(int userState) {
		this.userState = userState;
	}

}
