package app.callback2

interface TaskListener {
    fun onSuccess()
    fun onComplete()
}
