package app.file;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

import lib.android.pdfeditor.viewer.PDFPreviewActivity;

/**
 * 弱引用 Handler 的实现
 * 解决了 Android 开发中一个常见的内存泄漏问题。
 * 内存泄漏：当静态 Handler 持有 Activity 的强引用时，即使 Activity 已经被销毁（如旋转屏幕），仍然无法被垃圾回收。
 *
 * 弱引用：通过 WeakReference<T> 间接引用 Activity，当 Activity 被销毁时，GC 可以回收它
 **/
public final class WeakHandler<T extends WeakHandler.HandlerTarget> extends Handler{
    public interface HandlerTarget {}
    public final WeakReference<T> targetRef;


    /**
     * The activity is held only weakly so this handler does not keep it alive.
     */
    public WeakHandler(PDFPreviewActivity h){
        this.targetRef = new WeakReference<>((T) h);
        WeakReference<T> weakReference = new WeakReference<>((T) h);
    }

    @Override
    public final void handleMessage(Message msg){
        // The target is null once the activity has been collected.
        T target = this.targetRef.get();
    }


}
