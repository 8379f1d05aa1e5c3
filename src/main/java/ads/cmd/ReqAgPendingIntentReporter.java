/*
 * Registers the "rptReqAgPendingIntent" command with BaseCmdReporter and returns
 * "CmdReportReqAgPendingIntentEvent" from getCmdName.
 */
package ads.cmd;

/**
 * 请求应用市场PendingIntent事件上报处理类
 */

public class ReqAgPendingIntentReporter extends BaseCmdReporter {

    public ReqAgPendingIntentReporter() {
        super("rptReqAgPendingIntent");
    }

    @Override
    public String getCmdName() {
        return "CmdReportReqAgPendingIntentEvent";
    }
}
