/*
 * Maps a list index to the content type computed for that item.
 */
package business.find

private class ItemsContentTypeAt(
  private val contentType : (Any?) -> Any?,
  private val items: List<*>,
) : (Int) -> Any? {
  override fun invoke(index : Int): Any? {
    val item = items[index]
    return contentType(item)
  }
}
