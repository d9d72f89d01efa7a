/*
 * Voice-like notification content that also carries an optional gift product.
 */
package imlib.model.content.notification

import business.model.bean.ProductModel
import kotlinx.serialization.Serializable

@Serializable
class VoiceGiftContent : VoiceLikeContent() {
    var gift: ProductModel? = null
}
