package app.viewer;

import android.os.Message;

import app.render2.FileOpener;

import strings.StringDecoder;

public interface PageLoader {

    public interface PageCounter {
        int getPageCount();
    }

    default void wakeWaiters() {
        FileOpener fo = (FileOpener) this;
        synchronized (fo.getLock()) {
            fo.getLock().notifyAll();
        }
    }

    /**
     * Reports drawing progress and tells the caller whether to go on.
     *
     * @param nowPage  index of the page about to be drawn
     * @param pageCount source of the current page count
     * @return
     *   2 — all pages are done
     *  -1 — the loader was released
     *   1 — go on with the next page
     *   0 — no further page is available yet; BLOCKS the calling thread
     *       until notified by notifyAll()
     */
    default int reportProgress(int nowPage, PageCounter pageCount) {
        FileOpener fo = (FileOpener) this;
        if (fo.released) {
            return -1;
        }
        if (fo.getRunning() && nowPage == pageCount.getPageCount()) {
            return 2;
        }
        int progressPage = nowPage + 1;
        if (nowPage == pageCount.getPageCount()) {
            synchronized (fo.getLock()) {
                if (!fo.released && !fo.getRunning() && nowPage == pageCount.getPageCount()) {
                    try {
                        fo.getLock().wait();
                    } catch (InterruptedException ignored) {
                    }
                }
            }
            return 0;
        }
        int totalPages = pageCount.getPageCount();
        if (!fo.getRunning()) {
            StringDecoder.decode("", "");
            return 1;
        }
        float progress = (float) progressPage / totalPages;
        if (progress > fo.scale) {
            fo.ready = true;
            fo.scale = Math.min(progress, 0.99f);
            Message msg = fo.handler.obtainMessage(4098);
            msg.obj = fo.scale;
            fo.handler.sendMessage(msg);
        }
        return 1;
    }
}
