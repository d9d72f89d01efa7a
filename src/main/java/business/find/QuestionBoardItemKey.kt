/*
 * Turns a key function taking index and question into an index-only key function.
 */
package business.find

import business.find.bean.AskPlanetQuestion

private class QuestionBoardItemKey(
    private val key: (Int, AskPlanetQuestion?) -> Any,
    private val items: List<AskPlanetQuestion?>
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(index, items[index])
}
