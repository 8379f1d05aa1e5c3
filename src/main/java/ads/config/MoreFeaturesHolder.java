/*
 * Keeps one shared holder, created when the class loads; getInstance returns it, and
 * setMoreFeatures replaces its list as a whole.
 */
package ads.config;

import java.util.ArrayList;

/**
 * The Class MoreFeaturesHolder.
 */
public class MoreFeaturesHolder {
    public static final MoreFeaturesHolder instance = new MoreFeaturesHolder();
    /**
     * The more features.
     */
    public ArrayList<?> moreFeatures = new ArrayList<>();

    public static MoreFeaturesHolder getInstance() {
        return instance;
    }

    /**
     * Stores the caller's list itself, so later changes to that list show through moreFeatures,
     * and passing null leaves the field null.
     */
    public void setMoreFeatures(ArrayList<?> mMoreFeatures) {
        this.moreFeatures = mMoreFeatures;
    }
}
