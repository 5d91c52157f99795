/*
 * Persists a set of independent string values for the SDK in Android SharedPreferences files, plus
 * free-form text in app-private files. Each preference value has a save, load and reset method:
 * save writes the string and commits it synchronously, load returns it or "" when absent, and
 * reset overwrites it with "". The earlier groups take an Activity and go through its application
 * context, while the later ones accept any Context. The only instance state is the preferences
 * field, which every call reassigns before use, so the methods can be called in any order.
 * writeInfo and readInfo pair up through the same fName, to which both append ".txt".
 */
package com.dralelix.sdk.save;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;

/**
 * A plain helper with no constructor arguments; callers pass a Context or Activity to each call,
 * because nothing is cached from one call to the next.
 */
public class SaveData {

    /**
     * Holds the SharedPreferences opened by the most recent call; every method assigns it before
     * reading it, so no method relies on what an earlier call left here.
     */
    SharedPreferences preferences;

    /**
     * Each PREFS_NAME_* constant names a preferences file and the DATA_* constant below it names
     * the key inside that file; renaming either makes previously stored values invisible to the
     * load methods, which then return "".
     */
    final String PREFS_NAME_LOGIN = "LOGIN";
    final String DATA_LOGIN = "loginWay";

    final String PREFS_NAME_COMPANY = "COMPANY";
    final String DATA_GCOMPANYNAME = "companyName";

    /**
     * Both company keys live in the one "KEY" file under different entries, so saving or resetting
     * one leaves the other untouched.
     */
    final String PREFS_NAME_KEY = "KEY";
    final String DATA_KEY_1 = "CompanyKey1";
    final String DATA_KEY_2 = "CompanyKey2";

    final String PREFS_NAME_UID = "UID";
    final String DATA_UID = "uid";

    final String PREFS_NAME_WEB = "DONE";
    final String DATA_WEB = "isDone";

    final String PREFS_NAME_PRICE = "PRICE";
    final String DATA_PRICE = "price";

    final String PREFS_NAME_IPSTATUS = "IPSTATUS";
    final String DATA_IPSTATUS = "ipstatus";

    final String PREFS_NAME_JAVATAR = "JAVATAR";
    final String DATA_JAVATAR = "avatar";

    /**
     * This "JMIMEI" file and the "IMEI" file below both use the key "imei", but as separate files
     * they hold independent values: saveImei and loadImei use this one, catchImei and refetchImei
     * the other.
     */
    final String PREFS_NAME_JMIMEI = "JMIMEI";
    final String DATA_JMIMEI = "imei";

    final String PREFS_NAME_SID = "JAGUARSID";
    final String DATA_SID = "jaguarsid";

    final String PREFS_NAME_GAME = "GAME";
    final String DATA_GAMENAME = "gameName";

    final String PREFS_NAME_SERVER = "SERVER";
    final String DATA_SERVER = "serverId";

    final String PREFS_NAME_CONTENT = "CONTENT";
    final String DATA_CONTENT = "content";

    final String PREFS_NAME_SOURCE = "SOURCE";
    final String DATA_SOURCE = "source";

    final String PREFS_NAME_MEDIUM = "MEDIUM";
    final String DATA_MEDIUM = "medium";

    final String PREFS_NAME_CAMPAIGNNAME = "CAMPAIGNNAME";
    final String DATA_CAMPAIGNNAME = "campaignName";

    final String PREFS_NAME_TERM = "TERM";
    final String DATA_TERM = "term";

    final String PREFS_NAME_IMEI = "IMEI";
    final String DATA_IMEI = "imei";

    /**
     * Stores loginWay under "loginWay" in the LOGIN file; the Activity is only used to reach the
     * application context, so the same file is used whichever Activity is passed.
     */
    public void saveLoginWay(Activity act, String loginWay) {
        preferences = act.getApplicationContext().getSharedPreferences(PREFS_NAME_LOGIN, Context.MODE_MULTI_PROCESS);
        SharedPreferences.Editor e = preferences.edit();
        e.putString(DATA_LOGIN, loginWay);
        // commit writes to disk before returning and reports success as a boolean, which is
        // ignored here, so the caller is not told about a failed write.
        e.commit();
    }

