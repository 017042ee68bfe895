/*
 * Sets up a process-wide file logger that writes every entry to one crash.log in the app's storage
 * directory. initLogging builds a LogConfig with tag "i" and default formatters, and a FilePrinter
 * with a fixed file name whose lines are laid out by a PatternFlattener parsed from a date, level,
 * tag and message pattern. It then installs both in a new LoggerContext held in
 * LogBootstrap.current. The static initialized flag makes later calls skip the rebuild unless the
 * crash file has gone missing, in which case the whole setup runs again.
 */
package app.crash;

import text.ListIndexHelper;

import naming.FileNameGenerator;
import naming.MediaFilter;

import info.AppInfo;

import debug.AdConfigReset;

import strings.StringDecoder;

import cleanup.CleanPolicy;
import fileprinting.FilePrinter;
import format.StringConcat;
import jsonformat.JsonFormatter;
import logdefaults.DefaultHandler;
import logging.LogBootstrap;
import logging.LogConfig;
import logging.LoggerContext;
import loginternal.DefaultFormatters;
import loginternal.InternalLogger;
import pattern.PatternFlattener;
import printing.Printer;
import printing.PrinterSet;

import android.content.Context;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;

/**
 * 本质上的崩溃日志捕获
 */
public final class CrashLogger {
    /**
     * Set to true at the end of every initLogging call, whether or not setup ran; nothing here
     * clears it, so it stays true for the life of the process.
     */
    public static boolean initialized;
    
