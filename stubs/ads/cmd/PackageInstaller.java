// Stand-in for a missing class of the ad SDK internals (ads/cmd, ads/storage): PackageInstaller.
package ads.cmd;

import android.content.Context;

public class PackageInstaller {
    public static final PackageInstaller INSTANCE = new PackageInstaller();

    public static PackageInstaller getInstance(Context context) {
        return INSTANCE;
    }

    // A silent install needs system rights, which this app has not.
    public void install(String apkPath, String pkgName, String callerPkg, InstallCompleteListener listener) {
        listener.onResult(false);
    }
}
