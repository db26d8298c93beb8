/*
 * Holds names shared across the DNS package: a table name, preference keys for positions, validity
 * flags and a time, a scheme prefix and URL fragments. The table name here has the same value as
 * the newer table that HttpDnsDbOpenHelper creates.
 */
package com.evronia.sdk.netlib.dns;

class Constants {

	/*region Constant*/
	public static final String TABLE_IP_NAME = "t_dns_ip_list_new";
	public static final String PREFERENCE_CONFIG_PARAM_NAME = "preference_config_param_name";

	public static final String PARAM_SERVER_BACKUP_IPS = "server_backup_ips";

	public static final String PARAM_DNS_SERVER_BACKUP_IPS = "dns_server_backup_ips";

	public static final String PARAM_MONITOR_SERVER_BACKUP_IPS = "monitor_server_backup_ips";

	public static final String PREF_KEY_MONITOR_DNS_IP_POSITION = "monitor_dns_ip_position";
	public static final String PREF_KEY_AUTH_DNS_IP_VALID = "auth_dns_ip_valid";
	public static final String PREF_KEY_MONITOR_DNS_IP_VALID = "monitor_dns_ip_valid";
	public static final String PREF_KEY_ADVERT_DNS_IP_VALID = "advert_dns_ip_valid";
	public static final String PREF_KEY_WRITE_DNS_IP_POSITION = "write_dns_ip_position";
	public static final String PREF_KEY_WRITE_DNS_IP_VALID = "write_dns_ip_valid";
	public static final String PREF_KEY_READ_DNS_IP_POSITION = "read_dns_ip_position";
	public static final String PREF_KEY_READ_DNS_IP_VALID = "read_dns_ip_valid";
	public static final String PREF_KEY_DNS_POD_TIME = "dns_pod_time";
	/**
	 * Includes the trailing slashes, so a bare host or IP can be appended directly.
	 */
	public static final String IP_HEAD = "https://";
	//友盟数组
	public static String[] uMeng;
	public final static String mDKey = "YOUR_DNS_KEY";
	/**
	 * Not final, so any class may overwrite it and all readers share the one static value.
	 */
	public static String time;
	/**
	 * Ends in an open query parameter; mDNS_idString begins with '&' and supplies the parameters
	 * that follow it.
	 */
	public final static String mDNS_domainString = "http://119.29.29.29/d?dn=";
	public final static String mDNS_idString = "&id=YOUR_DNS_ID&ttl=1";

	/*endregion Constant*/
}
