package unnamed;

import java.util.List;

/** Stand-in for the image loader's LoadPath: data, resource and transcode classes with its decode steps. */
public class ConversionPath {
    public final Class dataClass;
    public final Class resourceClass;
    public final Class transcodeClass;
    public final List steps;
    public final Object pool;

    public ConversionPath(Class dataClass, Class resourceClass, Class transcodeClass, List steps, Object pool) {
        this.dataClass = dataClass;
        this.resourceClass = resourceClass;
        this.transcodeClass = transcodeClass;
        this.steps = steps;
        this.pool = pool;
    }
}
