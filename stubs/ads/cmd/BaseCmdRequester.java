// Stand-in for a missing class of the ad SDK internals (ads/cmd, ads/storage): BaseCmdRequester.
package ads.cmd;

import ads.callback.AdResultCallback;

public class BaseCmdRequester {
    public final String cmdName;

    public BaseCmdRequester(String cmdName) {
        this.cmdName = cmdName;
    }

    public void finish(AdResultCallback callback) {
        AsyncApiCommand.respond(callback, cmdName, 200, null);
    }
}
