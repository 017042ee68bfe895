/*
 * Fold step that returns the first ThreadContextElement met among the context elements, or null if
 * there is none; once the accumulator is non-null, later elements are ignored.
 */
package coroutine.jobs;

import app.functions.BinaryFunction;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.ThreadContextElement;

public final class JobFinder implements BinaryFunction {

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The accumulator must be null or a ThreadContextElement, or this cast fails.
        ThreadContextElement found = (ThreadContextElement) obj;
        CoroutineContext.Element element = (CoroutineContext.Element) obj2;
        if (found == null) {
            found = element instanceof ThreadContextElement ? (ThreadContextElement) element : null;
        }
        return found;
    }
}
