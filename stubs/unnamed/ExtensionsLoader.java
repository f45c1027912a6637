package unnamed;

/** Stand-in for androidx.window's extensions loader: the class loader the extensions come from. */
public class ExtensionsLoader {
    public final ClassLoader classLoader;

    public ExtensionsLoader(ClassLoader classLoader) {
        this.classLoader = classLoader;
    }
}
