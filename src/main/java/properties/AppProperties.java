/*
 * Offers one process-wide instance, created when the class loads, through which code reaches a
 * shared KeyEventUtils.
 */
package properties;

import utils.javafx.KeyEventUtils;

public class AppProperties {

    private static final AppProperties instance = new AppProperties();

    private final KeyEventUtils keyEventUtils = new KeyEventUtils();

    public static AppProperties getInstance() {
        return instance;
    }

    public KeyEventUtils getKeyEventUtils() {
        return keyEventUtils;
    }
}
