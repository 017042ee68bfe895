/*
 * Sends one log line to the sink with the configured tag; config and sink must both be set before
 * println is called.
 */
package app.log2;

import app.tasks.InterstitialAdHelper;
import app.listeners2.ListenerDelegate;

public final class Logger2 {

  public LogConfig config;
  public ListenerDelegate sink;

  public final void println(int logLevel, String string) {
    final String tag = config.tag;
    final String extras = InterstitialAdHelper.concatPair("", string);
    sink.onResult(logLevel, tag, extras);
  }

}
