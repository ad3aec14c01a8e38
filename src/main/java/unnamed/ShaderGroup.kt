package unnamed

open class ShaderGroup(
        @JvmField val mode: Int, @JvmField val opaque: Boolean, vararg shaders: Shader) {
    /**
     * Keeps the vararg array as passed, so changes to its elements show through here. enabled
     * starts false.
     */
    @JvmField val shaders: Array<out Shader> = shaders
    @JvmField var enabled: Boolean = false

    // Each call is handed on to the group's shaders, in order.
    open fun draw(context: RenderContext, values: FloatArray) { shaders.forEach { it.draw(context, values) } }
    open fun prepare(context: RenderContext) { shaders.forEach { it.prepare(context) } }
}
