package app.docx.adapter;

import androidx.appcompat.libconvert.ConvertCore;
import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.recyclerview.widget.RecyclerView;

import app.functions.NullaryFunction;
import app.functions.UnaryFunction;
import strings.StringDecoder;

import com.inmobi.ads.InMobiAdRequestStatus;
import com.inmobi.media.S0_2;
import com.inmobi.media.we;

import java.util.concurrent.atomic.AtomicBoolean;

public final class DispatchRunnable implements Runnable {
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;

    public DispatchRunnable(int kind, Object first, Object second, Object third) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                ((DocxFileAdapter) this.first).notifying = false;
                RecyclerView recyclerView = (RecyclerView) this.second;
                if (recyclerView.getItemAnimator() == null) {
                    recyclerView.setItemAnimator((RecyclerView.ItemAnimator) this.third);
                    return;
                }
                return;
            case 1:
                we.a((S0_2) this.first, (we) this.second, (InMobiAdRequestStatus) this.third);
                return;
            case 2:
                AtomicBoolean atomicBoolean = (AtomicBoolean) this.first;
                CallbackToFutureAdapter.Completer completer = (CallbackToFutureAdapter.Completer) this.second;
                NullaryFunction nullaryFunction = (NullaryFunction) this.third;
                if (!atomicBoolean.get()) {
                    try {
                        completer.set(nullaryFunction.invoke());
                        return;
                    } catch (Throwable th) {
                        completer.setException(th);
                        return;
                    }
                }
                return;
            default:
                ConvertCore.ConvertResult convertResult = (ConvertCore.ConvertResult) this.first;
                ConvertCore.ConvertResult convertResult2 = ConvertCore.ConvertResult.LowROM;
                if (convertResult == convertResult2) {
                    ((NullaryFunction) this.second).invoke();
                    return;
                } else {
                    ((UnaryFunction) this.third).invoke(new Throwable(StringDecoder.decode("", "")));
                    return;
                }
        }
    }
}
