package unnamed;

/** Stand-in for the image loader's support-library request fragment. */
public class SupportRequestFragment {
}
