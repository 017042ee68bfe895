/*
 * Runs the core's focused-signature check off the UI thread and shows the returned status string
 * in a dialog over the page view. If the check throws, the exception is printed and the result is
 * null, so no dialog appears.
 */
package lib.android.pdfeditor;

import android.app.AlertDialog;

public final class SignatureCheckTask extends AsyncTask<Void, Void, String> {
    public final PDFPageView pageView;
    public SignatureCheckTask(PDFPageView patchHolder) {
        this.pageView = patchHolder;
    }
    @Override
    public final String doInBackground(Void... params) {
        String signatureStatus = null;
        try {
            // Any exception from the check is caught below, which leaves signatureStatus null.
            signatureStatus = pageView.core.checkFocusedSignature();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return signatureStatus;
    }
    @Override
    public final void onPostExecute(String sigStatus) {
        if (sigStatus != null)
        {
            // The page may have been detached while the check ran, so no dialog is built on its
            // context in that case.
            if (!pageView.isAttached()) return;
            AlertDialog.Builder ab = new AlertDialog.Builder(pageView.context);
            ab.setTitle("Signature checked");
            ab.setPositiveButton(2131952223, new OkListener());
            AlertDialog d = ab.create();
            d.setMessage(sigStatus);
            d.show();
        }
    }
}
