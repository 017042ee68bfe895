// Stand-in: the transport runtime's creation-context factory (internals under a generic name), which the SDK
// case of PaneAwareProvider hands to ContextComponent.
package pdf.reader.helpers;

public final class ComponentConfig {
}
