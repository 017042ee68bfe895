/*
 * Uses a WebView as the whole screen, sets the title from the intent and loads the page that the
 * intent names.
 */
package word.office.pelrevik.document.docx.reader.ui.activity;

import android.os.Bundle;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import strings.StringDecoder;

/** Shows a policy page (privacy policy, terms) that the caller names, under the title it gives. */
public class PolicyOverloadActivity extends AppCompatActivity {
    public static final String EXTRA_URL = StringDecoder.decode("", "");
    public static final String EXTRA_TITLE = StringDecoder.decode("", "");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        setContentView(webView);
        setTitle(getIntent().getStringExtra(EXTRA_TITLE));
        String url = getIntent().getStringExtra(EXTRA_URL);
        // With no address in the intent the WebView stays blank and only the title shows.
        if (url != null) {
            webView.loadUrl(url);
        }
    }
}
