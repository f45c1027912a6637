/*
 * Holds one shared ResourceManager, built at class load from Constants.INSTANCE.
 */
package unnamed;

public abstract class Defaults {
    public static final ResourceManager DEFAULT_MANAGER;

    static {
        Constants defaultProvider = Constants.INSTANCE;
        DEFAULT_MANAGER = new ResourceManager(defaultProvider);
    }
}
