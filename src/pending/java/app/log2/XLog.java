/*
 * Static front end that passes messages at levels 3 and 6 to a shared Logger2.
 */
package app.log2;

import app.analytics.ComponentRegistrar;
import app.util4.AdConfigReset;
import fade.FadeTarget;
import font.BaseFont;

public final class XLog {

  public static Logger2 logger;
  /**
   * Must be true, and logger set, before any call; otherwise each method throws
   * IllegalStateException.
   */
  public static boolean enabled;

  public static void debug(final String message) {
    if (!enabled) {
      throw new IllegalStateException("Do you forget to initialize XLog?");
    } else {
      final Logger2 logger = XLog.logger;
      final LogConfig config = logger.config;
      logger.println(3, message);
    }
  }

  /**
   * A non-empty message is followed by FadeTarget.separator and then the text from
   * BaseFont.formatThrowable. A null or empty message leaves just the formatted throwable. The
   * configured formatter is read but not used.
   */
  public static void error(final String message, final Throwable throwable) {
    if (!enabled) {
      throw new IllegalStateException("Do you forget to initialize XLog?");
    } else {
      final Logger2 logger = XLog.logger;
      final LogConfig config = logger.config;
      final StringBuilder stringBuilder = new StringBuilder();
      String msg = "";
      if (message != null && message.length() != 0) {
        msg = ComponentRegistrar.newBuilderWith(message).append(FadeTarget.separator).toString();
      }
      final AdConfigReset throwableFormatter = config.formatter;
      stringBuilder.append(msg);
      stringBuilder.append(BaseFont.formatThrowable(throwable));
      logger.println(6, stringBuilder.toString());
    }
  }
}
