/*
 * Builds components that provide LibraryInfo. The version is either fixed up front or computed
 * from a Context when the component's factory runs.
 */
package app.bridge;

import app.components.Dependency;

import app.factories.ConstantFactory;

import android.content.Context;

public final class LibraryVersionComponent {
    public interface ContextVersionProvider<Type> {
        String getVersion(Context context);
    }

    public static app.components.BaseFont<?> createComponent(String libraryName, String version) {
        // A null version throws here, at component creation, through the LibraryVersion
        // constructor.
        LibraryInfo libraryInfo = new LibraryVersion(libraryName, version);
        app.components.BaseFont.Builder builder = app.components.BaseFont.builder(LibraryInfo.class);
        builder.kind = 1;
        builder.factory = new ConstantFactory(libraryInfo, 2);
        return builder.build();
    }

    public static app.components.BaseFont<?> createComponentWithContext(String artifactName, ContextVersionProvider<Context> provider) {
        app.components.BaseFont.Builder builder = app.components.BaseFont.builder(LibraryInfo.class);
        builder.kind = 1;
        // The declared Context dependency is what lets VersionInitTask.createVersion fetch a
        // Context from its container. The artifact name and the provider end up in that task's
        // target and source fields.
        builder.dependency(Dependency.of(Context.class));
        builder.factory = new VersionInitTask(artifactName, provider);
        return builder.build();
    }
}
