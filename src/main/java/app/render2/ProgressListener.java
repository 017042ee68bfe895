package app.render2;

public interface ProgressListener {

  /** Called with the current progress. */
  void onProgressChanged(Float progress, boolean show);

  void onStarted(boolean isonline);

  /** Called when an error is reported. */
  void onError(boolean verbose, Throwable error);

  void onStatus(String string, boolean online);
}
