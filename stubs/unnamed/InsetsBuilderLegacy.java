package unnamed;

/** Stand-in for AndroidX core's insets builder below API 29 (the same plain builder here). */
public class InsetsBuilderLegacy extends InsetsBase {
}
