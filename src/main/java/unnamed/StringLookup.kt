package unnamed

import android.util.Log

/** The app's string table and debug log. Its strings stay as the code gives them: decode hands them back unchanged. */
object StringLookup {
    @JvmStatic
    fun decode(encoded: String): String = encoded

    @JvmStatic
    fun log(message: String) {
        Log.d("unnamed", message)
    }
}

typealias StringCodec = StringLookup
