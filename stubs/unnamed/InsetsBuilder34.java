package unnamed;

/** Stand-in for AndroidX core's insets builder for API 34 (the same plain builder here). */
public class InsetsBuilder34 extends InsetsBase {
}
