package unnamed;

import java.util.List;

/** Stand-in for the image loader's DecodePath: classes, decoders, transcoder and pool. */
public class DecodeStep {
    public final Class dataClass;
    public final Class resourceClass;
    public final Class transcodeClass;
    public final List decoders;
    public final MultiFactory transcoder;
    public final Object pool;

    public DecodeStep(Class dataClass, Class resourceClass, Class transcodeClass, List decoders, MultiFactory transcoder, Object pool) {
        this.dataClass = dataClass;
        this.resourceClass = resourceClass;
        this.transcodeClass = transcodeClass;
        this.decoders = decoders;
        this.transcoder = transcoder;
        this.pool = pool;
    }
}
