/*
 * Holds shared string values in static fields: four URLs, six key names, two identifiers and a
 * database name. None of them are final, so any class can read them or reassign them at runtime.
 */
package com.brivavia.constant;

public class Constant {
    public static  String HTTP="http://api.example/";
    public static  String HTTP2="http://api2.example/";
    public static String KEY_DELAY = "KEY_DELAY";
    public static String KEY_CLICK = "KEY_CLICK";
    public static String KEY_SPPED = "KEY_SPPED";
    public static String KEY_USER = "sampleuser";
    public static String ACTION_WEB_KEY = "webkey";
    public static String MMKV_KEY_SHOUCI = "mmkv_key_shouci";
    public static String PLACEMENT_ID= "YOUR_PLACEMENT_ID";
    public static String KEYID= "YOUR_KEY_ID";
    public static String DBNAME= "baozhan";
    public static String Game_Id= "https://www.yikm.net";
    public static String logon = "http://register.example/";

}
