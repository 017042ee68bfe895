/*
 * Memberless marker for parameters, methods and fields; with no retention given, reflection at
 * runtime cannot see it.
 */
package app.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

@Target({ElementType.PARAMETER, ElementType.METHOD, ElementType.FIELD})
public @interface Injectable {
}
