package app.reflect.descriptor

interface PropertyDescriptor<R> : CallableDescriptor<R> {
    val isConst: Boolean
    val isLateinit: Boolean
    interface PropertyGetterDescriptor<R> : FunctionDescriptor<R>
}
