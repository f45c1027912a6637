package unnamed;

import android.content.Context;

/** Stand-in for the image loader's media-store URI loader: file and URI loaders for one data class. */
public class UriFileProvider implements UriProvider {
    public final Context context;
    public final Object fileLoader;
    public final Object uriLoader;
    public final Class dataClass;

    public UriFileProvider(Context context, Object fileLoader, Object uriLoader, Class dataClass) {
        this.context = context;
        this.fileLoader = fileLoader;
        this.uriLoader = uriLoader;
        this.dataClass = dataClass;
    }
}
