package app.render2;

import app.config.AppConfig;
import logging.AnalyticsLogger;
import strings.StringDecoder;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public final class ProgressHandler extends Handler {
	public final FileOpener player;
	public final ProgressListener listener;
	public final boolean verbose;

	public ProgressHandler(FileOpener player, Looper looper, ProgressListener listener, boolean verbose) {
		super(looper);
		this.player = player;
		this.listener = listener;
		this.verbose = verbose;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		int what = msg.what;
		var listener = this.listener;
		var verbose = this.verbose;
		var player = this.player;
		switch (what) {
			case 4097:
			{
				if (player.ready) return;
				if (player.scale < 0.95) {
					player.scale += 0.01f;
					if (player.scale < 0.3) {
						sendEmptyMessageDelayed(4097, 100);
					} else if (player.scale < 0.5) {
						if (AppConfig.getInstance(player.activity).word2PdfNoEnoughMemory) {
							if (player.handler != null) {
								Message message = player.handler.obtainMessage(4099);
								message.arg1 = -2;
								message.obj = new OutOfMemoryError();
								player.handler.sendMessage(message);
							}
						} else if (AppConfig.getInstance(player.activity).word2PdfUnknownError) {
							if (player.handler != null) {
								Message message = player.handler.obtainMessage(4099);
								message.arg1 = -2;
								message.obj = new RuntimeException();
								player.handler.sendMessage(message);
							}
						} else {
							sendEmptyMessageDelayed(4097, 200);
						}
					} else if (player.scale < 0.6) {
						sendEmptyMessageDelayed(4097, 1000);
					} else if (player.scale < 0.7) {
						sendEmptyMessageDelayed(4097, 3000);
					} else if (player.scale < 0.8) {
						sendEmptyMessageDelayed(4097, 5000);
					} else if (player.scale < 0.9) {
						sendEmptyMessageDelayed(4097, 10000);
					} else {
						sendEmptyMessageDelayed(4097, 18000);
					}
					if (listener != null) {
						listener.onProgressChanged(player.scale, verbose);
					}
				}
				break;
			}
			case 4098:
			{
				Float progress = (Float) msg.obj;
				player.scale = progress;
				if (listener != null) {
					listener.onProgressChanged(progress, verbose);
				}
				break;
			}
			case 4099:
			{
				if (msg.obj instanceof Throwable) {
					Throwable oom = (Throwable) msg.obj;
					AnalyticsLogger.logError(StringDecoder.decode("", "") + msg.arg1 + StringDecoder.decode("", "") + verbose + StringDecoder.decode("", "") +
																	 player.fileName + StringDecoder.decode("", "") + player.filePath, oom);
				}
				if (listener != null) {
					if (msg.obj instanceof Throwable) {
						listener.onError(verbose, (Throwable) msg.obj);
					}
				}
				break;
			}
			case 4100:
				AnalyticsLogger.logInfo(StringDecoder.decode("", "") + verbose +
																StringDecoder.decode("", "") + player.getPageCount() + StringDecoder.decode("", "") + player.fileName + StringDecoder.decode("", "") + player.filePath);
				if (listener != null) {
					listener.onStatus(player.filePath, verbose);
				}
				break;
		}
	}
}