    public String loadLoginWay(Activity act) {
        preferences = act.getApplicationContext().getSharedPreferences(PREFS_NAME_LOGIN, Context.MODE_MULTI_PROCESS);
        // "" comes back both when nothing was ever saved and after resetLoginWay, so callers
        // cannot tell those two cases apart.
        String loginWay = preferences.getString(DATA_LOGIN, "");
        return loginWay;
    }

    /**
     * Writes "" instead of removing the key, so the entry stays present with an empty value;
     * loadLoginWay returns "" in either case.
     */
    public void resetLoginWay(Activity act) {
        preferences = act.getApplicationContext().getSharedPreferences(PREFS_NAME_LOGIN, Context.MODE_MULTI_PROCESS);
        SharedPreferences.Editor e = preferences.edit();
        e.putString(DATA_LOGIN, "");
        e.commit();
    }

    public void saveCompanyName(Activity act, String companyName) {
        preferences = act.getApplicationContext().getSharedPreferences(PREFS_NAME_COMPANY, Context.MODE_MULTI_PROCESS);
        SharedPreferences.Editor e = preferences.edit();
        e.putString(DATA_GCOMPANYNAME, companyName);
        e.commit();
    }

    public String loadCompanyName(Activity act) {
        preferences = act.getApplicationContext().getSharedPreferences(PREFS_NAME_COMPANY, Context.MODE_MULTI_PROCESS);
        String companyName = preferences.getString(DATA_GCOMPANYNAME, "");
        return companyName;
    }

    public void resetCompanyName(Activity act) {
        preferences = act.getApplicationContext().getSharedPreferences(PREFS_NAME_COMPANY, Context.MODE_MULTI_PROCESS);
        SharedPreferences.Editor e = preferences.edit();
        e.putString(DATA_GCOMPANYNAME, "");
        e.commit();
    }

    /**
     * Example: saveKey1(act, "A") then saveKey2(act, "B") leaves the KEY file with CompanyKey1 =
     * "A" and CompanyKey2 = "B"; a later resetKey1 makes loadKey1 return "" while loadKey2 still
     * returns "B".
     */
    public void saveKey1(Activity act, String key1) {
        preferences = act.getApplicationContext().getSharedPreferences(PREFS_NAME_KEY, Context.MODE_MULTI_PROCESS);
        SharedPreferences.Editor e = preferences.edit();
        e.putString(DATA_KEY_1, key1);
        e.commit();
    }

    public String loadKey1(Activity act) {
        preferences = act.getApplicationContext().getSharedPreferences(PREFS_NAME_KEY, Context.MODE_MULTI_PROCESS);
        String key1 = preferences.getString(DATA_KEY_1, "");
        return key1;
    }

    public void resetKey1(Activity act) {
        preferences = act.getApplicationContext().getSharedPreferences(PREFS_NAME_KEY, Context.MODE_MULTI_PROCESS);
        SharedPreferences.Editor e = preferences.edit();
        e.putString(DATA_KEY_1, "");
        e.commit();
    }

    public void saveKey2(Activity act, String key2) {
        preferences = act.getApplicationContext().getSharedPreferences(PREFS_NAME_KEY, Context.MODE_MULTI_PROCESS);
        SharedPreferences.Editor e = preferences.edit();
        e.putString(DATA_KEY_2, key2);
        e.commit();
    }

    public String loadKey2(Activity act) {
        preferences = act.getApplicationContext().getSharedPreferences(PREFS_NAME_KEY, Context.MODE_MULTI_PROCESS);
        String key2 = preferences.getString(DATA_KEY_2, "");
        return key2;
    }

    public void resetKey2(Activity act) {
        preferences = act.getApplicationContext().getSharedPreferences(PREFS_NAME_KEY, Context.MODE_MULTI_PROCESS);
        SharedPreferences.Editor e = preferences.edit();
        e.putString(DATA_KEY_2, "");
        e.commit();
    }

    /**
     * Kept in its own UID file, so resetting any other value never touches the stored uid.
     */
    public void saveUid(Activity act, String uid) {
        preferences = act.getApplicationContext().getSharedPreferences(PREFS_NAME_UID, Context.MODE_MULTI_PROCESS);
        SharedPreferences.Editor e = preferences.edit();
        e.putString(DATA_UID, uid);
        e.commit();
    }

