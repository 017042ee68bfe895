package util.threads;

import com.google.android.spw.edit.wp.util.DocxCreateUtil;

import java.util.concurrent.ThreadFactory;

public class DocumentThreadFactory implements ThreadFactory {
    public DocumentThreadFactory() {
    }

    @Override
    public Thread newThread(Runnable runnable) {
        return DocxCreateUtil.newThread(runnable);
    }
}
