package app.dispatch;

import app.dialog.SecondaryIndexPoster;
import media.uri.BitmapRotator;
import app.tasks2.TaskRunnable;

import debug.DebugLogger;
import strings.StringDecoder;
import views.HintViewHolder;

import word.office.pelrevik.document.docx.reader.LicenseCheckTask;
import word.office.docxviewer.document.docx.reader.billing.BillingUtils;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.inmobi.ads.AdMetaInfo;
import com.inmobi.media.Hd;
import com.inmobi.media.Ma_2;
import com.inmobi.media.V8;
import com.inmobi.media.l9_2;
import com.inmobi.media.v6_2;
import com.inmobi.media.za_2;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Objects;
import java.util.concurrent.ExecutorService;

import lib.android.pdfeditor.viewer.PDFPreviewActivity;

import word.office.pelrevik.document.docx.reader.ui.viewer.pdf.PDFViewerActivity;

public final class ActionRunnable implements Runnable {
	public final int kind;
	public final Object target;
	public final Object argument;

	public ActionRunnable(int kind, Object target, Object argument) {
		this.kind = kind;
		this.target = target;
		this.argument = argument;
	}

	@Override
	public final void run() {
		switch (this.kind) {
			case 0: {
				BaseDocumentActivity activity = (BaseDocumentActivity) this.target;
				ExecutorService executor = (ExecutorService) this.argument;
				// Polls until all-files access is granted, then notifies on the main thread.
				while (!Thread.currentThread().isInterrupted()) {
					boolean granted = false;
					try {
						granted = Environment.isExternalStorageManager();
					} catch (Throwable t) {
					}
					if (!granted) {
						synchronized (executor) {
							try {
								executor.wait(200L);
							} catch (InterruptedException e) {
								Thread.currentThread().interrupt();
								return;
							}
							continue;
						}
					}
					activity.mainHandler.post(new TaskRunnable(activity, 1));
					break;
				}
				return;
			}
			case 1: {
				SecondaryIndexPoster poster = (SecondaryIndexPoster) this.target;
				Integer status = (Integer) this.argument;
				switch (status) {
					case 0:
						poster.owner.setStatus(0);
						break;

					case 1:
						poster.owner.setStatus(1);
						break;

					case 2:
						poster.owner.setStatus(0);
						break;

					case 3:
						poster.owner.setStatus(2);
						break;
				}
				return;
			}
			case 2: {
				PDFPreviewActivity previewActivity = (PDFPreviewActivity) this.target;
				previewActivity.onResultReady((String) this.argument);
				return;
			}
			case 3: {
				TextView hintView = ((HintViewHolder) this.target).textView;
				if (hintView != null) {
					hintView.setHintTextColor(ContextCompat.getColor((Activity) this.argument, 2131099847));
				}
				return;
			}
			case 4: {
				Intent intent = (Intent) this.target;
				Context context = (Context) this.argument;
				Hd.a(intent, context);
				return;
			}
			case 5: {
				Ma_2 media = (Ma_2) this.target;
				za_2 mediaArgument = (za_2) this.argument;
				Ma_2.a(media, mediaArgument);
				return;
			}
			case 6: {
				V8 adUnit = (V8) this.target;
				AdMetaInfo adMetaInfo = (AdMetaInfo) this.argument;
				V8.x(adUnit, adMetaInfo);
				return;
			}
			case 7: {
				l9_2 uriHandler = (l9_2) this.target;
				Uri uri = (Uri) this.argument;
				l9_2.a(uriHandler, uri);
				return;
			}
			case 8: {
				v6_2 textHandler = (v6_2) this.target;
				String text = (String) this.argument;
				v6_2.c(textHandler, text);
				return;
			}
			case 9: {
				((ValueAnimator) this.target).start();
				((ValueAnimator) this.argument).start();
				return;
			}
			case 10: {
				// Stores the Date header of the first server that answers, together with the elapsed realtime.
				long serverTime = -1L;
				Context context = (Context) this.target;
				LicenseCheckTask callback = (LicenseCheckTask) this.argument;
				String[] urls = BillingUtils.serverUrls;
				int length = urls.length;
				int index = 0;
				while (true) {
					if (index >= length || serverTime > 0L) {
						if (serverTime > 0L) {
							SharedPreferences preferences = context.getSharedPreferences(BillingUtils.prefsName, 0);
							long elapsedRealtime = SystemClock.elapsedRealtime();
							preferences.edit().putLong(BillingUtils.keyBaseTime, serverTime).putLong(BillingUtils.keyBaseElapsed, elapsedRealtime).apply();
						}
						callback.onFinished();
						return;
					}
					String url = urls[index];
					HttpURLConnection connection = null;
					long date;
					try {
						connection = (HttpURLConnection) (new URL(url)).openConnection();
						connection.setInstanceFollowRedirects(false);
						connection.setUseCaches(false);
						connection.setConnectTimeout(500);
						connection.setReadTimeout(500);
						connection.setRequestMethod(StringDecoder.decode("", ""));
						connection.setRequestProperty(StringDecoder.decode("", ""), BillingUtils.headerValue);
						connection.setRequestProperty(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
						connection.setRequestProperty(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
						connection.connect();
						date = connection.getHeaderFieldDate(StringDecoder.decode("", ""), -1L);
					} catch (Throwable error) {
						try {
							StringDecoder.decode("", "");
							error.getMessage();
							error.printStackTrace();
						} catch (Throwable logError) {
							if (connection != null) {
								try {
									connection.disconnect();
								} catch (Throwable disconnectError) {
									StringDecoder.decode("", "");
									disconnectError.getMessage();
									disconnectError.printStackTrace();
								}
							}
							throw logError;
						}
						if (connection != null) {
							try {
								connection.disconnect();
							} catch (Throwable disconnectError) {
								StringDecoder.decode("", "");
								disconnectError.getMessage();
								disconnectError.printStackTrace();
							}
						}
						++index;
						continue;
					}
					if (date > 0L) {
						try {
							connection.disconnect();
						} catch (Throwable disconnectError) {
							StringDecoder.decode("", "");
							disconnectError.getMessage();
							disconnectError.printStackTrace();
						}
						serverTime = date;
					} else {
						try {
							connection.disconnect();
						} catch (Throwable disconnectError) {
							StringDecoder.decode("", "");
							disconnectError.getMessage();
							disconnectError.printStackTrace();
						}
					}

					++index;
				}
			}

			case 11: {
				PDFViewerActivity activity = (PDFViewerActivity) this.target;
				Uri uri = (Uri) this.argument;
				String filePath = BitmapRotator.getPathFromUri(activity, uri);
				StringDecoder.decode("", "");
				DebugLogger.log();
				if (filePath != null) {
					activity.runOnUiThread(new ActionRunnable(12, activity, filePath));
				}
				return;
			}
			default: {
				final PDFViewerActivity activity = (PDFViewerActivity) this.target;
				if (activity.fileHandler != null && activity.fileListener != null) {
					ArrayList<String> docxFilePaths = new ArrayList<>();
					docxFilePaths.add((String) this.argument);
					StringDecoder.decode("", "");
					DebugLogger.log();
					activity.fileHandler.handleFiles(docxFilePaths, activity.fileListener);
				} else {
					StringDecoder.decode("", "");
					Objects.toString(activity.fileHandler);
					StringDecoder.decode("", "");
					Objects.toString(activity.fileListener);
					StringDecoder.decode("", "");
					DebugLogger.log();
				}
			}
		}
	}
}
