/*
 * Restores a product list from saved state by decoding a non-empty JSON string; anything else
 * gives null.
 */
package business.message.conversation.member

import business.model.bean.ProductModel

import library.extension.jsonUtil

internal val ChatLimitGiftRestorer: (Any) -> List<ProductModel>? = { restored ->
    try {
        val value = restored as? String
        value?.takeIf { v -> v.isNotEmpty() }?.let { v ->
            jsonUtil.decodeFromString<List<ProductModel>>(v)
        }
    } catch (e: Exception) {
        // Decoding errors are swallowed, so malformed text restores as null.
        null
    }
}
