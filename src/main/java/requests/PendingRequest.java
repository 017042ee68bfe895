/*
 * Holds an untyped listener slot that stays null until one is assigned.
 */
package requests;

/**
 * A request that waits for the listener that will hear its answer.
 */
public class PendingRequest {
    public Object listener;
}
