/*
 * A function object that ignores its non-null argument and always returns null.
 */
package library.databox

/**
 * 始终返回 null
 */
internal object GridDataBoxNullFirst : Function1<Any, Nothing?> {
    override fun invoke(it: Any): Nothing? {
        return null
    }
}
