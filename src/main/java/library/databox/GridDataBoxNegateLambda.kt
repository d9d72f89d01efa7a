/*
 * A suspending function object that returns the logical negation of its Boolean argument.
 */
package library.databox

/**
 * 对布尔值取反
 */
internal class GridDataBoxNegateLambda : suspend (Boolean) -> Boolean {
    override suspend fun invoke(value: Boolean): Boolean {
        return !value
    }
}
