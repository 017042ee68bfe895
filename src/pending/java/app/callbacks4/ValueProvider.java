/*
 * Receives a value and an image target and returns a boolean.
 */
package app.callbacks4;

import imaging.ImageTarget;

public interface ValueProvider<R> {
    boolean handle(Object value, ImageTarget target);
}
