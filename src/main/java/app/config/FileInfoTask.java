package app.config;

import app.listener.FileInfoListener;
import word.office.pelrevik.document.docx.reader.data.DocxFileInfo;

/**
 * 获取文件信息任务
 * 通过路径在已加载的文件列表中查找对应的文件信息，然后回调结果
 */
public final class FileInfoTask implements Runnable {
    public final FileListManager owner;
    public final String path;
    public final FileInfoListener callback;

    public FileInfoTask(FileListManager owner, String path, FileInfoListener callback) {
        this.owner = owner;
        this.path = path;
        this.callback = callback;
    }

    @Override
    public void run() {
        DocxFileInfo info = FileListManager.findFileByPath(owner, path);
        FileInfoListener listener = callback;
        if (listener != null) listener.onFile(info);
    }
}
