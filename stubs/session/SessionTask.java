/* Stand-in for an obfuscated Firebase Sessions internal (its session subscriber), which the SDK case of the
   merged dispatch class app.docx.ui.DispatchRunnable builds; the app's cases never reach it. */
package session;

import app.dispatch4.SessionDependencies;

/** A subscriber to the session events, built on the SDK's collaborators. */
public final class SessionTask {
    public final SessionDependencies dependencies;

    public SessionTask(SessionDependencies dependencies) {
        this.dependencies = dependencies;
    }
}
