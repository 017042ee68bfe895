package app.events2;

public interface AdListener {
	void onMessage(String key, String value, boolean success);
	void onStep(int stepcount, boolean success);
	void onCancel();
}
