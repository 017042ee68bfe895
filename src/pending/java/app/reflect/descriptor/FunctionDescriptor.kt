package app.reflect.descriptor

import app.docx.util.TypedFunction

interface FunctionDescriptor<R> : CallableDescriptor<R>, TypedFunction<R> {
    val isExternal: Boolean
    val isInfix: Boolean
    val isInline: Boolean
    val isOperator: Boolean
    override val isSuspend: Boolean
}
