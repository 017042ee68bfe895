/*
 * ThreadFactory that hands each command to O4_2.b and returns the thread it gives back.
 */
package app.tasks3;

import com.inmobi.media.O4_2;

import java.util.concurrent.ThreadFactory;

public final class SecondaryThreadFactory implements ThreadFactory {
    @Override
    public final Thread newThread(Runnable command) {
        return O4_2.b(command);
    }
}
