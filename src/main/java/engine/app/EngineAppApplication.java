package engine.app;

import android.app.Application;

/**
 * The app's own Application base; AppApplication extends it.
 */
public class EngineAppApplication extends Application {
}
