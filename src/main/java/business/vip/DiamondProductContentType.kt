package business.vip

import business.model.bean.ProductModel

class DiamondProductContentType(
    private val items: List<ProductModel>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        // Only the bounds check of the lookup matters; every item shares one content type.
        items[index]
        // Null is a valid type, so every item can reuse any other's composition.
        return null
    }
}
