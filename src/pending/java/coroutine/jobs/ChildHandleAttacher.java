/*
 * Fold step that, for each ThreadContextElement among the context elements, passes the list's
 * handle to the element's X and attaches the element, together with the returned value, to the
 * list. Other elements are passed over. It returns the same list, so the fold keeps adding to one
 * object.
 */
package coroutine.jobs;

import app.functions.BinaryFunction;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.ThreadContextElement;

public final class ChildHandleAttacher implements BinaryFunction {

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ChildHandleList childHandleList = (ChildHandleList) obj;
        CoroutineContext.Element element = (CoroutineContext.Element) obj2;
        if (element instanceof ThreadContextElement) {
            ThreadContextElement threadElement = (ThreadContextElement) element;
            childHandleList.attach(threadElement, threadElement.X(childHandleList.handle));
        }
        return childHandleList;
    }
}
