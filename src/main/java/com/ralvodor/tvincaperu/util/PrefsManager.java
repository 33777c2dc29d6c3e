/*
 * Keeps the app's stored account, licence and onboarding values in one static SharedPreferences,
 * read and written through typed getters and setters. Each setter passes through one of the
 * private put overloads, which opens an editor, writes one key and commits it synchronously. The
 * prefs field must be assigned before any call, since every getter and every put reads it
 * directly. The derived checks isUserActive and hasLicense read only other getters, so they see
 * whatever the setters last stored.
 */
package com.ralvodor.tvincaperu.util;

import android.content.SharedPreferences;

/**
 * Static access to the app's stored values. Every screen binds prefs before calling any method.
 * Writes use commit so the value is stored when the setter returns.
 */
public class PrefsManager {
    /**
     * Shared by all callers and assigned from outside this class; a call made while it is still
     * null ends in a NullPointerException.
     */
    public static SharedPreferences prefs;

    /**
     * Each put builds a fresh editor and commits one key, so two setters called in a row make two
     * separate writes.
     */
    private static void put(String key, String value) {
        prefs.edit().putString(key, value).commit();
    }

    private static void put(String key, int value) {
        prefs.edit().putInt(key, value).commit();
    }

    private static void put(String key, boolean value) {
        prefs.edit().putBoolean(key, value).commit();
    }

    public static String getUserToken() {
        return prefs.getString("UserToken", "");
    }

    public static void setUserToken(String token) {
        put("UserToken", token);
    }

    public static String getUserFhEnd() {
        return prefs.getString("UserFhEnd", "");
    }

    public static void setUserFhEnd(String fhEnd) {
        put("UserFhEnd", fhEnd);
    }

    public static String getUserState() {
        return prefs.getString("UserState", "");
    }

    public static void setUserState(String state) {
        put("UserState", state);
    }

    /**
     * Returns a boxed Integer that is 0 when no code was ever stored.
     */
    public static Integer getUserCode() {
        return prefs.getInt("UserCode", 0);
    }

    public static void setUserCode(int code) {
        put("UserCode", code);
    }

    public static int getLicenseType() {
        return prefs.getInt("LicenseType", 0);
    }

    public static void setLicenseType(int type) {
        put("LicenseType", type);
    }

    public static boolean getSuscriptionPay() {
        return prefs.getBoolean("SuscriptionPay", false);
    }

    public static void setSuscriptionPay(boolean pay) {
        put("SuscriptionPay", pay);
    }

    public static boolean getSuscriptionGoogle() {
        return prefs.getBoolean("SuscriptionGoogle", false);
    }

    public static void setSuscriptionGoogle(boolean google) {
        put("SuscriptionGoogle", google);
    }

    public static boolean getValidKeys() {
        return prefs.getBoolean("ValidKeys", false);
    }

    public static void setValidKeys(Boolean valid) {
        put("ValidKeys", valid.booleanValue());
    }

    /**
     * True when the server's stored flag is 1.
     */
    public static boolean getUserVerified() {
        // Stored as an int, not a boolean, so any value other than 1 reads as false, including the
        // 0 default; for example, setUserVerified(2) makes this return false.
        return prefs.getInt("UserVerified", 0) == 1;
    }

    public static void setUserVerified(int verified) {
        put("UserVerified", verified);
    }

    public static boolean getShowAgain() {
        // Defaults to true when the key was never written.
        return prefs.getBoolean("ShowAgain", true);
    }

    public static void setShowAgain(boolean showAgain) {
        put("ShowAgain", showAgain);
    }

    public static Boolean getIsFirst() {
        // Defaults to true until setIsFirst(false) has been stored.
        return prefs.getBoolean("IsFirst", true);
    }

    public static void setIsFirst(boolean first) {
        put("IsFirst", first);
    }

    public static boolean getSendMail() {
        return prefs.getBoolean("SendMail", false);
    }

    public static void setSendMail(boolean sent) {
        put("SendMail", sent);
    }

    public static boolean isUserSynced() {
        return prefs.getBoolean("UserSynced", false);
    }

    public static void setUserSynced(boolean synced) {
        put("UserSynced", synced);
    }

    /**
     * True while the stored state is the server's active state.
     */
    public static boolean isUserActive() {
        // The literal is on the left, so an unset state (the empty default) reads as inactive, and
        // so does any other text, such as "Desactivo".
        return "Activo".equals(getUserState());
    }

    /**
     * True when a paid subscription is recorded, from the server or from Google Play.
     */
    public static boolean hasLicense() {
        // Either flag alone is enough; both default to false, so a fresh install has no licence.
        return getSuscriptionPay() || getSuscriptionGoogle();
    }
}
