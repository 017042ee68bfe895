package app.layout;

/**
 * What tracks the parts of a laid-out host that need drawing again; a host that keeps no such
 * record hands back none.
 */
public interface InvalidationTracker {
}
