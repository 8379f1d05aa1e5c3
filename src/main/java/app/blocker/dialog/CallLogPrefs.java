/*
 * Wraps the app's default SharedPreferences around one boolean flag, "delete", which defaults to
 * false. The editor is created once in the constructor and reused, and setDeleteEnabled writes
 * with commit, so the value is saved before it returns.
 */
package app.blocker.dialog;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class CallLogPrefs {
    private Context context;
    private SharedPreferences.Editor editor;
    private SharedPreferences prefs;

    public CallLogPrefs(Context context) {
        setPrefs(PreferenceManager.getDefaultSharedPreferences(context));
        this.editor = getPrefs().edit();
        this.context = context;
    }

    public final SharedPreferences getPrefs() {
        return this.prefs;
    }

    public boolean isDeleteEnabled() {
        return getPrefs().getBoolean("delete", false);
    }

    public void setDeleteEnabled(boolean status) {
        this.editor.putBoolean("delete", status);
        this.editor.commit();
    }

    public final void setPrefs(SharedPreferences prefs) {
        this.prefs = prefs;
    }
}
