/*
 * Exercises FileListManager against the Robolectric application. addFiles loads the file list, and
 * setFavorite and notifyFavoriteChanged change the starred and recent marks. FavoriteListTask and
 * RecentFilterTask build the lists a home tab shows and hand them to a callback. deleteFiles
 * removes files off the test thread, and sortFiles orders a list by a numeric mode. Some effects
 * are not visible at once, so the tests rerun the tasks in bounded polls or wait on a latch with a
 * timeout.
 */
package app.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import word.office.pelrevik.document.docx.reader.data.DocxFileInfo;

/** The file store behind the home lists: favourites, recent files and the sort orders. */
@RunWith(RobolectricTestRunner.class)
public class FileListManagerTest {

    /**
     * Builds an entry under /sdcard from the name, type code, modify date and size, so two calls
     * with one name give the same path and name.
     */
    private static DocxFileInfo file(String name, int type, long modified, long size) {
        DocxFileInfo info = new DocxFileInfo();
        info.setFilePath("/sdcard/" + name);
        info.setFileName(name);
        info.setMimeType(type);
        info.setModifyDate(modified);
        info.setFileSize(size);
        return info;
    }

    private static List<String> names(List<DocxFileInfo> files) {
        List<String> names = new ArrayList<>();
        for (DocxFileInfo info : files) {
            names.add(info.getFileName());
        }
        return names;
    }

    @Test
    public void starredFilesListLatestFirstAndUnstarredLeave() throws Exception {
        FileListManager manager = new FileListManager(RuntimeEnvironment.getApplication());
        DocxFileInfo a = file("a.pdf", 4, 1, 1), b = file("b.ppt", 2, 2, 2), c = file("c.doc", 1, 3, 3);
        // The fourth entry repeats a.pdf and the list still holds three, so addFiles drops an
        // entry that is already present.
        FileListManager.addFiles(manager, Arrays.asList(a, b, c, file("a.pdf", 4, 1, 1)));
        assertEquals(3, manager.fileList.size());

        manager.setFavorite(a, true);
        // The pauses give the three stars distinct times, so the latest-first order below is not
        // decided by ties.
        Thread.sleep(2);
        manager.setFavorite(b, true);
        Thread.sleep(2);
        manager.setFavorite(c, true);
        // Unstarring a leaves only b and c starred, and the entry's own flag follows.
        manager.setFavorite(a, false);
        assertFalse(a.isFavorite());

        List<List<String>> got = new ArrayList<>();
        // run is called directly, so each callback fires before the next line. With a last
        // argument of 1 the result is c.doc then b.ppt, latest star first; with 0 it is b.ppt
        // alone.
        new FavoriteListTask(manager, (list, position) -> got.add(names(list)), 0, 1).run();
        new FavoriteListTask(manager, (list, position) -> got.add(names(list)), 0, 0).run();
        assertEquals(Arrays.asList("c.doc", "b.ppt"), got.get(0));
        assertEquals(Arrays.asList("b.ppt"), got.get(1));
    }

    @Test
    public void openedFileJoinsTheRecentList() throws Exception {
        FileListManager manager = new FileListManager(RuntimeEnvironment.getApplication());
        DocxFileInfo listed = file("old.doc", 1, 1, 1);
        FileListManager.addFiles(manager, Arrays.asList(listed));
        // The opened file was never listed, and the polling below allows up to 2000 tries of 10 ms
        // for it to show in the recent list.
        manager.insertRecord(RuntimeEnvironment.getApplication(), file("new.pdf", 4, 2, 2));

        List<List<String>> got = new ArrayList<>();
        for (int i = 0; i < 2000 && (got.isEmpty() || got.get(got.size() - 1).isEmpty()); i++) {
            Thread.sleep(10);
            new RecentFilterTask(manager, (list, position) -> got.add(names(list)), 0, 1).run();
        }
        assertEquals(Arrays.asList("new.pdf"), got.get(got.size() - 1));
        // Recording the open also adds the file to fileList, giving two entries.
        assertEquals(2, manager.fileList.size());

        // taken off the recent list, the file stays listed
        manager.notifyFavoriteChanged(manager.fileList.get(1), false);
        // Polls until the recent list comes back empty, under the same bound.
        for (int i = 0; i < 2000 && !got.get(got.size() - 1).isEmpty(); i++) {
            Thread.sleep(10);
            new RecentFilterTask(manager, (list, position) -> got.add(names(list)), 0, 1).run();
        }
        assertEquals(Arrays.asList(), got.get(got.size() - 1));
        assertEquals(2, manager.fileList.size());
    }

