package app.reflect.descriptor

import app.docx.util.UnitValue

interface SimpleFunctionDescriptor<R> : FunctionDescriptor<UnitValue>
