/*
 * Holds one immutable key/value pair of the online configuration, built from one plain value of a
 * config section.
 */
package dalsanex.tingshu.lib.aly.onlineconfig.model;

import dalsanex.tingshu.lib.aly.model.BaseModel;

/** One online configuration value, stored under its key. */
public class ConfigParamItem extends BaseModel {

	private final String key;
	private final String value;

	public ConfigParamItem(String key, String value) {
		this.key = key;
		this.value = value;
	}

	public String getKey() {
		return key;
	}

	public String getValue() {
		return value;
	}
}
