package app.listener2

interface SeekBarCallback {
    fun onProgressChanged(progress: Int, fromUser: Boolean)
}
