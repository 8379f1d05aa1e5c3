/*
 * Wraps the app's default SharedPreferences to hold a single boolean flag under the key "delete",
 * which reads as false until it is first set.
 */
package app.blocker.calllog;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class BlockPrefs {

	public Context context;
	
	public BlockPrefs(Context context) {
		setPreferences(PreferenceManager.getDefaultSharedPreferences(context));
		editor = getPreferences().edit();
		this.context = context;
	}
	
	public final SharedPreferences getPreferences() {
		return preferences;
	}
	
	public SharedPreferences preferences;
	
	public final void setPreferences(SharedPreferences preferences) {
		this.preferences = preferences;
	}
	
	public SharedPreferences.Editor editor;
	
	public boolean isDelete() {
		return getPreferences().getBoolean("delete", false);
	}

	/**
	 * Writes through the editor created in the constructor; commit() stores the value
	 * synchronously before returning.
	 */
	public void setDelete(boolean dele) {
		editor.putBoolean("delete", dele);
		editor.commit();
	}

	
	
}
