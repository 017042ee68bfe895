/* Stand-in for a Firebase Installations internal under an obfuscated name the served library lacks: only the member
   that the SDK case of the merged dispatch classes calls. The served FirebaseInstallations keeps its own work. */
package com.google.firebase.installations;

/** A queued installation step; the app's cases never reach it. */
public class a_2 {
    public void b() {
    }
}
