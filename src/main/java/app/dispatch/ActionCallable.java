package app.dispatch;

import kotlin.Unit;
import app.functions.NullaryFunction;

import holder.DialogHolder;

import androidx.work.impl.WorkContinuationImpl;
import androidx.work.impl.utils.EnqueueRunnable;

import com.google.android.spw.system.TextFinder;

import word.office.pelrevik.document.docx.reader.ui.ImgSelectActivity;
import word.office.pelrevik.document.docx.reader.ui.viewer.pdf.PDFViewerActivity;

public final class ActionCallable implements NullaryFunction{
	public final int kind;
	public final Object target;

	public ActionCallable(Object target, int kind) {
		this.kind = kind;
		this.target = target;
	}

	@Override
	public final Object invoke() {
		Object target = this.target;
		switch (kind) {
			case 0: {
				BaseDocumentActivity activity = (BaseDocumentActivity) target;
				activity.pendingAction = null;
				if (activity.executor != null) {
					activity.executor.shutdownNow();
					activity.executor = null;
				}
				return null;
			}

			case 1: {
				WorkContinuationImpl continuation = (WorkContinuationImpl) target;
				// Rejects continuations whose ids appear among their own prerequisites.
				if (continuation.hasCycles()) {
					throw new IllegalStateException("WorkContinuation has cycles (" + continuation + ")");
				}
				EnqueueRunnable enqueue = new EnqueueRunnable(continuation);
				if (enqueue.addToDatabase()) {
					enqueue.scheduleWorkInBackground();
				}
				return Unit.INSTANCE;
			}

			case 2:
				return ((TextFinder) target).findBackward();

			case 3: {
				DialogHolder holder = (DialogHolder) target;
				if (holder.finishCallback != null && holder.finishCallback.finishRequested && !holder.finishCallback.cancelled) {
					holder.finishCallback.outer.finish();
				}
				return Unit.INSTANCE;
			}

			case 4: {
				return Boolean.valueOf(((Number) ((ImgSelectActivity) target).pickerFlag.getValue()).intValue() == 2);
			}

			default: {
				final PDFViewerActivity activity = (PDFViewerActivity) target;
				activity.resetState();
				activity.updateState(0);
				activity.processing = false;
				return null;
			}
		}
	}
}
