package app.dispatch2;

import android.view.View;

import com.google.android.material.sidesheet.SideSheetBehavior;
import com.google.android.spw.system.beans.pagelist.APageListEventManage;
import com.google.android.spw.system.beans.pagelist.APageListView;
import com.google.android.spw.wp.control.PrintWord;

import io.flutter.embedding.engine.systemchannels.PlatformChannel;

import java.util.Arrays;
import java.util.List;

import app.edit.ScrollTracker;

// Posted action; kind selects which target type and action run.
public final class MultiActionRunnable implements Runnable {
    public final int value;

    public final int kind;

    public final Object target;

    public MultiActionRunnable(Object target, int value, int kind) {
        this.kind = kind;
        this.target = target;
        this.value = value;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                PrintWord printWord = (PrintWord) this.target;
                int i = PrintWord.y0;
                int value = this.value;
                if (printWord.z0() && printWord.l == value) {
                    printWord.t = -1L;
                    printWord.o = 0.0f;
                    printWord.p = 0.0f;
                    printWord.j = false;
                    printWord.k = false;
                    printWord.m = -1L;
                    printWord.n = -1L;
                    printWord.z = -1.0f;
                    printWord.A = -1.0f;
                    APageListView aPageListView = printWord.r0;
                    if (aPageListView != null) {
                        if (printWord.a) {
                            Thread.currentThread().getName();
                        }
                        aPageListView.setIsChangeSelectArea(false);
                        aPageListView.G(true);
                        if (printWord.q0 != null) {
                            if (aPageListView.s()) {
                                printWord.e0 = System.currentTimeMillis() + 300;
                                printWord.d0 = false;
                                if (aPageListView.r() && !aPageListView.x()) {
                                    printWord.F(printWord.x, printWord.y);
                                }
                                printWord.C1(ScrollTracker.getInstance().offset);
                            }
                            APageListEventManage aPageListEventManage = aPageListView.l;
                            if (aPageListEventManage != null) {
                                aPageListEventManage.k = false;
                            }
                        }
                    }
                }
                break;
            case 1:
                SideSheetBehavior sideSheetBehavior = (SideSheetBehavior) this.target;
                View view = (View) sideSheetBehavior.p.get();
                if (view != null) {
                    sideSheetBehavior.z(view, this.value, false);
                }
                break;
            default:
                // 4 is View.SYSTEM_UI_FLAG_FULLSCREEN; overlays are visible when it is clear
                int fullscreen = this.value & 4;
                io.flutter.plugin.platform.c_2 owner = ((io.flutter.plugin.platform.d_2) this.target).b;
                if (fullscreen == 0) {
                    PlatformChannel platformChannel = owner.b_4;
                    platformChannel.getClass();
                    List list = Arrays.asList(Boolean.TRUE);
                    platformChannel.channel.invokeMethod("SystemChrome.systemUIChange", list, null);
                } else {
                    PlatformChannel platformChannel2 = owner.b_4;
                    platformChannel2.getClass();
                    List list2 = Arrays.asList(Boolean.FALSE);
                    platformChannel2.channel.invokeMethod("SystemChrome.systemUIChange", list2, null);
                }
                break;
        }
    }
}
