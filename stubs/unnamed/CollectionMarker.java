package unnamed;

/** Kotlin-stdlib shim: the marker of Kotlin's read-only collections. */
public interface CollectionMarker extends kotlin.jvm.internal.markers.KMappedMarker {
}
