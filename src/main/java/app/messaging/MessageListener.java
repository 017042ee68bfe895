package app.messaging;

public interface MessageListener {
	void onMessages(String... messages);
}
