package unnamed;

/** Stand-in for AndroidX core's insets builder for API 36 (the same plain builder here). */
public class InsetsBuilder36 extends InsetsBase {
}
