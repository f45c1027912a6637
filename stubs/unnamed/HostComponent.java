package unnamed;

/** Stand-in for a dependency-injection host component. */
public interface HostComponent {
}
