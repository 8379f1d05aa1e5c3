/*
 * Wraps the two OMID video interaction types with string labels and converts them to the library
 * enum only when that library class is on the classpath. A static initializer probes for the class
 * once, when this enum is loaded, and stores the result in omidAvailable. That flag gates the
 * conversion, and toString returns the label.
 */
package ads.cmd;

import com.iab.omid.library.huawei.adsession.video.InteractionType;

public enum OmidInteractionType {
    /** Indicates user click interaction. */
    CLICK("click"),

    /** Indicates user invitation acceptance. */
    INVITATION_ACCEPTED("invitationAccept");

    public String label;

    public static boolean omidAvailable = false;

    OmidInteractionType(String label) {
        this.label = label;
    }

    public static InteractionType toOmidInteractionType(OmidInteractionType omidInteractionType) {
        // Without the library, callers get null for every constant.
        if (!omidAvailable) {
            return null;
        }
        switch (omidInteractionType) {
            case CLICK:
                return InteractionType.CLICK;
            case INVITATION_ACCEPTED:
                return InteractionType.INVITATION_ACCEPTED;
            default:
                return null;
        }
    }

    public static boolean getOmidAvailable() {
        return omidAvailable;
    }

    @Override
    public String toString() {
        return this.label;
    }

    static {
        omidAvailable = ClassChecker.isClassPresent("com.iab.omid.library.huawei.adsession.video.InteractionType");
    }
}
