package app.crash;

/**
 * Whether crashes are collected. The app has no switch for it, so collection stays on.
 */
public final class CollectionStatus {
    private static final CollectionStatus instance = new CollectionStatus();

    public static CollectionStatus getInstance() {
        return instance;
    }

    public boolean isCollectionEnabled() {
        return true;
    }
}
