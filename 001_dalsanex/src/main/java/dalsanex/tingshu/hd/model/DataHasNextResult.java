/*
 * Adds an int hasNext to the result envelope; it stays 0 unless set, and each constructor only
 * passes status and message up to DataResult.
 */
package dalsanex.tingshu.hd.model;

public class DataHasNextResult<T> extends DataResult<T> {
	
	private static final long serialVersionUID = -4971967081738178389L;

	int hasNext;
	
	public DataHasNextResult() {
		super();
	}

	public DataHasNextResult(int status) {
		super(status);
	}

	public DataHasNextResult(int status, String msg) {
		super(status, msg);
	}

	public int getHasNext() {
		return hasNext;
	}

	public void setHasNext(int hasNext) {
		this.hasNext = hasNext;
	}
	
	
}
