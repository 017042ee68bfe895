/*
 * Stand-in for the message types of Flutter's path-provider channel (Flutter is not served): the
 * error answer that a handler replies with when it fails, and the storage folders that it asks for.
 */
package io.flutter.plugins.pathprovider;

import android.os.Environment;

import java.util.ArrayList;

public class Messages {
    /** The channel's error answer: the error's class name, its message and its cause. */
    public static ArrayList<Object> a(Throwable error) {
        // Flutter's generated code puts toString() first and the class name second, and adds a
        // stack trace after the cause.
        ArrayList<Object> reply = new ArrayList<>(3);
        reply.add(error.getClass().getSimpleName());
        reply.add(error.toString());
        reply.add(String.valueOf(error.getCause()));
        return reply;
    }

    /** A storage folder that the channel asks for, by its place in this list; the root has no type. */
    public enum StorageDirectory {
        ROOT(null), MUSIC(Environment.DIRECTORY_MUSIC), PODCASTS(Environment.DIRECTORY_PODCASTS),
        RINGTONES(Environment.DIRECTORY_RINGTONES), ALARMS(Environment.DIRECTORY_ALARMS),
        NOTIFICATIONS(Environment.DIRECTORY_NOTIFICATIONS), PICTURES(Environment.DIRECTORY_PICTURES),
        MOVIES(Environment.DIRECTORY_MOVIES), DOWNLOADS(Environment.DIRECTORY_DOWNLOADS),
        DCIM(Environment.DIRECTORY_DCIM), DOCUMENTS(Environment.DIRECTORY_DOCUMENTS);

        public final String type;

        StorageDirectory(String type) {
            this.type = type;
        }
    }
}
