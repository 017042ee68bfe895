/*
 * Dialog button handler whose action depends on kind. Kind 0 treats owner as a JsResult and passes
 * it, with the dialog and the clicked button, to Xb_2.c. Any other kind treats owner as the
 * EntranceCrashHandleActivity, opens the app's store listing and finishes that activity. Owner is
 * cast only at click time, so a mismatched kind and owner fails only when the button is pressed.
 */
package app.tasks3;

import app.join.StringJoin;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.webkit.JsResult;

import com.inmobi.media.Xb_2;

import word.office.pelrevik.document.docx.reader.EntranceCrashHandleActivity;

public final class CrashDialogClickListener implements DialogInterface.OnClickListener {
    public final int kind;

    public final Object owner;

    public CrashDialogClickListener(Object owner, int kind){
        this.kind=kind;
        this.owner=owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch(this.kind) {
            case 0:
                Xb_2.c(
                        ((JsResult)this.owner),dialog, which);
                return;
        }
        {
            // Reached for every kind except 0, because the switch has no other case.
            EntranceCrashHandleActivity ac=(EntranceCrashHandleActivity)this.owner;

            // Opens the store page in the Play Store app, falling back to any handler for the URL.
            String urlStr = StringJoin.concat("https://play.google.com/store/apps/details?id=", ac.getPackageName());
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(urlStr));
                // Restricting the package makes startActivity throw if the store app is missing,
                // which sends control to the fallback below.
                intent.setPackage("com.android.vending");
                ac.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(urlStr));
                    // The fallback drops the package restriction so that any handler for the URL
                    // can open it.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    ac.startActivity(intent);
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }

            // Finish runs whether or not either launch worked, because both failures are caught
            // and only printed.
            ac.finish();
            return;
        }
    }
}
