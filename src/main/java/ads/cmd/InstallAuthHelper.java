/*
 * Builds and sends an install-authorization request for an app package file. requestInstallAuth
 * checks its inputs, then fills the given InstallAuthReq with the file's hash and size, the
 * caller's signature and the caller and source package names before sending it through the client
 * made in the constructor. The response is returned as is, or null.
 */
package ads.cmd;

import android.content.Context;
import android.text.TextUtils;

import com.huawei.openalliance.ad.ppskit.beans.server.InstallAuthReq;
import com.huawei.openalliance.ad.ppskit.beans.server.InstallAuthRsp;

import ads.storage.AuthClientFactory;

import ads.util.FileUtils;
import ads.util.PackageUtils;

import java.io.File;

/**
 * 安装免鉴权请求处理类
 */
public class InstallAuthHelper {

    public AdRemoteApi authClient;
    public Context appContext;

    public InstallAuthHelper(Context context) {
        this.appContext = context.getApplicationContext();
        // The client is built from the application context, not the given one, so the helper never
        // holds an Activity alive.
        this.authClient = AuthClientFactory.create(appContext);
    }

    /**
     * 申请安装免鉴权
     */
    public InstallAuthRsp requestInstallAuth(String callerPkg, String sourcePkg,
    		String hapPath, InstallAuthReq req) {
    	// An empty package name, empty path or null request returns null before the file is read
    	// or the client is called.
    	if (TextUtils.isEmpty(callerPkg) || TextUtils.isEmpty(sourcePkg)
    			|| TextUtils.isEmpty(hapPath) || req == null) {
		    return null;
    	}
        File hapFile = new File(hapPath);
        // File.length returns 0 for a file that does not exist, so a bad path still produces a
        // request with size 0.
        long hapSize = hapFile.length();
        String hapSha256withPKCS7 = FileUtils.getFileHash(hapFile);
        String signature = PackageUtils.getSignature(appContext, callerPkg);

        req.k(hapSha256withPKCS7);
        req.e(hapSize);
        req.p(signature);
        req.h(callerPkg);
        req.i(sourcePkg);
        req.p(signature);

        // The request object passed in is changed in place before sending, so the caller sees the
        // filled-in fields afterwards.
        InstallAuthRsp rsp = authClient.requestInstallAuth(req);
        if (rsp == null) {
            return null;
        }

        return rsp;
    }
}
