/*
 * Abstract base class that gives each subclass one public BoolHolder field named sink.
 */
package app.events;

import app.archive.BoolHolder;

public abstract class AbstractEventSink {

    public BoolHolder sink;
}
