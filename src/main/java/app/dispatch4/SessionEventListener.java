/*
 * Callback contract that receives a FileEvent with an int limit, optionally with a boolean flag.
 */
package app.dispatch4;

import app.viewmodel.FileEvent;

public interface SessionEventListener {

    public void onEvent(FileEvent event, int limit);

    public void onEventWithFlag(FileEvent event, int limit, boolean flag);

}
