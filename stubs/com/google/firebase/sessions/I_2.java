// Stand-in: an obfuscated internal class of Firebase Sessions (the served firebase-sessions keeps its own),
// which the SDK case of the merged dispatch class pdf.reader.helpers.PaneAwareProvider hands on.
package com.google.firebase.sessions;

public final class I_2 {
}