    /**
     * Rebuilds only on the first call or when crash.log is absent. For example, if initialized is
     * true and the file exists, the method only reassigns the flag. The file path and the printer
     * folder both come from StringDecoder.getStorageDir, so they point at the same directory.
     */
    public static void initLogging(final Context context) {
        // This path must use the same name the file name generator returns below, so the existence
        // check tests the very file the printer writes to.
        final String crashFilePath = ListIndexHelper.concat(StringDecoder.getStorageDir(context), "/crash.log");
        final File logFile = new File(crashFilePath);
        if (!initialized || !logFile.exists()) {
            // Each formatter slot below is filled only while it is still null, so any value the
            // Builder already carries is kept.
            final LogConfig.Builder configBuilder = new LogConfig.Builder();
            configBuilder.tag = "i";
            if (configBuilder.jsonFormatter == null) {
                final Map defaults = DefaultFormatters.objectFormatters;
                configBuilder.jsonFormatter = new JsonFormatter();
            }
            if (configBuilder.xmlFormatter == null) {
                final Map defaults = DefaultFormatters.objectFormatters;
                configBuilder.xmlFormatter = new AdConfigReset();
            }
            if (configBuilder.throwableFormatter == null) {
                final Map defaults = DefaultFormatters.objectFormatters;
                configBuilder.throwableFormatter = new AdConfigReset();
            }
            if (configBuilder.threadFormatter == null) {
                final Map defaults = DefaultFormatters.objectFormatters;
                configBuilder.threadFormatter = new DefaultHandler();
            }
            if (configBuilder.stackTraceFormatter == null) {
                final Map defaults = DefaultFormatters.objectFormatters;
                configBuilder.stackTraceFormatter = new AppInfo();
            }
            if (configBuilder.borderFormatter == null) {
                final Map defaults = DefaultFormatters.objectFormatters;
                configBuilder.borderFormatter = new DefaultHandler();
            }
            if (configBuilder.objectFormatters == null) {
                final Map defaults = DefaultFormatters.objectFormatters;
                // Copies the shared default map, so later changes to this config's map do not
                // alter DefaultFormatters.objectFormatters.
                configBuilder.objectFormatters = new HashMap<>(defaults);
            }
            final LogConfig config = new LogConfig(configBuilder);
            final String logDir = StringDecoder.getStorageDir(context);
            final FilePrinter.Builder printerBuilder = new FilePrinter.Builder();
            printerBuilder.folderPath = logDir;
            // Returns the same name on every call, so all output goes into the single file checked
            // at the top of the method.
            printerBuilder.fileNameGenerator = new FileNameGenerator() {
                @Override
                public final String generateFileName() {
                    return "crash.log";
                }
            };
            // The clean strategy is set here, so the null fallback further down does not replace
            // it with CleanPolicy(2).
            printerBuilder.cleanStrategy = new AppInfo();
            final PatternFlattener flattener = new PatternFlattener();
            final ArrayList<String> parameterNames = new ArrayList<>(4);
            // Group 1 of each match is kept as a placeholder name, in the order it appears in the
            // pattern.
            final Matcher matcher = PatternFlattener.PARAMETER_PATTERN.matcher("{d yyyy-MM-dd HH:mm:ss.SSS} {l}/{t}: {m}");
            while (matcher.find()) {
                parameterNames.add(matcher.group(1));
            }
            final int size = parameterNames.size();
            final ArrayList<PatternFlattener.Parameter> parameters = new ArrayList<>(size);
            // Turn each {...} placeholder of the pattern into a parameter; unknown ones are skipped
            for (final String name : parameterNames) {
                // wrapped puts the braces back, so each parameter knows the exact text it
                // replaces; trimmed is used only to work out which kind it is.
                final String wrapped = StringConcat.concat("{", name, "}");
                final String trimmed = name.trim();
                final boolean startsWith = trimmed.startsWith("d ");
                PatternFlattener.Parameter parameter = null;
                PatternFlattener.DateParameter dateParameter;
                // Example: "d yyyy-MM-dd HH:mm:ss.SSS" starts with "d ", so substring(2) yields
                // the format yyyy-MM-dd HH:mm:ss.SSS. A bare "d" gets that same format as its
                // default.
                if (startsWith && trimmed.length() > 2) {
                    final String dateFormat = trimmed.substring(2);
                    dateParameter = new PatternFlattener.DateParameter(wrapped, dateFormat);
                } else if (trimmed.equals("d")) {
                    dateParameter = new PatternFlattener.DateParameter(wrapped, "yyyy-MM-dd HH:mm:ss.SSS");
                } else {
                    dateParameter = null;
                }
                if (dateParameter != null) {
                    parameter = dateParameter;
                } else {
                    PatternFlattener.Parameter simpleParameter;
                    // Lowercase l and uppercase L both produce a LevelParameter and differ only in
                    // the boolean flag passed in.
                    if (trimmed.equals("l")) {
                        simpleParameter = new PatternFlattener.LevelParameter(wrapped, false);
                    } else if (trimmed.equals("L")) {
                        simpleParameter = new PatternFlattener.LevelParameter(wrapped, true);
                    } else {
                        simpleParameter = null;
                    }
                    if (simpleParameter == null) {
                        if (trimmed.equals("t")) {
                            simpleParameter = new PatternFlattener.TagParameter(wrapped);
                        } else {
                            simpleParameter = null;
                        }
                        if (simpleParameter == null) {
                            PatternFlattener.MessageParameter messageParameter;
                            if (trimmed.equals("m")) {
                                messageParameter = new PatternFlattener.MessageParameter(wrapped);
                            } else {
                                messageParameter = null;
                            }
                            if (messageParameter != null) {
                                parameter = messageParameter;
                            }
                        } else {
                            parameter = simpleParameter;
                        }
                    } else {
                        parameter = simpleParameter;
                    }
                }
                // Names that match none of d, l, L, t or m leave parameter null and are dropped
                // without an error.
                if (parameter != null) {
                    parameters.add(parameter);
                }
            }
            flattener.parameters = parameters;
            // An empty list means no placeholder was recognised. The throw aborts setup before
            // LogBootstrap is touched and before initialized is set, so the next call tries again.
            if (parameters.size() == 0) {
                final String message = "No recognizable parameter found in the pattern "
                        .concat("{d yyyy-MM-dd HH:mm:ss.SSS} {l}/{t}: {m}");
                throw new IllegalArgumentException(message);
            }
            printerBuilder.flattener = flattener;
            if (printerBuilder.fileNameGenerator == null) {
                final Map defaults = DefaultFormatters.objectFormatters;
                printerBuilder.fileNameGenerator = new MediaFilter(0);
            }
            if (printerBuilder.backupStrategy == null) {
                final Map defaults = DefaultFormatters.objectFormatters;
                printerBuilder.backupStrategy = new DefaultHandler();
            }
            if (printerBuilder.cleanStrategy == null) {
                final Map defaults = DefaultFormatters.objectFormatters;
                printerBuilder.cleanStrategy = new CleanPolicy(2);
            }
            final Printer[] printers = {new FilePrinter(printerBuilder)};
            // A second installation only logs a warning through InternalLogger; it still goes
            // ahead and replaces the current context.
            if (LogBootstrap.initialized) {
                InternalLogger.get().warnAlreadyInitialized();
            }
            LogBootstrap.initialized = true;
            final PrinterSet printerSet = new PrinterSet();
            printerSet.printers = printers;
            final LoggerContext loggerContext = new LoggerContext();
            loggerContext.config = config;
            loggerContext.printers = printerSet;
            // The context is published last, so LogBootstrap.current changes only after its config
            // and printers are both in place.
            LogBootstrap.current = loggerContext;
        }
        // Set even when the body was skipped, so the flag means initLogging has run at least once,
        // not that the file exists.
        initialized = true;
    }
}
