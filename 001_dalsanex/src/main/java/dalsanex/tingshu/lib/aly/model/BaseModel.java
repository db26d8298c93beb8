/*
 * Serializable base for models whose toString goes through ModelFormatter.format, so every
 * subclass inherits that output.
 */
package dalsanex.tingshu.lib.aly.model;

import dalsanex.tingshu.lib.aly.util.ModelFormatter;

import java.io.Serializable;

/**
 *         基模型 
 */
public class BaseModel implements Serializable {
	private static final long serialVersionUID = 1L;

	@Override
	public String toString() {
		return ModelFormatter.format(this);
	}
}
