/*
 * A single-method interface that takes each float value, so Java callers can pass a lambda.
 */
package anim;

/** Hears each value of a running animation (the second case of app.listener2.AnimatorUpdateHandler). */
public interface ValueListener {
    void onValueChanged(float value);
}
