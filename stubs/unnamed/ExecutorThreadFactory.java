package unnamed;

/** Stand-in for the image loader's executor thread factory: whether its threads forbid network use. */
public class ExecutorThreadFactory {
    public boolean strictNetwork;
}
