/*
 * Fixed string names, one called prefName and three key names, kept as public static fields for
 * other classes to share.
 */
package com.ixvoto.questionsforlife.Utils;

public class Constant {
    public static String prefName = "questionapppref";
    public static String stayLogin = "stayLogin";
    public static String userId = "userId";
    public static String subId = "subId";
}
