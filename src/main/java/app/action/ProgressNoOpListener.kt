/*
 * A FakeLoadingProgressBar listener that overrides nothing, keeping every default.
 */
package app.action

import lib.android.pdfeditor.viewer.widget.FakeLoadingProgressBar

class ProgressNoOpListener : FakeLoadingProgressBar.OnProgressListener
