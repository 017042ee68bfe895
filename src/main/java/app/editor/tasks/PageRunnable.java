package app.editor.tasks;

import lib.android.pdfeditor.PDFPageView;

/**
 * Runs one of two deferred refresh actions on a page view, picked by {@code kind}.
 */
public final class PageRunnable implements Runnable {
	public final int kind;
	public final PDFPageView view;

	public PageRunnable(PDFPageView pageView, int kind) {
		this.kind = kind;
		this.view = pageView;
	}

	@Override
	public final void run() {
		PDFPageView page = this.view;
		// Kind 0 refreshes the page; any other value resets it.
		switch (this.kind) {
		case 0:
			page.refreshPage();
			return;
		default:
			page.resetPage();
			return;
		}
	}
}
