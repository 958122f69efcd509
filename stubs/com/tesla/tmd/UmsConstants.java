// Stand-in for the UMS analytics SDK (com.tesla.tmd.UmsConstants), which no Maven registry
// serves. Written from this project's caller (cache/AnalyticsHelper) only.
package com.tesla.tmd;

public class UmsConstants {

    /** When true, UmsAgent writes every record to the log. */
    public static boolean DebugEnabled = false;

    /** Address of the analytics server. The stand-in sends nothing; it only names it in the log. */
    public static String urlPrefix = "";
}
