package ads.cmd;

import ads.util.Reporter;

public class ReporterHolder {
    public static volatile Reporter reporter;
    public static final byte[] lock = new byte[0];

    public static Reporter getReporter() {
        // read once so a concurrent setReporter cannot change the value between check and return
        Reporter current = reporter;
        if (current != null)
            return current;
        // Under the lock the default is created only once; a reporter already set is kept, and
        // setting null makes the next call create a new default.
        synchronized (lock) {
            if (reporter == null) {
                reporter = new DefaultReporter();
            }
            return reporter;
        }
    }

    public static void setReporter(Reporter p) {
        synchronized (lock) {
            reporter = p;
        }
    }
}
