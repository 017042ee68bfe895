/*
 * Static helpers that create a playback error event builder or set frames played, language or
 * sample MIME type on a given media-metrics builder; these platform classes exist only from API
 * 31.
 */
package sheet.ui;

public final class PlaybackEventFactory {
    public static android.media.metrics.PlaybackErrorEvent.Builder newPlaybackErrorBuilder() {
        return new android.media.metrics.PlaybackErrorEvent.Builder();
    }

    public static void applyVideoFramesPlayed(android.media.metrics.PlaybackMetrics.Builder builder, int value) {
        builder.setVideoFramesPlayed(value);
    }

    public static void applyLanguage(android.media.metrics.TrackChangeEvent.Builder builder, String value) {
        builder.setLanguage(value);
    }

    public static void applySampleMimeType(android.media.metrics.TrackChangeEvent.Builder builder, String value) {
        builder.setSampleMimeType(value);
    }
}
