package com.ralsatec.official.compat;

/**
 * Server addresses and contact texts of the running build, set by BusinessCompat.applyServerConfig.
 */
public class UrlConfig {
    /**
     * Every field except basePath is null until it is set.
     */
    public static String serverHost;
    /**
     * Path of the SDK service under the host; Constants.UrlGroup reads it once when it loads.
     */
    public static String basePath = "sdksrv/";
    public static String servicePhone;
    public static String serviceEmail;
    public static String serviceImageUrl;
    public static String onlineServerUrl;
    /**
     * Account problem page; "data=" is appended directly.
     */
    public static String accountProblemBaseUrl;
    /**
     * Default pay problem page; the product id is appended.
     */
    public static String selfServiceUrl;
    public static String currencyName;
}
