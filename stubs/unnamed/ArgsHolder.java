package unnamed;

/** Stand-in for a library's seven-argument holder. */
public class ArgsHolder {
    public Object first;
    public Object second;
    public Object third;
    public Object fourth;
    public Object fifth;
    public Object sixth;
    public Object seventh;
}
