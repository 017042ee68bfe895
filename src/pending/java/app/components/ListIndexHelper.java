/*
 * Small static helpers for list indexing, substrings and string building, together with a
 * component factory. The factory's componentId, fixed at construction, picks what create returns:
 * id 1 returns ExecutorsRegistrar.c.get() cast to ScheduledExecutorService, id 6 returns
 * TransportRegistrar.a for the container, and any other id returns
 * FirebaseInstallationsRegistrar.a for the container.
 */
package app.components;

import firebasecomponents.ComponentFactory;
import firebasecomponents.DocumentChangeTask;

import com.google.firebase.concurrent.ExecutorsRegistrar;
import com.google.firebase.datatransport.TransportRegistrar;
import com.google.firebase.installations.FirebaseInstallationsRegistrar;

import java.util.List;
import java.util.concurrent.ScheduledExecutorService;

public final class ListIndexHelper implements ComponentFactory {
    public final int componentId;

    public ListIndexHelper(int componentId) {
        this.componentId = componentId;
    }

    /**
     * Counts from the end starting at 1. For example, offset 1 on a list of 4 reads index 3.
     * Offset 0, or an offset larger than the size, throws IndexOutOfBoundsException.
     */
    public static Object getFromEnd(int offset, List list) {
        return list.get(list.size() - offset);
    }

    /**
     * Drops trimEnd characters from the end after starting at start. For example, "abcdef" with
     * start 1 and trimEnd 2 gives "bcd".
     */
    public static String substringTrimming(int trimEnd, int start, String text) {
        return text.substring(start, text.length() - trimEnd);
    }

    public static String concat(String first, String second) {
        return first + second;
    }

    public static void appendClassName(Class type, StringBuilder builder, String suffix) {
        builder.append(type.getName());
        builder.append(suffix);
    }

    /**
     * The ints are appended as decimal text. For example, 3, "x", 4 and "" give "3x4".
     */
    public static void appendValues(StringBuilder builder, int first, String separator, int second, String suffix) {
        builder.append(first);
        builder.append(separator);
        builder.append(second);
        builder.append(suffix);
    }

    @Override
    public Object create(DocumentChangeTask container) {
        Object result;
        switch (componentId) {
            case 1:
                result = (ScheduledExecutorService) ExecutorsRegistrar.c.get();
                break;
            case 6:
                result = TransportRegistrar.a(container);
                break;
            default:
                result = FirebaseInstallationsRegistrar.a(container);
        }

        return result;
    }
}
