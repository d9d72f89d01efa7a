/*
 * Serializable bean carrying a single mutable question string, empty by default.
 */
package business.message.model.bean

import kotlinx.serialization.Serializable

/**
 * The default value lets decoding succeed when question is absent.
 */
@Serializable
class Greet {
    //问候语
    var question = ""
}
