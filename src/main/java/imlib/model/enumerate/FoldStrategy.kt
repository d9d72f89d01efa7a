/*
 * Pairs each fold strategy with an integer code; forCode maps codes back, and anything outside 0
 * to 3 becomes Unknown.
 */
package imlib.model.enumerate

enum class FoldStrategy(val code: Int) {
    None(0),
    Child(1),
    Parent(2),
    ParentAutoFold(3),
    Unknown(-1);

    companion object {
        fun forCode(code: Int): FoldStrategy = when (code) {
            0 -> None
            1 -> Child
            2 -> Parent
            3 -> ParentAutoFold
            else -> Unknown
        }
    }
}
