/*
 * Reports ad lifecycle events. Every method takes a placement and a screen mode, and the progress
 * and detail variants add integer values.
 */
package ads.cmd;

public interface AdEventReporter {

    void reportLoad(String placement, int screenMode);

    void reportShow(String placement, int screenMode);

    void reportClick(String placement, int screenMode);

    void reportClose(String placement, int screenMode);

    void reportProgress(String placement, int screenMode, int progress);

    void reportDetail(String placement, int screenMode, int action, int detail);
}
