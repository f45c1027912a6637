package unnamed;

/** Stand-in for a library's bridge arguments. */
public class BridgeArgs {
    public Object handler;
    public Object helper;
}
