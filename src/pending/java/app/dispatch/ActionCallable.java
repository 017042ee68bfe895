package app.dispatch;

import kotlin.Unit;
import app.functions.NullaryFunction;

import holder.DialogHolder;

import androidx.work.impl.C_2;
import androidx.work.impl.WorkDatabase;
import androidx.work.impl.r_2;
import androidx.work.impl.v;
import androidx.work.impl.utils.c_2;
import androidx.work.impl.utils.d_2;

import com.google.android.spw.system.h_2;

import java.util.HashSet;
import java.util.Iterator;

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
				v continuation = (v) target;
				// Rejects continuations whose ids appear among their own prerequisites.
				boolean hasCycles = true;
				HashSet visited = new HashSet<>();
				visited.addAll(continuation.d);
				HashSet prerequisites = v.A(continuation);
				Iterator iterator = visited.iterator();
				do {
					if (!iterator.hasNext()) {
						visited.removeAll(continuation.d);
						hasCycles = false;
						break;
					}
				} while (!prerequisites.contains((String) iterator.next()));
				if (hasCycles) {
					throw new IllegalStateException("WorkContinuation has cycles (" + continuation + ")");
				}
				C_2 workManager = continuation.a;
				WorkDatabase database = workManager.c;
				androidx.work.a_2 configuration = workManager.b;
				database.c();
				boolean needsScheduling;
				try {
					d_2.a(database, configuration, continuation);
					needsScheduling = c_2.a(continuation);
					database.n();
				} finally {
					database.j();
				}
				if (needsScheduling) {
					r_2.b(configuration, workManager.c, workManager.e);
				}
				return Unit.INSTANCE;
			}

			case 2:
				return ((h_2) target).g();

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
