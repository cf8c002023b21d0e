/*
 * Holds process-wide mutable static settings; until assigned, the strings are null, the flags
 * false, and entries an empty map that keeps insertion order.
 */
package app.onboarding.city;

import java.util.LinkedHashMap;
import java.util.Map;

public final class Settings2 {
    public static final Settings2 instance = null;

   public static  String appName;
    public static  String version;
    public static String baseUrl;
    public static  String apiKey;
    public static boolean debugEnabled;
    public static  boolean analyticsEnabled;
    public static String userAgent;
    public static Map<String,String> entries=new LinkedHashMap<String, String>();

}
