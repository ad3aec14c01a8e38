package unnamed

import android.app.Application
import android.view.ViewGroup
import com.blizzard.toolmodularui.bean.ModularInner
import java.util.AbstractMap

open class AppObject

open class AppComponent

typealias PairCallback = (Pair<ModularInner, Int>) -> Unit

/** Where an ad attaches: the container it is given. */
class AdConfig {
    var container: ViewGroup? = null
        private set

    fun attach(group: ViewGroup) {
        container = group
    }
}

object TimedItems {
    /** An entry holding the time and its text. */
    @JvmStatic
    fun create(time: Long, text: String): Map.Entry<Long, String> = AbstractMap.SimpleImmutableEntry(time, text)
}

object AppContext {
    /** The label of an installed package, from the package manager. */
    @JvmStatic
    fun getAppLabel(application: Application, packageName: String): String {
        val pm = application.packageManager
        return pm.getApplicationLabel(pm.getApplicationInfo(packageName, 0)).toString()
    }
}

object Packager {
    class Entry(@JvmField val key: String)
}

object BoolSource {
    /** Flags read by index. */
    class Reader(private vararg val flags: Boolean) {
        fun getFlag(index: Int): Boolean = flags[index]
    }
}

interface Shader {
    fun draw(context: RenderContext, values: FloatArray)

    fun prepare(context: RenderContext)
}

/** What shaders draw into; handed in by the group's caller. */
interface RenderContext
