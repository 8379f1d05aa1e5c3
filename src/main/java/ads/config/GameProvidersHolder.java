package ads.config;

import java.util.ArrayList;

/**
 * The Class GameProvidersHolder.
 */
public class GameProvidersHolder {
    /**
     * One instance, created eagerly, shared for the whole process; the public field and
     * getInstance() return the same object.
     */
    public static final GameProvidersHolder instance = new GameProvidersHolder();

    /** The game providers. */
    public ArrayList<?> gameProviders = new ArrayList<>();

    /**
     * Gets the single instance of GameProvidersHolder.
     *
     * @return single instance of GameProvidersHolder
     */
    public static GameProvidersHolder getInstance() {
        return instance;
    }

    /**
     * Sets the game providers.
     *
     * @param gameProviderList the new game providers
     */
    public void setGameProviders(ArrayList<?> gameProviderList) {
        // Stores the caller's list itself, not a copy, so later changes to that list show here;
        // null is stored as is.
        this.gameProviders = gameProviderList;
    }
}
