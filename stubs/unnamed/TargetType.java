package unnamed;

/** Stand-in for the image loader's Target (a type only). */
public interface TargetType {
}
