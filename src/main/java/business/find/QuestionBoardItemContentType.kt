package business.find

import business.find.bean.AskPlanetQuestion

private class QuestionBoardItemContentType(
    private val items: List<AskPlanetQuestion?>
) : (Int) -> Any? {
    // All items share the same (null) content type
    override fun invoke(index: Int): Any? {
        // The lookup keeps out-of-range indexes throwing even though every result is null.
        items[index]
        return null
    }
}
