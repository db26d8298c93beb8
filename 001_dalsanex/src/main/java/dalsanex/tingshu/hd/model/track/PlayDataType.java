/*
 * Holds only the int codes naming what kind of source an audio belongs to.
 */
package dalsanex.tingshu.hd.model.track;

import dalsanex.tingshu.hd.model.BaseModel;

/**
 * 声音播放的类型
 * 
 */
public class PlayDataType extends BaseModel {
	// data_type，0代表书籍，1代表节目集，2代表用户上传的音频
	public static final int DATA_TYPE_BOOK = 0;
	public static final int DATA_TYPE_PROGRAM = 1;
	public static final int DATA_TYPE_USER_UPLOAD_AUDIO = 2;
}
