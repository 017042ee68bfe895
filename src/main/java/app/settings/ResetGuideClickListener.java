/*
 * Click handler for a GuideFragment with two actions chosen by kind. Kind 0 starts the open-with
 * guide flow on the fragment's activity. Any other kind shows an OpenFileDialog on the fragment's
 * context.
 */
package app.settings;

import android.view.View;

import androidx.fragment.app.Fragment;

import word.office.pelrevik.document.docx.reader.util.defaultReader.ResetOpenWithGuideActivity;

public final class ResetGuideClickListener implements View.OnClickListener {

    public final int kind;
    public final GuideFragment host;

    public ResetGuideClickListener(
            GuideFragment host,
            int kind) {
        this.kind = kind;
        this.host = host;
    }

    @Override
    public final void onClick(View v) {
        Fragment frag = host;
        switch (kind) {
            case 0: {
                androidx.fragment.app.FragmentActivity activity = frag.getActivity();
                // The guide launcher gets a string decoded at run time plus the activity.
                ResetOpenWithGuideActivity.OpenGuideLauncher.start(
                        strings.StringDecoder.decode("FWk5ZWw=", "hdl5RBDB"),
                        activity);
                break;
            }
            default: {
                // The dialog is built with the context, the number 3, a decoded string and null,
                // then shown at once.
                new word.office.pelrevik.document.docx.reader.util.defaultReader.OpenFileDialog(
                        frag.getContext(),
                        3,
                        strings.StringDecoder.decode("KmV0", "VtJVOWtX"),
                        null).show();
                break;
            }
        }
    }
}
