package app.crash;

/** The crash reporter's native-crash part, once the provider that brings it has it ready. */
public interface NativeComponent {
}
