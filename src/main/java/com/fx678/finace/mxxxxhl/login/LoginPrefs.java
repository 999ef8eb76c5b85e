/*
 * Static helpers over the private "tlogin_config" preferences file, which each call opens by name
 * so all methods share its values: a notification switch, a check for saved credentials, and a
 * saved sound URI.
 */
package com.fx678.finace.mxxxxhl.login;

import android.content.Context;
import android.content.SharedPreferences;

public class LoginPrefs {

    /**
     * 设置开关状态
     * @param context
     * @param enabled
     */
    public static void setNotifySwitch(Context context,boolean enabled) {
        SharedPreferences notifyShared = context.getSharedPreferences(
                "tlogin_config", Context.MODE_PRIVATE);
        // commit() writes synchronously, so a later read in this class sees the new value.
        notifyShared.edit().putBoolean("notifyswitch",enabled).commit();
    }
    /**
     * 获取关闭开关状态
     * @param context
     * @return
     */
    public static boolean getNotifySwitch(Context context){
        SharedPreferences notifyShared = context.getSharedPreferences(
                "tlogin_config", Context.MODE_PRIVATE);
        // Defaults to true: the switch counts as on until false has been stored.
        boolean Switch = notifyShared.getBoolean("notifyswitch", true);
        return Switch;
    }
    /**
     * 是否登陆过了
     * @param context
     * @return
     */
    public static boolean isLoggedIn(Context context) {
        SharedPreferences shared = context.getSharedPreferences(
                "tlogin_config", Context.MODE_PRIVATE);
        String uid = shared.getString("User_Uid", "");
        String pwd = shared.getString("User_pwd", "");
        // Both must be non-empty; a uid without a password, or the reverse, counts as not logged
        // in.
        if (!"".equals(uid)
                && !"".equals(pwd)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 获取通知提示音的 Uri，"" 表示未设置（使用默认提示音）
     * @param context
     * @return
     */
    public static String getSoundUri(Context context) {
        SharedPreferences shared = context.getSharedPreferences(
                "tlogin_config", Context.MODE_PRIVATE);
        return shared.getString("sound_uri", "");
    }
}
