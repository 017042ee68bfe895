/*
 * Adapts a page renderer to a FileOpener owner. The owner supplies the activity and cache
 * directory, render errors go to the owner's handler, and three events run optional public
 * callbacks; most other events do nothing.
 */
package app.render2;

import android.app.Activity;
import android.os.Message;

import app.pageindex.PageIndexFactory;
import app.tasks2.TaskRunnable;
import app.tasks2.TaskRunner;
import app.viewer.PageRenderer;
import strings.StringDecoder;

import java.io.File;
import java.util.ArrayList;

public final class DefaultHost extends PageRenderer {
	public final FileOpener owner;
	public TaskRunner startCallback;
	/**
	 * Runs from onReady and from automatic rotations; either callback may be left null and is then
	 * skipped.
	 */
	public TaskRunnable readyCallback;
	/**
	 * Set true after each onRenderFinished, once startCallback has returned.
	 */
	public boolean started;

	public DefaultHost(FileOpener owner) {
		this.owner = owner;
	}

	@Override
	public void onPagesChanged(ArrayList hyperlinkRegions, ArrayList linkTitles) {}

	@Override
	public File getCacheDirectory() {
		return owner.activity.getCacheDir();
	}

	@Override
	public void onDoubleBufferChanged(boolean enabled) {}

	@Override
	public void onRenderFinished() {
		// The callback runs before started flips, so on the first finish it still sees started as
		// false.
		if (startCallback != null) {
			startCallback.run();
		}
		started = true;
	}

	@Override
	public void onError(int page, Throwable t) {
		// With no handler the error is dropped; otherwise it posts what 4099, arg1 -2 and the
		// throwable as obj.
		if (owner.handler != null) {
			Message message = owner.handler.obtainMessage(4099);
			message.arg1 = -2;
			message.obj = t;
			owner.handler.sendMessage(message);
		}
	}

	@Override
	public void onProgress(float progress) {}

	@Override
	public void onReady() {
		if (readyCallback != null) {
			readyCallback.run();
		}
	}

	@Override
	public void onFileChanged(String path) {}

	@Override
	public void onDestroy() {}

	@Override
	public void onFileSelected(String path) {}

	@Override
	public void onAttach() {}

	@Override
	public void onDetach() {}

	@Override
	public void onRecycle() {}

	@Override
	public void onRotated(boolean auto) {
		// Only automatic rotation re-runs readyCallback; a false flag does nothing.
		if (auto) {
			if (readyCallback != null) {
				readyCallback.run();
			}
		}
	}

	@Override
	public void onResume() {}

	@Override
	public PageIndexFactory getPageIndexFactory() {
		return null;
	}

	@Override
	public void onSave() {}

	@Override
	public void onPrintComplete() {}

	@Override
	public void onStatusChanged() {
		StringDecoder.decode("", "");
		StringDecoder.decode("", "");
	}

	@Override
	public void onToolbarChanged(boolean progress) {}

	@Override
	public boolean isRotatedDraw() {
		return false;
	}

	@Override
	public Activity getActivity() {
		return owner.activity;
	}
}