    @Test
    public void fileMarkedRecentBeforeItIsListedJoinsTheRecentList() throws Exception {
        FileListManager manager = new FileListManager(RuntimeEnvironment.getApplication());
        // The file is marked recent with true before any addFiles, and the recent list must still
        // pick it up.
        manager.notifyFavoriteChanged(file("shared.pdf", 4, 1, 1), true);

        List<List<String>> got = new ArrayList<>();
        for (int i = 0; i < 2000 && (got.isEmpty() || got.get(got.size() - 1).isEmpty()); i++) {
            Thread.sleep(10);
            new RecentFilterTask(manager, (list, position) -> got.add(names(list)), 0, 1).run();
        }
        assertEquals(Arrays.asList("shared.pdf"), got.get(got.size() - 1));
    }

    @Test
    public void deletedFilesLeaveTheDeviceAndTheListsThenTheBatchEnds() throws Exception {
        FileListManager manager = new FileListManager(RuntimeEnvironment.getApplication());
        // A real temporary file, so the test can see deleteFiles remove it from disk.
        java.io.File doc = java.io.File.createTempFile("gone", ".doc");
        DocxFileInfo gone = file("gone.doc", 1, 1, 1), kept = file("kept.doc", 1, 2, 2);
        gone.setFilePath(doc.getAbsolutePath());
        FileListManager.addFiles(manager, Arrays.asList(gone, kept));
        manager.setFavorite(gone, true);

        List<String> heard = new ArrayList<>();
        java.util.concurrent.CountDownLatch done = new java.util.concurrent.CountDownLatch(1);
        // onFileReady fires for each deleted file and onStart fires once the batch is done, which
        // is why only onStart records done and releases the latch.
        manager.deleteFiles(Arrays.asList(gone), new app.listener.FileTaskListener() {
            @Override
            public void onStart() {
                heard.add("done");
                done.countDown();
            }

            @Override
            public void onFileReady(DocxFileInfo fileInfo) {
                heard.add(fileInfo.getFileName());
            }
        });
        // A bounded wait: on timeout the assertions below fail instead of the test hanging.
        done.await(20, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals(Arrays.asList("gone.doc", "done"), heard);
        assertFalse(doc.exists());
        assertEquals(Arrays.asList("kept.doc"), names(manager.fileList));
        // The deleted file was starred, so it must leave the favourites as well.
        assertEquals(0, manager.favoriteList.size());
        // hiddenPaths keeps the deleted path in lower case.
        assertEquals(true, manager.hiddenPaths.contains(doc.getAbsolutePath().toLowerCase()));
    }

    @Test
    public void sortModesOfTheSortDialogAndTheRecentList() {
        List<DocxFileInfo> files = new ArrayList<>(Arrays.asList(file("b", 1, 20, 5), file("C", 1, 30, 1), file("a", 1, 10, 9)));
        // The three files order the same way by name and by date and the opposite way by size, so
        // each result shows only a direction: modes 12 and 31 put C first, while 11, 21 and 32 put
        // a first.
        FileListManager.sortFiles(12, files);
        assertEquals(Arrays.asList("C", "b", "a"), names(files));
        FileListManager.sortFiles(11, files);
        assertEquals(Arrays.asList("a", "b", "C"), names(files));
        FileListManager.sortFiles(21, files);
        assertEquals(Arrays.asList("a", "b", "C"), names(files));
        FileListManager.sortFiles(32, files);
        assertEquals(Arrays.asList("a", "b", "C"), names(files));
        FileListManager.sortFiles(31, files);
        assertEquals(Arrays.asList("C", "b", "a"), names(files));

        // After mode 31 the list is C, b, a, so C gets 5 and a gets 7. Mode 101 then gives a (7),
        // C (5), and last b, which was never set: larger values lead.
        files.get(0).setRecentData(5);
        files.get(2).setRecentData(7);
        FileListManager.sortFiles(101, files);
        assertEquals(Arrays.asList("a", "C", "b"), names(files));
    }
}
