package app.threads

import app.functions.NullaryFunction

class InvokeThread(
    val action: NullaryFunction<Unit>) : Thread() {

    override fun run() {
        action.invoke()
    }
}
