/*
 * A tag with a display name, a background colour string and an int type whose known values are the
 * TAG_ constants below.
 */
package dalsanex.tingshu.hd.model;

public class TagItem extends BaseModel {
	/**
	 * The values fall into the groups 1, 3 to 5, 7 to 13, 21 to 24 and 50 to 52; gaps such as 2
	 * and 6 have no constant here.
	 */
	public static final int TAG_BOUTIQUE = 1;
	public static final int TAG_ALLUSER_TIME_LIMIT								= 3;
	public static final int TAG_VIP_STACK_ROOM									= 4;
	public static final int TAG_VIP_WHOLE_FORESTALL								= 5;
	
	public static final int TAG_MARKETING											= 7;
	public static final int TAG_MARKETING_BUY_LESS								= 8;
	public static final int TAG_MARKETING_SHARE_FREE							= 9;
	public static final int TAG_MARKETING_ANOTHER_FREE							= 10;
	public static final int TAG_MARKETING_TICKET								= 11;
	public static final int TAG_MARKETING_RED_PACKET							= 12;
	public static final int TAG_MARKETING_GROUP_PURCHASE						= 13;
	
	public static final int TAG_VIP_DISCOUNT									= 21;
	public static final int TAG_SUPPORT_LISTEN_NOTES							= 22;
	public static final int TAG_SUPPORT_BUY_BY_SUBSCRIBE						= 23;
	public static final int TAG_HIFI                                            = 24;

	public static final int TAG_BOUGHT_GROUP_PURCHASE							= 50;
	public static final int TAG_BOUGHT_SHARE_FREE								= 51;
	public static final int TAG_BOUGHT_GIFT_FREE								= 52;

	public String name;
	/**
	 * Kept as the raw string given; nothing in this class parses or validates it.
	 */
	public String bgColor;
	/**
	 * Not checked against the constants: setType accepts any int, and the default 0 matches none
	 * of them.
	 */
	public int type;
	public String getName() {
		return this.name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getBgColor() {
		return this.bgColor;
	}

	public void setBgColor(String bgColor) {
		this.bgColor = bgColor;
	}

	public int getType() {
		return this.type;
	}

	public void setType(int type) {
		this.type = type;
	}

}
