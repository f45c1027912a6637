package unnamed;

/** Stand-in for AndroidX core's insets builder for API 31 (the same plain builder here). */
public class InsetsBuilder31 extends InsetsBase {
}
