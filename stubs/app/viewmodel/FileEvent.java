/* Stand-in for an obfuscated Firebase Sessions internal (the event that its settings listener takes); only
   its type is named, by app.dispatch4.SessionEventListener. */
package app.viewmodel;

/** An event of the session. */
public final class FileEvent {
}
