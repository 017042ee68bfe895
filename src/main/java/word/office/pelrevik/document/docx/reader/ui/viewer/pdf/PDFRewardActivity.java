package word.office.pelrevik.document.docx.reader.ui.viewer.pdf;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The PDF viewer's base: it adds the reward and subscription gates in front of the viewer's paid
 * tools.
 */
public abstract class PDFRewardActivity extends AppCompatActivity {
    /** How many PDF viewers have been opened in this process. */
    public static int openCount;

    /** The path of the open document. */
    public String filePath;
}
