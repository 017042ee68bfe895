package app.messaging;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.ArrayList;

public final class MessageBus {

	public static final ArrayList<MessageListener> listeners = new ArrayList<>();
	public static MessageBus instance;
	public ListenerHandler handler;

	public static synchronized MessageBus getInstance() {
		if (instance == null) {
			MessageBus bus = new MessageBus();
			bus.handler = new ListenerHandler(Looper.getMainLooper());
			instance = bus;
		}
		return instance;
	}

	public final void broadcast(String... messages) {
		if (messages.length == 0) return;
		handler.sendMessage(handler.obtainMessage(3, messages));
	}

	public final void addListener(MessageListener listener) {
		handler.sendMessage(handler.obtainMessage(1, listener));
	}

	public final void removeListener(MessageListener listener) {
		handler.sendMessage(handler.obtainMessage(2, listener));
	}

	public static final class ListenerHandler extends Handler {

		public ListenerHandler(Looper looper) {
			super(looper);
		}

		@Override
		public final void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch(msg.what) {
				case 1:
					MessageListener addListener = (MessageListener) msg.obj;
					listeners.add(addListener);
					break;
				case 2:
					MessageListener removeListener = (MessageListener) msg.obj;
					listeners.remove(removeListener);
					break;
				case 3:
					String[] messages = (String[]) msg.obj;
					for (MessageListener listener : listeners) listener.onMessages(messages);
					break;
			}
		}
	}
}
