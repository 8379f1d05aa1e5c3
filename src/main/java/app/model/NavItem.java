package app.model;

/**
 * Navigation item List
 */
public enum NavItem {
    /**
     * Each value names one destination that the navigation list can open.
     */
    RECORDING,
    SETTING,
    MOBILE_LOCATOR,
    BACKUP,
    MORE,
    FAQ
}
