/*
 * Narrows FunctionDescriptor to descriptors of functions whose result type is Unit.
 */
package app.reflect.descriptor


interface SimpleFunctionDescriptor<R> : FunctionDescriptor<Unit>
