/*
 * Stand-in for the message types of Flutter's path-provider channel (Flutter is not served): the
 * error answer that a handler replies with when it fails.
 */
package io.flutter.plugins.pathprovider;

import java.util.ArrayList;

public class Messages {
    /** The channel's error answer: the error's class name, its message and its cause. */
    public static ArrayList<Object> a(Throwable error) {
        ArrayList<Object> reply = new ArrayList<>(3);
        reply.add(error.getClass().getSimpleName());
        reply.add(error.toString());
        reply.add(String.valueOf(error.getCause()));
        return reply;
    }
}
