package unnamed;

/** Stand-in for AndroidX core's insets builder for API 30 (the same plain builder here). */
public class InsetsBuilder30 extends InsetsBase {
}
