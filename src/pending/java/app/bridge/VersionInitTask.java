/*
 * Serves as a component factory and as two result callbacks, each reading the two stored objects
 * as different types. In the factory role, target holds the library name and source holds the
 * context-based version provider.
 */
package app.bridge;

import app.components.ComponentFactory;
import app.components.DocumentChangeTask;

import app.dispatch4.ExecuteTask;

import app.files2.PanelHost;

import app.guard.BaseFont;

import app.launch.LaunchParams;
import app.launch.ResultSource;

import app.results.QueryResult;

import android.content.Context;

import word.office.pelrevik.document.docx.reader.ui.SplashAct;

public final class VersionInitTask implements ComponentFactory, BaseFont.Callback, ResultSource.Listener {
    public final Object source;
    public final Object target;

    /**
     * The first argument is stored in target and the second in source, whatever their parameter
     * names say.
     */
    public VersionInitTask(Object versionProvider, Object libraryVersionComponent) {
        this.target = versionProvider;
        this.source = libraryVersionComponent;
    }

    @Override
    public void onResult(QueryResult result) {
        SplashAct splashAct = (SplashAct) this.target;
        SplashAct targetAct = (SplashAct) this.source;
        // A null or invalid result is ignored. Otherwise its code is passed on together with the
        // source activity.
        if (result != null && PanelHost.isValid(result)) {
            int nextInt = result.getCode();
            kotlinx.coroutines.e_2.b(splashAct, null, null, new LaunchParams(targetAct, nextInt, null), 3);
        }
    }

    @Override
    public Object createVersion(DocumentChangeTask container) {
        String name = (String) this.target;

        // The container must offer a Context, which the component built with a context provider
        // declares as a dependency.
        Context context = container.get(Context.class);
        String version = ((LibraryVersionComponent.ContextVersionProvider) this.source).getVersion(context);
        // A null version from the provider makes this throw NullPointerException.
        return new LibraryVersion(name, version);
    }

    @Override
    public Object getData() {
        ExecuteTask job = (ExecuteTask) this.target;
        // Records every element of source into the job's store and always returns null.
        job.store.recordAll((Iterable) this.source);
        return null;
    }
}
