// Stand-in: an obfuscated internal class of Firebase Sessions (the served firebase-sessions keeps its own),
// which the SDK case of the merged dispatch class pdf.reader.helpers.PaneAwareProvider builds from two others.
package com.google.firebase.sessions;

public final class B_2 {
    public final I_2 first;
    public final K_2 second;

    public B_2(I_2 first, K_2 second) {
        this.first = first;
        this.second = second;
    }
}
