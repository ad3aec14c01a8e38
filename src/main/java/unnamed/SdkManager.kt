package unnamed

/** The SDK's config; handle reports values to the log when its show-log switch is on. */
object SdkManager {
    private val config = Config()

    @JvmStatic
    fun getConfig(): Config = config

    @JvmStatic
    fun handle(value: Any?) {
        if (config.getShowLog()) StringLookup.log(value.toString())
    }

    class Config {
        @JvmField var showLog = false

        fun getShowLog(): Boolean = showLog
    }
}
