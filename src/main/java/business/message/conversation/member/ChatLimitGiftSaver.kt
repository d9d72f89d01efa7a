/*
 * Saves a product list as a JSON string for Compose saveable state, and restores it through
 * ChatLimitGiftRestorer.
 */
package business.message.conversation.member

import androidx.compose.runtime.saveable.Saver

import business.model.bean.ProductModel

import kotlinx.serialization.encodeToString

import library.extension.jsonUtil

internal object ChatLimitGiftSaver : Saver<List<ProductModel>, Any> by Saver(
    save = {
        try {
            jsonUtil.encodeToString(it)
        } catch (e: Exception) {
            e.printStackTrace()
            // A null from save means nothing is stored for this value.
            null
        }
    },
    restore = ChatLimitGiftRestorer
)
