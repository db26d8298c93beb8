package dalsanex.tingshu.hd.common;

/**
 * The listener the older screens hand to the analytics module (AnalyticsManager.init/register)
 * when it starts.
 */
public class CarVolumeListener {
}
