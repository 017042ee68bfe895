package app.callbacks2;

import fonts.FontManager;

public interface ResultCallback {
	void onResult(FontManager result);
}
