/*
 * Repeats a callback on a java.util.Timer background thread by scheduling one-shot tasks that each
 * schedule the next one. start is a no-op while running; stop cancels and purges the timer, then
 * drops both the timer and the listener.
 */
package app.gesture;

import com.google.android.spw.system.ScanListener;

import java.util.Timer;
import java.util.TimerTask;

public final class RepeatingTimer {
    public Timer timer;
    public final long period;
    public boolean running;
    public ScanListener listener;

    public RepeatingTimer(long period, ScanListener scanListener) {
        this.period = period;
        this.listener = scanListener;
    }

    public final void stop() {
        if (this.running) {
            this.timer.cancel();
            this.timer.purge();
            this.running = false;
        }
        this.timer = null;
        this.listener = null;
    }

    public final void start() {
        if (this.running) return;
        this.timer = new Timer();
        this.timer.schedule((TimerTask)new TickTask(), this.period);
        this.running = true;
    }

    public final class TickTask
    extends TimerTask {
        @Override
        public final void run() {
            try {
                // The next tick is scheduled before onTick runs, so a throwing listener doesn't
                // end the series, and ticks start about period milliseconds apart.
                RepeatingTimer.this.timer.schedule((TimerTask)RepeatingTimer.this.new TickTask(), RepeatingTimer.this.period);
                RepeatingTimer.this.listener.onTick();
            }
            catch (Exception ignored) {
            }
        }
    }

}
