package unnamed;

/** LifecycleEvent's companion; nothing calls a member of it. */
public final class LifecycleEventCompanion {
}
