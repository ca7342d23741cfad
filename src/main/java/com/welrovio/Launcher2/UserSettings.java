/*
 * Process-wide static store for the user's profile and app preferences, which screens and tasks
 * read and write directly. The defaults are set once, when the class loads.
 */
package com.welrovio.Launcher2;

public class UserSettings {
    
    public static String birthday;
    public static String nickname;
    public static boolean skipAccessibilityPrompt;
    public static boolean firstPendingLoad;
    public static String newVersionMark;
    public static String email;
    public static String height;
    public static boolean firstDailyLoad;
    public static String password;
    public static String gender;
    public static String userId;
    public static String userName;
    public static boolean useMetric;
    public static String weight;
    
    static {
        UserSettings.userName = "";
        UserSettings.password = "";
        // An empty userId is how the other classes tell that no user is signed in.
        UserSettings.userId = "";
        UserSettings.nickname = "";
        // Weight and height are kept as metric strings, kilograms and centimetres, whatever unit
        // the user types in.
        UserSettings.weight = "60";
        UserSettings.height = "175";
        UserSettings.gender = "\u9422\ufffd";
        UserSettings.birthday = "2014-07-30";
        UserSettings.email = "";
        UserSettings.newVersionMark = "";
        UserSettings.skipAccessibilityPrompt = false;
        // useMetric starts false, so the input screens treat entries as pounds and inches until it
        // changes.
        UserSettings.useMetric = false;
        UserSettings.firstDailyLoad = true;
        UserSettings.firstPendingLoad = true;
    }
}
