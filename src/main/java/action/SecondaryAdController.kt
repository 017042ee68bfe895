package action

import app.listener.EmptyCallback

/** The listener that the reward screen's error dialog holds; the dialog calls nothing on it. */
class SecondaryAdController(val kind: Int) : EmptyCallback
