package word.office.pelrevik.document.docx.reader.ui.viewer.pdf;

import navigation.IntentLauncher;

import android.content.Intent;

public final class PdfSetIntentFlagsAction implements IntentLauncher.IntentConfigurator {

    @Override
    public void configure(Intent intent) {
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
    }
}
