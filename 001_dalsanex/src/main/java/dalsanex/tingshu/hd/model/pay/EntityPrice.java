/*
 * Public-field holder for an entity's pricing: price type and amounts, section counts, free and
 * bought lists kept as strings, a deadline, and Discount entries, each with an id, type, name and
 * value text.
 */
package dalsanex.tingshu.hd.model.pay;

import dalsanex.tingshu.lib.aly.model.BaseModel;

import java.util.List;

/**
 * 实体计费类型和一次性计费的价格
 *
 *
 */
public class EntityPrice extends BaseModel {
	public int priceType;
	public int price; 
	public int sections;
	public int estimatedSections;
	public int choosePrice;
	public String frees;
	public String buys;
	public long deadlineTime;
	public List<Discount> discounts;
	public int discountPrice;
	public int canUseTicket;
	
	// 优惠
	public static class Discount extends BaseModel {
		// 所属id
		public int id;
		// 优惠类型
		public int type;
		// 优惠名称
		public String name;
		// 优惠值
		public String value;
	}
}
