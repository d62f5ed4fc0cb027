package devtools

import timber.log.Timber

/** Planted outside PROD: every log line also goes to standard output, for runs on a desktop JVM. */
object DevTree : Timber.Tree() {
    override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
        println("${tag ?: "-"}: $message")
        t?.printStackTrace(System.out)
    }
}
