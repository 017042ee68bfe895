/* Stand-in for an SDK's check of a task result under a generic name (its library is not known or served),
   for the success case of the merged app.tasks3.WpsFontListener: a missing result is refused. */
package checks;

public final class Validation {
    private Validation() {
    }

    public static void verify(Object result) {
        if (result == null) {
            throw new IllegalArgumentException("no result");
        }
    }
}
