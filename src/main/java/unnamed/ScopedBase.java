/*
 * Abstract subclass of BaseNode that adds no members.
 */
package unnamed;

public abstract class ScopedBase extends BaseNode {
}
