/*
 * A single-method interface, so Java callers can pass a lambda.
 */
package anim;

/** An animation that a posted step starts; animate false puts it at its end state at once. */
public interface AnimationTask {
    void start(boolean animate);
}
