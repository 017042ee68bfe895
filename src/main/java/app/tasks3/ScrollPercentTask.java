/*
 * Carries a percentage to one of two receivers, with the constructor choosing the mode. The M1_2
 * constructor sets mode 0, and run() then calls M1_2.a with the ec_2 data. The ScrollListener
 * constructor sets mode 1, and run() then reports the percentage and its Bundle through
 * onGreatestScrollPercentageIncreased.
 */
package app.tasks3;

import android.os.Bundle;

import app.scroll.ScrollListener;

import com.inmobi.media.M1_2;
import com.inmobi.media.ec_2;

public final class ScrollPercentTask implements Runnable {
    public final int mode;

    @Override
    public final void run() {
                switch (this.mode) {
            case 0:
                M1_2.a((M1_2) subject, (ec_2) configHolder, percent);
                return;
            default:
                ((ScrollListener) subject).onGreatestScrollPercentageIncreased(percent, (Bundle) configHolder);

        }
    }

    public final int percent;

    public final Object subject;
    public final Object configHolder;

    public ScrollPercentTask(ScrollListener targetListener, int percent, Bundle extra) {
        this.mode = 1;
        this.subject = targetListener;
        this.percent = percent;
        this.configHolder = extra;
    }

    public ScrollPercentTask(M1_2 tracker, ec_2 data, int percent) {
        this.mode = 0;
        this.subject = tracker;
        this.configHolder = data;
        this.percent = percent;
    }
}
