package unnamed;

/** Stand-in for AndroidX core's insets builder for API 29 (the same plain builder here). */
public class InsetsBuilder29 extends InsetsBase {
}