    public String loadUid(Activity act) {
        preferences = act.getApplicationContext().getSharedPreferences(PREFS_NAME_UID, Context.MODE_MULTI_PROCESS);
        String uid = preferences.getString(DATA_UID, "");
        return uid;
    }

    public void resetUid(Activity act) {
        preferences = act.getApplicationContext().getSharedPreferences(PREFS_NAME_UID, Context.MODE_MULTI_PROCESS);
        SharedPreferences.Editor e = preferences.edit();
        e.putString(DATA_UID, "");
        e.commit();
    }

    /**
     * The done flag is stored as a string rather than a boolean, so callers comparing it must
     * match the exact text that was saved; an unset flag reads as "".
     */
    public void saveWebStatus(Activity act, String isDone) {
        preferences = act.getApplicationContext().getSharedPreferences(PREFS_NAME_WEB, Context.MODE_MULTI_PROCESS);
        SharedPreferences.Editor e = preferences.edit();
        e.putString(DATA_WEB, isDone);
        e.commit();
    }

    public String loadWebStatus(Activity act) {
        preferences = act.getApplicationContext().getSharedPreferences(PREFS_NAME_WEB, Context.MODE_MULTI_PROCESS);
        String isDone = preferences.getString(DATA_WEB, "");
        return isDone;
    }

    public void resetWebStatus(Activity act) {
        preferences = act.getApplicationContext().getSharedPreferences(PREFS_NAME_WEB, Context.MODE_MULTI_PROCESS);
        SharedPreferences.Editor e = preferences.edit();
        e.putString(DATA_WEB, "");
        e.commit();
    }

    /**
     * The price is kept as text with no parsing or numeric check, so "9.99" and "abc" are stored
     * the same way.
     */
    public void savePrice(Activity act, String price) {
        preferences = act.getApplicationContext().getSharedPreferences(PREFS_NAME_PRICE, Context.MODE_MULTI_PROCESS);
        SharedPreferences.Editor e = preferences.edit();
        e.putString(DATA_PRICE, price);
        e.commit();
    }

    public String loadPrice(Activity act) {
        preferences = act.getApplicationContext().getSharedPreferences(PREFS_NAME_PRICE, Context.MODE_MULTI_PROCESS);
        String price = preferences.getString(DATA_PRICE, "");
        return price;
    }

    public void resetPrice(Activity act) {
        preferences = act.getApplicationContext().getSharedPreferences(PREFS_NAME_PRICE, Context.MODE_MULTI_PROCESS);
        SharedPreferences.Editor e = preferences.edit();
        e.putString(DATA_PRICE, "");
        e.commit();
    }

    /**
     * Stores the value under "ipstatus" in the IPSTATUS file; as with the other groups, a reset
     * leaves "" rather than removing the entry.
     */
    public void saveIpSatus(Activity act, String ipSatus) {
        preferences = act.getApplicationContext().getSharedPreferences(PREFS_NAME_IPSTATUS, Context.MODE_MULTI_PROCESS);
        SharedPreferences.Editor e = preferences.edit();
        e.putString(DATA_IPSTATUS, ipSatus);
        e.commit();
    }

    public String loadIpSatus(Activity act) {
        preferences = act.getApplicationContext().getSharedPreferences(PREFS_NAME_IPSTATUS, Context.MODE_MULTI_PROCESS);
        String ipSatus = preferences.getString(DATA_IPSTATUS, "");
        return ipSatus;
    }

    public void resetIpSatus(Activity act) {
        preferences = act.getApplicationContext().getSharedPreferences(PREFS_NAME_IPSTATUS, Context.MODE_MULTI_PROCESS);
        SharedPreferences.Editor e = preferences.edit();
        e.putString(DATA_IPSTATUS, "");
        e.commit();
    }

    /**
     * The avatar value is stored verbatim as a string in the JAVATAR file; nothing here fetches or
     * validates what it refers to.
     */
    public void saveAvatar(Activity act, String avatar) {
        preferences = act.getApplicationContext().getSharedPreferences(PREFS_NAME_JAVATAR, Context.MODE_MULTI_PROCESS);
        SharedPreferences.Editor e = preferences.edit();
        e.putString(DATA_JAVATAR, avatar);
        e.commit();
    }

