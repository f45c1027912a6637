package unnamed;

/** Stand-in for the platform's DisplayShape (a type only). */
public final class ShapeInfo {
}
