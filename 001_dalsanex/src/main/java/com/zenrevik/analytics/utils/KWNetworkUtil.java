/*
 * Keeps a static snapshot of network state. register subscribes one shared receiver to
 * connectivity broadcasts and refreshes at once, and each broadcast refreshes the snapshot and
 * then notifies AnalyticsReporter. updateNetworkState records the first connected network, whether
 * it is Wi-Fi, and for mobile networks a generation name and level taken from the subtype.
 */
package com.zenrevik.analytics.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.zenrevik.analytics.core.report.AnalyticsReporter;

public class KWNetworkUtil extends BroadcastReceiver {
	private static volatile boolean connected = false;

	private static KWNetworkUtil instance = new KWNetworkUtil();
	/**
	 * Set only after registerReceiver succeeds, so a failed attempt is retried on the next
	 * register call.
	 */
	private static boolean receiverRegistered = false;

	private static volatile int networkTypeIndex = 0;
	private static volatile String networkTypeName = "UNKNOWN";
	private static volatile int networkLevel = 0;
	private static volatile String networkName = "None";
	private static volatile boolean wifiConnected = false;

	private static final String[] networkTypeNames = {"UNKNOWN", "2G", "3G", "4G"};

	/**
	 * Rows are indexed by mobile subtype: column 0 indexes networkTypeNames and column 1 becomes
	 * networkLevel, so subtype 13 gives "4G" with level 0.
	 */
	private static final int[][] networkTypeTable = {
			/* TypeIndex, Level */
			{0, 0},  // UNKNOWN             0
			{1, 2},  // GPRS 				1
			{1, 1},// EDGE 				2
			{2, 2},// UMTS 				3
			{1, 3},// CDMA: Either IS95A or IS95B 4
			{2, 3},// EVDO revision 0  	5
			{2, 3},// EVDO revision A  	6
			{0, 0},  // 1xRTT 				7
			{2, 2},// HSDPA  				8
			{0, 0},  // HSUPA  				9
			{0, 0},  // HSPA   				10
			{0, 0},  // IDEN 				11
			{2, 3},  // EVDO revision B 	12
			{3, 0},  // LTE              	13
			{0, 0},  // EHRPD            	14
			{0, 0}   // HSPAP 				15
	};

	public static void register(Context context) {
		if (receiverRegistered) {
			return;
		}

		IntentFilter filter = new IntentFilter();
		filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		try {
			context.registerReceiver(instance, filter);
			receiverRegistered = true;
		} catch (Exception e) {
			e.printStackTrace();
		}

		// This runs even if registration threw, so the snapshot is filled either way.
		updateNetworkState(context);
	}

	public static boolean isConnected() {
		return connected;
	}

	public static void updateNetworkState(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);

		if (cm == null) {
			return;
		}

		NetworkInfo[] infos = null;

		try {
			infos = cm.getAllNetworkInfo();
		} catch (Exception e) {
			e.printStackTrace();
		}

		// If the network list cannot be read, every field keeps its previous value.
		if (infos != null) {
			connected = false;
			wifiConnected = false;
			// Only the first connected entry counts; if none is connected, connected and
			// wifiConnected end false while the name, type and level fields keep their old values.
			for (NetworkInfo info : infos) {
				if (info.isConnected()) {
					connected = true;
					networkName = info.getTypeName();
					String connectInfo;

					if (info.getType() == ConnectivityManager.TYPE_WIFI) {
						wifiConnected = true;
						connectInfo = "WIFI";
					} else if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
						int subType = info.getSubtype();
						// Subtypes past the table, for example 16, report "3G" with index 2 and
						// leave networkLevel unchanged.
						if (subType < networkTypeTable.length) {
							networkName = info.getExtraInfo();
							networkTypeIndex = networkTypeTable[subType][0];
							networkLevel = networkTypeTable[subType][1];

							connectInfo = networkTypeNames[networkTypeIndex];
						} else {
							networkTypeIndex = 2;
							connectInfo = "3G";
						}
					} else {
						connectInfo = "UNKNOWN";
					}

					networkTypeName = connectInfo;
					break;
				}
			}
		}
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		updateNetworkState(context);
		AnalyticsReporter.onNetworkChanged();
	}
}