    public String loadAvatar(Activity act) {
        preferences = act.getApplicationContext().getSharedPreferences(PREFS_NAME_JAVATAR, Context.MODE_MULTI_PROCESS);
        String avatar = preferences.getString(DATA_JAVATAR, "");
        return avatar;
    }

    public void resetAvatar(Activity act) {
        preferences = act.getApplicationContext().getSharedPreferences(PREFS_NAME_JAVATAR, Context.MODE_MULTI_PROCESS);
        SharedPreferences.Editor e = preferences.edit();
        e.putString(DATA_JAVATAR, "");
        e.commit();
    }

    /**
     * Writes to the JMIMEI file, not the IMEI file used by catchImei, so a value saved here is not
     * returned by refetchImei.
     */
    public void saveImei(Activity act, String imei) {
        preferences = act.getApplicationContext().getSharedPreferences(PREFS_NAME_JMIMEI, Context.MODE_MULTI_PROCESS);
        SharedPreferences.Editor e = preferences.edit();
        e.putString(DATA_JMIMEI, imei);
        e.commit();
    }

    public String loadImei(Activity act) {
        preferences = act.getApplicationContext().getSharedPreferences(PREFS_NAME_JMIMEI, Context.MODE_MULTI_PROCESS);
        String imei = preferences.getString(DATA_JMIMEI, "");
        return imei;
    }

    public void resetImei(Activity act) {
        preferences = act.getApplicationContext().getSharedPreferences(PREFS_NAME_JMIMEI, Context.MODE_MULTI_PROCESS);
        SharedPreferences.Editor e = preferences.edit();
        e.putString(DATA_JMIMEI, "");
        e.commit();
    }

    /**
     * From here on the methods call getSharedPreferences on the given Context directly; any
     * Context of the same app resolves a given name to the same file, so a Service or the
     * Application can share these values with the Activity-based methods above.
     */
    public void saveSid(Context context, String sid) {
        preferences = context.getSharedPreferences(PREFS_NAME_SID, Context.MODE_MULTI_PROCESS);
        SharedPreferences.Editor e = preferences.edit();
        e.putString(DATA_SID, sid);
        e.commit();
        e.apply();
    }

    /**
     * Reads the JAGUARSID file, which is separate from the SERVER file that saveServerId writes,
     * although both parameters are called sid.
     */
    public String loadSid(Context context) {
        preferences = context.getSharedPreferences(PREFS_NAME_SID, Context.MODE_MULTI_PROCESS);
        String sid = preferences.getString(DATA_SID, "");
        return sid;
    }

    public void resetSid(Context context) {
        preferences = context.getSharedPreferences(PREFS_NAME_SID, Context.MODE_MULTI_PROCESS);
        SharedPreferences.Editor e = preferences.edit();
        e.putString(DATA_SID, "");
        e.commit();
    }

    public void saveGameName(Context context, String gName) {
        preferences = context.getSharedPreferences(PREFS_NAME_GAME, Context.MODE_MULTI_PROCESS);
        SharedPreferences.Editor e = preferences.edit();
        e.putString(DATA_GAMENAME, gName);
        e.commit();
    }

    public String loadGameName(Context context) {
        preferences = context.getSharedPreferences(PREFS_NAME_GAME, Context.MODE_MULTI_PROCESS);
        String gName = preferences.getString(DATA_GAMENAME, "");
        return gName;
    }

    public void resetGameName(Context context) {
        preferences = context.getSharedPreferences(PREFS_NAME_GAME, Context.MODE_MULTI_PROCESS);
        SharedPreferences.Editor e = preferences.edit();
        e.putString(DATA_GAMENAME, "");
        e.commit();
    }

    /**
     * The parameter is named sid but the value is stored as serverId in the SERVER file, so it
     * does not affect loadSid.
     */
    public void saveServerId(Context context, String sid) {
        preferences = context.getSharedPreferences(PREFS_NAME_SERVER, Context.MODE_MULTI_PROCESS);
        SharedPreferences.Editor e = preferences.edit();
        e.putString(DATA_SERVER, sid);
        e.commit();
    }

