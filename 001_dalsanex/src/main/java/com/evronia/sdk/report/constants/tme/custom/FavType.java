/*
 * Four int codes, 7 to 10, for favorite content types, grouped by the TYPE annotation.
 */
package com.evronia.sdk.report.constants.tme.custom;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * @Description: 收藏类型
 */

public class FavType {

    /**
     * 有声书
     */
    public static final int BOOK = 7;

    /**
     * 电台节目
     */
    public static final int PROGRAM = 8;

    /**
     * 听单
     */
    public static final int LISTEN = 9;

    /**
     * 合集
     */
    public static final int COMPILATION = 10;

    /**
     * Lint accepts only BOOK, PROGRAM, LISTEN or COMPILATION where TYPE annotates a parameter or
     * field, and the annotation is dropped after compilation.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({BOOK, PROGRAM, LISTEN, COMPILATION})
    public @interface TYPE {

    }

}
