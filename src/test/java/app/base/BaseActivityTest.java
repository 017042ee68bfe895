/*
 * Drives BaseActivity through a minimal subclass whose callbacks only record what they receive.
 * onSettingChanged keeps the pending request id, onThemeChanged keeps the denied-for-good flag and
 * onDocumentPicked keeps the validity. Permission tests launch permissionLauncher and answer
 * through Robolectric's shadow. The pick test calls the static handleResult directly with a built
 * ActivityResult and checks the picked tree against pendingCode.
 */
package app.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import androidx.activity.result.ActivityResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** BaseActivity's storage permission request and its document-tree pick, as the screens that extend it use them. */
@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

    private static final String READ = "android.permission.READ_EXTERNAL_STORAGE";

    /**
     * Each recording field stays null until its callback fires, so assertNull shows that a
     * callback was never called.
     */
    public static class Screen extends BaseActivity {
        Integer setting;
        Boolean deniedForGood;
        Boolean pickedValid;

        @Override public int getLayoutResId() { return 0; }
        @Override public void initViews() { }
        @Override public void initListeners() { }
        @Override public void initData() { }
        @Override public void onSettingChanged(int flag) { setting = flag; }
        @Override public void onThemeChanged(boolean isDark) { deniedForGood = isDark; }
        @Override public void onDocumentPicked(Intent data, boolean valid, boolean altMode) { pickedValid = valid; }
    }

    private static Screen screen() {
        return Robolectric.buildActivity(Screen.class).setup().get();
    }

    /**
     * Replies to the last permission request with one result for its single permission; -1 is the
     * platform's denied value and 0 its granted value.
     */
    private static void answer(Screen s, int grant) {
        ShadowActivity.PermissionsRequest request = shadowOf(s).getLastRequestedPermission();
        s.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[] {grant});
    }

    @Test
    public void grantedPermissionGoesOnWithThePendingRequest() {
        Screen s = screen();
        // With the permission already granted, Robolectric answers the launch itself, so idling
        // the main looper is enough to deliver the result.
        shadowOf(s.getApplication()).grantPermissions(READ);
        // A grant passes the pending id on to onSettingChanged, so 7 must come back unchanged.
        s.pendingRequestId = 7;
        s.permissionLauncher.launch(new String[] {READ});
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Integer.valueOf(7), s.setting);
        assertNull(s.deniedForGood);
    }

    @Test
    public void refusalTellsWhetherTheScreenMayAskAgain() {
        Screen s = screen();
        s.permissionLauncher.launch(new String[] {READ});
        // No rationale is set, so the refusal counts as final and the callback receives true.
        answer(s, -1);
        assertEquals(Boolean.TRUE, s.deniedForGood);
        assertNull(s.setting);

        Screen again = screen();
        // With a rationale to show, the same refusal means the screen may ask again, so the
        // callback receives false.
        shadowOf(again.getPackageManager()).setShouldShowRequestPermissionRationale(READ, true);
        again.permissionLauncher.launch(new String[] {READ});
        answer(again, -1);
        assertEquals(Boolean.FALSE, again.deniedForGood);
    }

    @Test
    public void pickedTreeMustCarryTheCodeThatThePickWasAskedFor() {
        Screen s = screen();
        // The pending path lies on volume ABCD-1234, so a tree picked on any other volume must be
        // judged invalid.
        s.pendingCode = "/storage/ABCD-1234/Download/a.docx";
        Intent other = new Intent().setData(Uri.parse("content://tree/EFGH-5678%3ADocs"));
        BaseActivity.handleResult(s, new ActivityResult(Activity.RESULT_OK, other), false);
        assertFalse(s.pickedValid);

        Intent same = new Intent().setData(Uri.parse("content://tree/ABCD-1234%3ADocs"));
        BaseActivity.handleResult(s, new ActivityResult(Activity.RESULT_OK, same), false);
        assertTrue(s.pickedValid);

        // Reset to null so that a skipped callback shows: a cancelled result must not reach
        // onDocumentPicked at all.
        s.pickedValid = null;
        BaseActivity.handleResult(s, new ActivityResult(Activity.RESULT_CANCELED, same), false);
        assertNull(s.pickedValid);
    }
}