    public String loadServerId(Context context) {
        preferences = context.getSharedPreferences(PREFS_NAME_SERVER, Context.MODE_MULTI_PROCESS);
        String sid = preferences.getString(DATA_SERVER, "");
        return sid;
    }

    public void resetServerId(Context context) {
        preferences = context.getSharedPreferences(PREFS_NAME_SERVER, Context.MODE_MULTI_PROCESS);
        SharedPreferences.Editor e = preferences.edit();
        e.putString(DATA_SERVER, "");
        e.commit();
    }

    /**
     * Content, source, medium, campaign name and term are each kept in a separate file under a
     * single key, so each is saved and reset on its own; this class has no method that clears them
     * together.
     */
    public void saveContent(Context context, String com) {
        preferences = context.getSharedPreferences(PREFS_NAME_CONTENT, Context.MODE_MULTI_PROCESS);
        SharedPreferences.Editor e = preferences.edit();
        e.putString(DATA_CONTENT, com);
        e.commit();
    }

    public String loadContent(Context context) {
        preferences = context.getSharedPreferences(PREFS_NAME_CONTENT, Context.MODE_MULTI_PROCESS);
        String com = preferences.getString(DATA_CONTENT, "");
        return com;
    }

    public void resetContent(Context context) {
        preferences = context.getSharedPreferences(PREFS_NAME_CONTENT, Context.MODE_MULTI_PROCESS);
        SharedPreferences.Editor e = preferences.edit();
        e.putString(DATA_CONTENT, "");
        e.commit();
    }

    public void saveSource(Context context, String source) {
        preferences = context.getSharedPreferences(PREFS_NAME_SOURCE, Context.MODE_MULTI_PROCESS);
        SharedPreferences.Editor e = preferences.edit();
        e.putString(DATA_SOURCE, source);
        e.commit();
    }

    public String loadSource(Context context) {
        preferences = context.getSharedPreferences(PREFS_NAME_SOURCE, Context.MODE_MULTI_PROCESS);
        String source = preferences.getString(DATA_SOURCE, "");
        return source;
    }

    public void resetSource(Context context) {
        preferences = context.getSharedPreferences(PREFS_NAME_SOURCE, Context.MODE_MULTI_PROCESS);
        SharedPreferences.Editor e = preferences.edit();
        e.putString(DATA_SOURCE, "");
        e.commit();
    }

    public void saveMedium(Context context, String medium) {
        preferences = context.getSharedPreferences(PREFS_NAME_MEDIUM, Context.MODE_MULTI_PROCESS);
        SharedPreferences.Editor e = preferences.edit();
        e.putString(DATA_MEDIUM, medium);
        e.commit();
    }

    public String loadMedium(Context context) {
        preferences = context.getSharedPreferences(PREFS_NAME_MEDIUM, Context.MODE_MULTI_PROCESS);
        String medium = preferences.getString(DATA_MEDIUM, "");
        return medium;
    }

    public void resetMedium(Context context) {
        preferences = context.getSharedPreferences(PREFS_NAME_MEDIUM, Context.MODE_MULTI_PROCESS);
        SharedPreferences.Editor e = preferences.edit();
        e.putString(DATA_MEDIUM, "");
        e.commit();
    }

    public void saveCampaignName(Context context, String campaignName) {
        preferences = context.getSharedPreferences(PREFS_NAME_CAMPAIGNNAME, Context.MODE_MULTI_PROCESS);
        SharedPreferences.Editor e = preferences.edit();
        e.putString(DATA_CAMPAIGNNAME, campaignName);
        e.commit();
    }

    /**
     * Same pattern as the other loaders: an unset or reset campaign name returns "" rather than
     * null.
     */
    public String loadCampaignName(Context context) {
        preferences = context.getSharedPreferences(PREFS_NAME_CAMPAIGNNAME, Context.MODE_MULTI_PROCESS);
        String campaignName = preferences.getString(DATA_CAMPAIGNNAME, "");
        return campaignName;
    }

