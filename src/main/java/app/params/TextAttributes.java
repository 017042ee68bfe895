/*
 * The minimal read view of an attribute set: one lookup by short key.
 */
package app.params;

import java.io.Serializable;

/**
 * A set of formatting attributes of the word engine, each an int under a short key; a key that is
 * not set reads as Integer.MIN_VALUE.
 */
public interface TextAttributes extends Serializable {
    int getInt(short key, boolean inherit);
}
