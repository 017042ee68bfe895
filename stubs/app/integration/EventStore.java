/* Stand-in for an obfuscated Firebase Sessions internal (the event publisher that its collaborators carry);
   only its type is named, by app.dispatch4.SessionDependencies. */
package app.integration;

/** Publishes the session events. */
public interface EventStore {
}
