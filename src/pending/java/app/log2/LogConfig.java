/*
 * Holds the tag and the printer that the logging classes read, both copied once from a Builder
 * whose public fields are set directly.
 */
package app.log2;

import java.util.HashMap;

import app.support2.AppUtils;
import app.util4.AdConfigReset;
import appinfo.AppInfo;
import config.ConfigSetting;

public final class LogConfig {

  public final String tag;

  public final AdConfigReset formatter;

  /**
   * Only the tag and printer are copied; the other builder fields are not read here.
   */
  public LogConfig(Builder builder) {
    tag = builder.tag;
    formatter = builder.printer;
  }

  public static final class Builder {

    public String tag;

    public ConfigSetting setting;

    public AdConfigReset printer;
    public AdConfigReset consolePrinter;
    public AppUtils fileFormatter;
    public AppInfo stackFormatter;
    public AppUtils bufferFormatter;

    public HashMap extras;
  }
}
