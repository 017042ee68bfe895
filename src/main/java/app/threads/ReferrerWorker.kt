package app.threads

/** Runs the attribution work off the main thread. */
class ReferrerWorker(task: Runnable) : Thread(task, "referrer")
