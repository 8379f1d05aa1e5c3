// Stand-in for a missing class of the ad SDK internals (ads/cmd, ads/storage): BaseCmdReporter.
package ads.cmd;

public class BaseCmdReporter {
    public final String cmdName;

    public BaseCmdReporter(String cmdName) {
        this.cmdName = cmdName;
    }

    public String getCmdName() {
        return cmdName;
    }
}
