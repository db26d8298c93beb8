/*
 * Serializable base class that several models here extend to become serializable.
 */
package dalsanex.tingshu.hd.model;

import java.io.Serializable;

public class BaseModel implements Serializable {
	private static final long serialVersionUID = 1L;

	public BaseModel() {
		
	}
}
