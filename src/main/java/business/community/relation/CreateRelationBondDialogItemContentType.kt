package business.community.relation

/**
 * Every item gets a null content type, but an out-of-range index still throws.
 */
class CreateRelationBondDialogItemContentType<T>(
    private val items: List<T?>,
) : (Int) -> Any? {
            override fun invoke(index: Int): Any? {
                // Only checks the index; items have no content type.
                items[index]
                return null
            }
        }
