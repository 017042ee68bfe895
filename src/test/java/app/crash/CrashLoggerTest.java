/*
 * Inspects the logger context that LogBootstrap.current holds after the application starts. Its
 * first printer must be a FilePrinter writing crash.log into the app's files folder, with tag i
 * and a four-part pattern of date, short level, tag and message. The second test calls
 * CrashLogger.initLogging again and shows that it builds a new context only while crash.log is
 * missing.
 */
package app.crash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import java.io.File;
import java.util.List;

import fileprinting.FilePrinter;
import logging.LogBootstrap;
import logging.LoggerContext;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import pattern.PatternFlattener;

/** The crash log that the application sets up at its start. */
@RunWith(RobolectricTestRunner.class)
public class CrashLoggerTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Returns the first printer of the installed context; the cast fails the test if that printer
     * does not write to a file.
     */
    private static FilePrinter filePrinter() {
        return (FilePrinter) LogBootstrap.current.printers.printers[0];
    }

    @Test
    public void theApplicationSendsTheLogToCrashLogInTheAppsFolder() {
        FilePrinter printer = filePrinter();
        assertEquals(context.getFilesDir().getAbsolutePath(), printer.folderPath);
        assertEquals("crash.log", printer.fileNameGenerator.generateFileName());
        assertEquals("i", LogBootstrap.current.config.tag);

        List<PatternFlattener.Parameter> parameters = printer.flattener.parameters;
        assertEquals(4, parameters.size());
        PatternFlattener.DateParameter date = (PatternFlattener.DateParameter) parameters.get(0);
        // The date part keeps both its raw pattern token and the format taken from inside that
        // token.
        assertEquals("{d yyyy-MM-dd HH:mm:ss.SSS}", date.wrappedParameter);
        assertEquals("yyyy-MM-dd HH:mm:ss.SSS", date.dateFormat);
        // useLongName false means the level prints in its short form.
        assertEquals(false, ((PatternFlattener.LevelParameter) parameters.get(1)).useLongName);
        assertTrue(parameters.get(2) instanceof PatternFlattener.TagParameter);
        assertTrue(parameters.get(3) instanceof PatternFlattener.MessageParameter);
    }

    @Test
    public void aLaterCallRebuildsTheLoggerOnlyWhenCrashLogIsGone() throws Exception {
        LoggerContext first = LogBootstrap.current;
        // No crash.log exists yet, so this call replaces the context that the application's start
        // installed.
        CrashLogger.initLogging(context);
        assertNotSame(first, LogBootstrap.current);

        File log = new File(context.getFilesDir(), "crash.log");
        // createNewFile returning true shows the file was absent until now; once it exists, the
        // next call keeps the current context.
        assertTrue(log.createNewFile());
        LoggerContext kept = LogBootstrap.current;
        CrashLogger.initLogging(context);
        assertSame(kept, LogBootstrap.current);
    }
}
