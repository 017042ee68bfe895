package app.dispatch2;

import android.view.ViewGroup;

import com.google.android.spw.wp.control.PrintWord;
import com.inmobi.media.Cc;
import com.inmobi.media.kc;
import com.inmobi.media.lc;

// Posted action on a view group; kind selects the action.
public final class ViewGroupRunnable implements Runnable {
    public final Object payload;

    public final boolean flag;

    public final ViewGroup group;

    public final int kind;

    public ViewGroupRunnable(ViewGroup group, Object payload, boolean flag, int kind) {
        this.kind = kind;
        this.group = group;
        this.payload = payload;
        this.flag = flag;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                PrintWord printWord = (PrintWord) this.group;
                AppSettings appSettings = printWord.q0;
                if (appSettings != null) {
                    com.google.android.spw.system.j_2 systemControl = appSettings.host.systemControl;
                    String str = (String) this.payload;
                    boolean flag = this.flag;
                    systemControl.t(str, printWord.l0, flag);
                }
                break;
            default:
                kc.a((lc) this.group, (Cc) this.payload, this.flag);
                break;
        }
    }
}
