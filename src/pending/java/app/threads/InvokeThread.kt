package app.threads

import app.functions.NullaryFunction
import app.docx.util.UnitValue

class InvokeThread(
    val action: NullaryFunction<UnitValue>) : Thread() {

    override fun run() {
        action.invoke()
    }
}
