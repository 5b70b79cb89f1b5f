/*
 * Wraps two private SharedPreferences files, one holding a language string and one holding the
 * selected company number. Each file gets one editor, created in the constructor and reused for
 * its writes.
 */
package uz.nisd.multisim;

import android.content.Context;
import android.content.SharedPreferences;

public class Utils {

    public static String SHARED_PREFS = "shared_language";
    public static String SHARED_PREFS_Theme = "shared_theme";
    public static String language = "language";
    public static String company = "company";
    public Context mContext;
    SharedPreferences preferencesLanguage, preferencesTheme;
    SharedPreferences.Editor editorLanguage, editorTheme;

    public Utils(Context context) {
        this.mContext = context;
        preferencesLanguage = mContext.getSharedPreferences(SHARED_PREFS, Context.MODE_PRIVATE);
        preferencesTheme = mContext.getSharedPreferences(SHARED_PREFS_Theme, Context.MODE_PRIVATE);
        editorLanguage = preferencesLanguage.edit();
        editorTheme = preferencesTheme.edit();
    }

    public void setLanguage(String language) {
        editorLanguage.putString(Utils.language, language);
        // commit writes synchronously, so the value is saved before setLanguage returns.
        editorLanguage.commit();
    }

    public String loadLanguage() {
        SharedPreferences preferences = mContext.getSharedPreferences(SHARED_PREFS, Context.MODE_PRIVATE);
        // Returns an empty string when no language has been stored, or after deleteLanguage.
        return preferences.getString(language, "");
    }

    public void deleteLanguage() {
        editorLanguage.remove(language);
        editorLanguage.commit();
    }

    public void setTheme(int theme) {
        editorTheme.putInt(company, theme);
        editorTheme.commit();
    }

    public int loadTheme() {
        SharedPreferences preferences = mContext.getSharedPreferences(SHARED_PREFS_Theme, Context.MODE_MULTI_PROCESS);
        // Returns 1 when no number has been stored, which Theme.changeToTheme applies as company
        // 1.
        return preferences.getInt(company, 1);
    }
}
