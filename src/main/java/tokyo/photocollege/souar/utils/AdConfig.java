/*
 * Holds app-wide advertisement settings as mutable statics: an on/off flag, a provider name, and
 * ad unit identifiers for banner, interstitial and two further slots.
 */
package tokyo.photocollege.souar.utils;

/**
 * Central configuration for advertisement settings.
 */
public class AdConfig {
    
    /**
     * These fields are public and non-final, so any code can change them at runtime.
     */
    public static boolean adsEnabled = true;
    
    public static String adProvider = "admob";
    
    public static String bannerAdUnitId = "ca-app-pub-0000000000000000/0000000000";
    public static String interstitialAdUnitId = "ca-app-pub-0000000000000000/1111111111";
    
    public static String secondaryAdUnitId = "";
    public static String tertiaryAdUnitId = "";
}
