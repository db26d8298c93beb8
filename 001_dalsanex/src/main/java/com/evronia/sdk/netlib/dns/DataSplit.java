/*
 * Splits "a;b,60" into ["a","b"] and 60; missing parts or non-numeric text throw.
 */
package com.evronia.sdk.netlib.dns;

class DataSplit {

	public static String[] getStrings(String results) {
		return results.split(",")[0].split(";");
	}

	public static int getInt(String results) {
		return Integer.parseInt(results.split(",")[1]);
	}


}
