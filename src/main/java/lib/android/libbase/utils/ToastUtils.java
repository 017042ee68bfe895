/*
 * Shows single-message toasts in several layouts and keeps at most one Toast through a shared weak
 * reference. Each show method cancels the previous toast and reuses it if it has not been
 * collected, otherwise it creates and records a new one. It then fills an inflated view, sets
 * duration and gravity, and posts a runnable holding the toast to a lazily created main-thread
 * Handler after 100 ms. Except in showCustomToast, all failures after the null check are caught
 * and printed, so a bad layout or resource leaves no toast rather than throwing.
 */
package lib.android.libbase.utils;

import app.listeners.DispatchRunnable2;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.base.BaseActivity;
import app.callbacks.TaskRunnable;
import app.dispatch2.CallbackRunnable;
import lib.android.libbase.R;

import java.lang.ref.WeakReference;

public final class ToastUtils {

    /**
     * Created on first use and kept for the life of the process; shared by all show methods.
     */
    public static Handler handler;
    /**
     * Weak, so a Toast held nowhere else can be collected; getCurrentToast then returns null and
     * the next show builds a new one.
     */
    public static WeakReference<Toast> toastRef;

    public static void cancelToast() {
        Toast toast = getCurrentToast();
        if (toast != null) {
            try {
                toast.cancel();
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    public static Toast getCurrentToast() {
        return toastRef != null ? toastRef.get() : null;
    }

    public static void showToast(
            Context context,
            int duration,
            String msg) {
        if (context == null) {
            return;
        }
        try {
            Toast toast = getCurrentToast();
            if (toast != null) {
                // The old toast is cancelled and then reused, so the same Toast object gets the
                // new view and duration instead of a second toast stacking on top.
                toast.cancel();
            }
            if (toast == null) {
                toast = new Toast(context);
                toastRef = new WeakReference<>(toast);
            }
            View layout = LayoutInflater.from(context).inflate(2131624267, null);
            TextView textView = layout.findViewById(R.id.msg);
            // A layout without the msg view still shows, only without the text.
            if (textView != null) {
                textView.setText(msg);
            }
            toast.setView(layout);
            toast.setDuration(duration);
            if (handler == null) {
                handler = new Handler(Looper.getMainLooper());
            }
            // No gravity is set here, so a reused toast keeps whatever gravity an earlier call
            // gave it.
            handler.postDelayed(new DispatchRunnable2(toast, 2), 100);
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Error throwable) {
            throwable.printStackTrace();
        }
    }

    /**
     * 将Toast提示显示为自定义的布局
     */
    public static void showToastWithLayout(int layoutId,
                                           int tvResID,
                                           Context context,
                                           String msg) {
        if (context == null) {
            return;
        }
        try {
            Toast toast = getCurrentToast();
            if (toast != null) {
                toast.cancel();
            }
            if (toast == null) {
                toast = new Toast(context);
                toastRef = new WeakReference<>(toast);
            }
            View layout = LayoutInflater.from(context).inflate(layoutId, null);
            // Passing 0 shows the layout as inflated; otherwise the view must exist, or the
            // NullPointerException is caught and nothing is posted.
            if (tvResID != 0) {
                TextView textView = layout.findViewById(tvResID);
                textView.setText(msg);
            }
            toast.setView(layout);
            toast.setDuration(Toast.LENGTH_SHORT);
            // getDimension returns pixels as a float; the cast truncates it to whole pixels.
            toast.setGravity(Gravity.BOTTOM, 0, (int) context.getResources().getDimension(2131166921));
            if (handler == null) {
                handler = new Handler(Looper.getMainLooper());
            }
            handler.postDelayed(toast::show, 100);
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Error throwable) {
            throwable.printStackTrace();
        }
    }

    /**
     * 将Toast提示显示为自定义的布局
     * <p>
     * yOffset > 0 时 顶部显示
     */
    public static void showToastAtOffset(int layoutId,
                                         int yOffset,
                                         Context context,
                                         String msg) {
        if (context == null) {
            return;
        }
        try {
            Toast toast = getCurrentToast();
            if (toast != null) {
                toast.cancel();
            }
            if (toast == null) {
                toast = new Toast(context);
                toastRef = new WeakReference<>(toast);
            }
            View layout = LayoutInflater.from(context).inflate(layoutId, null);
            TextView textView = layout.findViewById(R.id.msg);
            textView.setText(msg);
            toast.setView(layout);
            toast.setDuration(Toast.LENGTH_SHORT);
            // yOffset 120 gives TOP with a 120 px offset; 0 or a negative value falls back to the
            // same bottom dimension that showToastWithLayout uses.
            if (yOffset <= 0) {
                toast.setGravity(Gravity.BOTTOM, 0, (int) context.getResources().getDimension(2131166921));
            } else {
                toast.setGravity(Gravity.TOP, 0, yOffset);
            }
            if (handler == null) {
                handler = new Handler(Looper.getMainLooper());
            }
            // RunnableTask type 0 calls show on this toast when the handler runs it.
            handler.postDelayed(new RunnableTask(toast, 0), 100);
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Error throwable) {
            throwable.printStackTrace();
        }
    }

    /**
     * 底部显示
     */
    public static void showBottomToast(
            int dialogY,
            String msg,
            BaseActivity baseActivity) {
        // A null or empty message shows nothing here, while the other methods accept any string.
        if (baseActivity == null || TextUtils.isEmpty(msg)) {
            return;
        }
        try {
            Toast toast = getCurrentToast();
            if (toast != null) {
                toast.cancel();
            }
            if (toast == null) {
                toast = new Toast(baseActivity);
                toastRef = new WeakReference<>(toast);
            }
            View layout = LayoutInflater.from(baseActivity).inflate(2131624291, null);
            TextView textView = layout.findViewById(R.id.msg);
            if (textView != null) {
                textView.setText(msg);
            }
            toast.setView(layout);
            toast.setDuration(Toast.LENGTH_SHORT);
            // dialogY is used as given, including 0 or negative values.
            toast.setGravity(Gravity.BOTTOM, 0, dialogY);
            if (handler == null) {
                handler = new Handler(Looper.getMainLooper());
            }
            handler.postDelayed(new CallbackRunnable(toast, 20), 100);
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Error throwable) {
            throwable.printStackTrace();
        }
    }

    public static void showCustomToast(Context context,
                                       String summaryMsg,
                                       Drawable iconDrawable,
                                       Drawable bgDrawable,
                                       int yOffset,
                                       boolean isTopCenter) {
        // Inflated before the try block and with no null check on context, so a failure here
        // reaches the caller, and the previous toast is only cancelled after this succeeds.
        View layout = LayoutInflater.from(context).inflate(2131624279, null);
        try {
            Toast toast = getCurrentToast();
            if (toast != null) {
                toast.cancel();
            }
            TextView summary = layout.findViewById(R.id.summary);
            ImageView toastIcon = layout.findViewById(R.id.toast_icon);
            LinearLayout toastBg = layout.findViewById(R.id.toast_bg);
            // The layout must contain summary and toast_bg; toast_icon is optional.
            summary.setText(summaryMsg);
            if (toastIcon != null) {
                if (iconDrawable != null) {
                    toastIcon.setImageDrawable(iconDrawable);
                    toastIcon.setVisibility(View.VISIBLE);
                } else {
                    toastIcon.setVisibility(View.GONE);
                }
            }
            if (bgDrawable != null) {
                toastBg.setBackground(bgDrawable);
            } else {
                // With no drawable given, a default background resource replaces whatever the
                // layout defined.
                toastBg.setBackgroundResource(2131231802);
            }
            if (toast == null) {
                toast = new Toast(context);
                toastRef = new WeakReference<>(toast);
            }
            toast.setView(layout);
            toast.setDuration(Toast.LENGTH_SHORT);
            // A positive yOffset is used in either position; otherwise each position takes its own
            // dimension, e.g. yOffset 0 with isTopCenter true uses the top dimension.
            if (isTopCenter) {
                toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0,
                        (int) (yOffset > 0 ? yOffset : context.getResources().getDimension(2131165897)));
            } else {
                toast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0,
                        (yOffset > 0 ? yOffset : (int) context.getResources().getDimension(2131166921)));
            }
            if (handler == null) {
                // context.getMainLooper() is the process main looper, the same one the other
                // methods use, so the shared handler behaves alike whichever method creates it.
                handler = new Handler(context.getMainLooper());
            }
            handler.postDelayed(new TaskRunnable(toast, 23), 100);
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Error throwable) {
            throwable.printStackTrace();
        }
    }

}
