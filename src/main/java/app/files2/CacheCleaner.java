package app.files2;

import java.io.File;

import kotlin.coroutines.Continuation;
import app.base.BaseActivity;
import kotlin.Unit;
import lib.android.libbase.utils.FileUtil;

import strings.StringDecoder;

public final class CacheCleaner implements Runnable {

    public final BaseActivity context;

    public CacheCleaner(BaseActivity context) {
        this.context = context;
    }

    @Override
    public void run() {
        try {
            File targetDir = new File(context.getFilesDir() + StringDecoder.decode("", ""));
            FileUtil.INSTANCE.clearDirectory(targetDir, new Continuation<Unit>() {
                @Override
                public final kotlin.coroutines.CoroutineContext getContext() {
                    return null;
                }

                @Override
                public final void resumeWith(Object obj) {

                }
            });
        } catch (Throwable ignore) {
            ignore.printStackTrace();
        }
    }
}
