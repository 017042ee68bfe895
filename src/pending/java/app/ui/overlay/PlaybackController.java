/*
 * Contract for a media playback controller. It covers data source, prepare, start, resume, seek,
 * speed, volume, position, duration and buffering, state queries, stop and release, plus a
 * renderer returned as an OverlayView. Nested interfaces define listeners for readiness, time,
 * buffer and state changes, playback progress, size changes and visibility.
 */
package app.ui.overlay;

import com.bykv.vk.openvk.rk.rk.rk.aAs.aAs;

import player.PlayerEventListener;

public interface PlaybackController {
    long getBufferedPosition();
    PlayerEventListener getEventListener();
    long getPosition();
    int getVideoState();
    int getVolume();
    boolean isBuffering();
    boolean isEnded();
    boolean isPaused();
    void prepare();
    boolean setDataSource(aAs request);
    boolean setSpeed(float speed);
    void start();
    void seekTo(long position);
    /**
     * The parameter is a StateListener; ProgressListener is a separate nested interface.
     */
    void setProgressListener(StateListener listener);
    void reportEvent(boolean player, String error);
    OverlayView getRenderer();
    void resume();
    void stop();
    void release();
    long getDuration();

    public interface StateListener {
        void onReady();
        void onTimeUpdate(long position, long duration);
        void onBufferUpdate(long buffered, int percent);
        void onStateChanged(long position, int state);
    }

    public interface ProgressListener {
        void onStart();
        void onPause();
        void onResume();
        void onEnd();
        void onProgress(long progress, long total);
    }

    public interface SizeListener {
        void onSizeChanged(int width, int height);
    }

    public interface VisibilityListener {
        void onVisibilityChanged(boolean visible);
    }
}
