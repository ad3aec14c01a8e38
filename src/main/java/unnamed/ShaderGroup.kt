package unnamed

open class ShaderGroup(
        @JvmField val mode: Int, @JvmField val opaque: Boolean, vararg shaders: Shader) {
    /**
     * Keeps the vararg array as passed, so changes to its elements show through here. enabled
     * starts false.
     */
    @JvmField val shaders: Array<out Shader> = shaders
    @JvmField var enabled: Boolean = false

    // The base implementations always throw; subclasses provide the real behaviour.
    open fun draw(context: RenderContext, values: FloatArray) { throw NullPointerException() }
    open fun prepare(context: RenderContext) { throw NullPointerException() }
}
