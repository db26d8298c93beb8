package dalsanex.tingshu.lib.aly.model;

import java.util.List;

/**
 * An answer of the online-config API: status 0 = ok, the version of the configuration and its
 * items. status stays -1 until an answer is read.
 */
public class DataResult<E> extends BaseModel {
	private static final long serialVersionUID = 1L;

	public int status = -1;
	public String msg;
	public long version;
	public List<E> list;
}
