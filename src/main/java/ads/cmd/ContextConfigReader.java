/*
 * Reads configuration values through AppConfigReader using a context that ContextHelper resolves
 * from the application context. isEnabled is fixed to false and getDefaultValue to null.
 */
package ads.cmd;

import android.content.Context;

import ads.util.ContextHelper;

public class ContextConfigReader {
    public Context context;
    public ContextConfigReader(Context context) {
        // The parameter is reassigned to the resolved context before it is stored.
        context = ContextHelper.getContext(context.getApplicationContext());
        this.context = context;
    }

    public String getConfigValue(String key, String defValue) {
        return AppConfigReader.getInstance(this.context)
                .getConfigValue(key, defValue);
    }

    public boolean isEnabled() {
        return false;
    }

    public String getDefaultValue() {
        return null;
    }
}
