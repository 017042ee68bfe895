package app.errors

import app.util3.AppHelper

/** The error reply of a channel call: code, message and details in a list. */
fun Throwable.toErrorList(): List<*> = AppHelper.toErrorList(this)
