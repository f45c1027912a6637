package unnamed;

/** Stand-in for the image loader's ModelLoader (a type here). */
public interface UriProvider {
}
