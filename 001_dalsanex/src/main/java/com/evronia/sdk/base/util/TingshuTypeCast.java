package com.evronia.sdk.base.util;

/**
 * 字符串类型转换工具
 */

public class TingshuTypeCast {

    /**
     * Declared as int. Each overload widens it, so the default is 0, 0.0f, 0.0 or 0L.
     */
    private static final int DEFAULT_VALUE = 0;

    /**
     * 将字符串转换成Double型
     *
     * @param string 要转换的字符串
     * @return 转换后的Double，默认0
     */
    public static double doubleParseDouble(String string) {
        return doubleParseDouble(string, DEFAULT_VALUE);
    }

    /**
     * 将字符串转换成float型
     *
     * @param string 要转换的字符串
     * @return 转换后的float，默认0
     */
    public static float floatParseFloat(String string) {
        return floatParseFloat(string, DEFAULT_VALUE);
    }

    /**
     * 将字符串转换成float类型
     *
     * @param string 字符串
     * @return 转换后的float值，如果出错默认0
     */
    public static float floatValueOf(String string) {
        return floatValueOf(string, DEFAULT_VALUE);
    }

    /**
     * 将字符串转换成int类型
     *
     * @param string 要转换的字符串
     * @return 转换后的int值，默认0
     */
    public static int intParseInt(String string) {
        return intParseInt(string, DEFAULT_VALUE);
    }

    /**
     * 将字符串转换成int类型
     *
     * @param string 要转换的字符串
     * @return 转换后的int值，默认0
     */
    public static int intValueOf(String string) {
        return intValueOf(string, DEFAULT_VALUE);
    }

    /**
     * 将字符串转换成long类型
     *
     * @param string 要转换的字符串
     * @return 转换后的long值，默认0
     */
    public static long longParseLong(String string) {
        return longParseLong(string, DEFAULT_VALUE);
    }

    /**
     * 将字符串转换成long类型
     *
     * @param string 要转换的字符串
     * @return 转换后的long值，默认0
     */
    public static long longValueOf(String string) {
        return longValueOf(string, DEFAULT_VALUE);
    }

    /**
     * 将字符串转换成Double型
     *
     * @param string 要转换的字符串
     * @param defaultValue 默认值
     * @return 转换后的Double
     */
    public static double doubleParseDouble(String string, double defaultValue) {
        // Catching Exception covers both NumberFormatException and the NullPointerException a null
        // string raises, so no input makes this throw.
        try {
            // Leading and trailing whitespace is trimmed, and "NaN" or "Infinity" are accepted, so
            // those inputs parse rather than return the default.
            return Double.parseDouble(string);
        } catch (Exception e) {
            return defaultValue;
        }
    }

    /**
     * 将字符串转换成float型
     *
     * @param string 要转换的字符串
     * @param defaultValue 默认值
     * @return 转换后的float值
     */
    public static float floatParseFloat(String string, float defaultValue) {
        try {
            return Float.parseFloat(string);
        } catch (Exception e) {
            return defaultValue;
        }
    }

    /**
     * 将字符串转换成float型
     *
     * @param string 要转换的字符串
     * @param defaultValue 默认值
     * @return 转换后的float值
     */
    public static float floatValueOf(String string, float defaultValue) {
        try {
            // Float.valueOf returns a boxed Float that is unboxed on return, so the result equals
            // floatParseFloat's.
            return Float.valueOf(string);
        } catch (Exception e) {
            return defaultValue;
        }
    }

    /**
     * 将字符串转换成int类型
     *
     * @param string 要转换的字符串
     * @param defaultValue 默认值
     * @return 转换后的int值
     */
    public static int intParseInt(String string, int defaultValue) {
        try {
            // Unlike the floating-point parsers, this trims no whitespace. " 12" or "1.5" gives
            // the default, as does anything beyond int range, e.g. "2147483648".
            return Integer.parseInt(string);
        } catch (Exception e) {
            return defaultValue;
        }
    }

    /**
     * 将字符串转换成int类型
     *
     * @param string 要转换的字符串
     * @param defaultValue 默认值
     * @return 转换后的int值
     */
    public static int intValueOf(String string, int defaultValue) {
        try {
            return Integer.valueOf(string);
        } catch (Exception e) {
            return defaultValue;
        }
    }

    /**
     * 将字符串转换成long类型
     *
     * @param string 要转换的字符串
     * @param defaultValue 默认值
     * @return 转换后的long值
     */
    public static long longParseLong(String string, long defaultValue) {
        try {
            // Out-of-range input such as "9223372036854775808" gives the default rather than
            // wrapping.
            return Long.parseLong(string);
        } catch (Exception e) {
            return defaultValue;
        }
    }

    /**
     * 将字符串转换成long类型
     *
     * @param string 要转换的字符串
     * @param defaultValue 默认值
     * @return 转换后的long值
     */
    public static long longValueOf(String string, long defaultValue) {
        try {
            return Long.valueOf(string);
        } catch (Exception e) {
            return defaultValue;
        }
    }

    /**
     * 将字符串转换成long类型
     *
     * @param string 要转换的字符串
     * @param defaultValue 默认值
     * @param radix 进制
     * @return 转换后的long数
     */
    public static long longParseLong(String string, long defaultValue, int radix) {
        try {
            // The radix must lie between 2 and 36, or the default is returned. For example, "ff"
            // with radix 16 gives 255.
            return Long.parseLong(string, radix);
        } catch (Exception e) {
            return defaultValue;
        }
    }
}
