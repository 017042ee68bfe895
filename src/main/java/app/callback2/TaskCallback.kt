package app.callback2

interface TaskCallback {
    fun onSuccess()
    fun onComplete()
}
