/*
 * Checks that a ShaderGroup hands prepare and then draw to each of its shaders in array order with
 * the same values array, and that a group built with 1 and true still reports enabled as false.
 */
package unnamed

import org.junit.Assert.assertEquals
import org.junit.Test

class ShaderGroupTest {
    @Test
    fun aGroupHandsDrawAndPrepareToItsShadersInOrder() {
        val calls = ArrayList<String>()
        fun shader(name: String) = object : Shader {
            override fun draw(context: RenderContext, values: FloatArray) { calls += "draw $name ${values[0]}" }
            override fun prepare(context: RenderContext) { calls += "prepare $name" }
        }
        val shaders = arrayOf(shader("a"), shader("b"))
        val group = ShaderGroup(1, true, *shaders)
        val context = object : RenderContext {}
        group.prepare(context)
        group.draw(context, floatArrayOf(0.5f))
        assertEquals(listOf("prepare a", "prepare b", "draw a 0.5", "draw b 0.5"), calls)
        assertEquals(false, group.enabled)
    }
}
