package pdf.pdfreader.viewer.editor.free.billing.exception

class BillingException(val errorCode: Int, message: String) : RuntimeException(message) {
    init {
        toString()
    }

    override fun toString(): String {
        return "errorCode: $errorCode ${super.toString()}"
    }

    companion object
}
