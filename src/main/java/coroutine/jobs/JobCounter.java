/*
 * Fold step over coroutine context elements that counts ThreadContextElement entries and keeps a
 * lone match as the element itself. Starting from 0, one match gives that element, a second gives
 * 2 and a third gives 3, while other elements pass the accumulator through unchanged.
 */
package coroutine.jobs;

import app.functions.BinaryFunction;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.ThreadContextElement;

public final class JobCounter implements BinaryFunction {

    @Override
    public final Object invoke(Object obj, Object obj2) {
        CoroutineContext.Element element = (CoroutineContext.Element) obj2;
        Object result = obj;
        if (element instanceof ThreadContextElement) {
            // A non-Integer accumulator, such as an element kept by an earlier step, counts as 1.
            Integer count = obj instanceof Integer ? (Integer) obj : null;
            int intValue = count != null ? count.intValue() : 1;
            if (intValue != 0) {
                result = Integer.valueOf(intValue + 1);
            } else {
                result = element;
            }
        }
        return result;
    }
}
