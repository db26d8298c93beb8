/*
 * Plain serializable bean for one strategy entry: an id, mark, name, an increase/decrease value
 * kept as text, a numeric quantity, a type and strategyMagor. It does not extend BaseModel, so its
 * toString is Object's default.
 */
package dalsanex.tingshu.lib.aly.strategy.model;

import java.io.Serializable;

public class StrategyItem implements Serializable {
	private int id;
	private String strategyMark;
	private String name;
	private String incDecValue;
	private double quantity;
	private int type;
	private int strategyMagor;
	
	public StrategyItem() {
	}
	
	/**
	 * Sets every field except id, which stays 0 until setId is called.
	 */
	public StrategyItem(String strategyMark, String name, String incDecValue, double quantity, int type, int strategyMagor) {
		super();
		this.strategyMark = strategyMark;
		this.name = name;
		this.incDecValue = incDecValue;
		this.quantity = quantity;
		this.type = type;
		this.strategyMagor = strategyMagor;
	}

	public int getId() {
		return id;
	}

	public String getIncDecValue() {
		return incDecValue;
	}

	public String getName() {
		return name;
	}

	public double getQuantity() {
		return quantity;
	}

	public int getStrategyMagor() {
		return strategyMagor;
	}

	public String getStrategyMark() {
		return strategyMark;
	}

	public int getType() {
		return type;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setIncDecValue(String incDecValue) {
		this.incDecValue = incDecValue;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setQuantity(double quantity) {
		this.quantity = quantity;
	}

	public void setStrategyMagor(int strategyMagor) {
		this.strategyMagor = strategyMagor;
	}

	public void setStrategyMark(String strategyMark) {
		this.strategyMark = strategyMark;
	}

	public void setType(int type) {
		this.type = type;
	}
}