    public void resetCampaignName(Context context) {
        preferences = context.getSharedPreferences(PREFS_NAME_CAMPAIGNNAME, Context.MODE_MULTI_PROCESS);
        SharedPreferences.Editor e = preferences.edit();
        e.putString(DATA_CAMPAIGNNAME, "");
        e.commit();
    }

    public void saveTerm(Context context, String term) {
        preferences = context.getSharedPreferences(PREFS_NAME_TERM, Context.MODE_MULTI_PROCESS);
        SharedPreferences.Editor e = preferences.edit();
        e.putString(DATA_TERM, term);
        e.commit();
    }

    public String loadTerm(Context context) {
        preferences = context.getSharedPreferences(PREFS_NAME_TERM, Context.MODE_MULTI_PROCESS);
        String term = preferences.getString(DATA_TERM, "");
        return term;
    }

    public void resetTerm(Context context) {
        preferences = context.getSharedPreferences(PREFS_NAME_TERM, Context.MODE_MULTI_PROCESS);
        SharedPreferences.Editor e = preferences.edit();
        e.putString(DATA_TERM, "");
        e.commit();
    }

    /**
     * Same shape as the save methods, writing to the IMEI file under "imei"; refetchImei reads it
     * back and resettingImei blanks it.
     */
    public void catchImei(Context context, String imei) {
        preferences = context.getSharedPreferences(PREFS_NAME_IMEI, Context.MODE_MULTI_PROCESS);
        SharedPreferences.Editor e = preferences.edit();
        e.putString(DATA_IMEI, imei);
        e.commit();
    }

    public String refetchImei(Context context) {
        preferences = context.getSharedPreferences(PREFS_NAME_IMEI, Context.MODE_MULTI_PROCESS);
        String imei = preferences.getString(DATA_IMEI, "");
        return imei;
    }

    public void resettingImei(Context context) {
        preferences = context.getSharedPreferences(PREFS_NAME_IMEI, Context.MODE_MULTI_PROCESS);
        SharedPreferences.Editor e = preferences.edit();
        e.putString(DATA_IMEI, "");
        e.commit();
    }

    /**
     * Writes info to a private app file named fName plus ".txt", so fName "profile" gives
     * "profile.txt"; MODE_PRIVATE replaces any existing content rather than appending to it.
     */
    public void writeInfo(Activity act, String fName, String info) {
        // try-with-resources closes the writer, which flushes its buffered characters to the file;
        // without the close the text could stay in the buffer and never reach the file. The writer
        // uses the default charset, as does readInfo's reader, so the two match.
        try (OutputStreamWriter osw = new OutputStreamWriter(act.openFileOutput(fName + ".txt", Context.MODE_PRIVATE))) {
            osw.write(info);
        } catch (IOException e) {
            // Failures are only logged and the method returns normally, so a caller cannot detect
            // that nothing was written.
            Log.e("Exception", "File write failed: " + e.toString());
        }
    }

    /**
     * Reads back what writeInfo stored under the same fName, returning "" when the file is missing
     * or cannot be read.
     */
    public String readInfo(Activity act, String fName) {
        String ret = "";

        // openFileInput throws FileNotFoundException when the file does not exist yet; that lands
        // in the first catch and leaves ret as "".
        try (InputStream inputStream = act.openFileInput(fName + ".txt")) {
            if (inputStream != null) {
                InputStreamReader isr = new InputStreamReader(inputStream);
                BufferedReader br = new BufferedReader(isr);
                StringBuilder builder = new StringBuilder();
                String receiveString = "";

                // readLine strips line terminators and the lines are appended with no separator,
                // so a file holding "ab\ncd" comes back as "abcd"; text written without line
                // breaks round-trips unchanged.
                while ((receiveString = br.readLine()) != null) {
                    builder.append(receiveString);
                }
                // ret is assigned only after the loop finishes, so an IOException partway through
                // the read discards the partial text and the method returns "".
                ret = builder.toString();
            }
        } catch (FileNotFoundException e) {
            // The file name serves as the log tag here, unlike writeInfo, which logs under the tag
            // "Exception".
            Log.e(fName, "File not found: " + e.toString());
        } catch (IOException e) {
            Log.e(fName, "Can not read file: " + e.toString());
        }
        return ret;
    }
}
