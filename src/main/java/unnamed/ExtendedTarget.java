/*
 * Marker subtype of TargetType that declares no members of its own.
 */
package unnamed;

public interface ExtendedTarget extends TargetType {
}
