/*
 * Carries an int status and a msg string in public fields that are set directly, not passed to
 * Throwable's own message.
 */
package dalsanex.tingshu.hd.newmediaplayer;

public class CustomThrowable extends Throwable{

	public int status;
	public String msg;
	public CustomThrowable(int status) {
		this(status, ""); 
	}
	public CustomThrowable(int status, String msg) {
		this.status = status;
		this.msg = msg;
	}
}
