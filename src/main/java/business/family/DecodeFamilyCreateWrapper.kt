/*
 * Decodes a JSON tree into a FamilyCreateWrapper through the shared jsonUtil configuration.
 */
package business.family

import kotlinx.serialization.json.JsonElement
import library.extension.jsonUtil

internal object DecodeFamilyCreateWrapper {

    operator fun invoke(data: JsonElement): FamilyCreateWrapper {
        // Input that does not fit the wrapper's shape makes kotlinx.serialization throw.
        return jsonUtil.decodeFromJsonElement(FamilyCreateWrapper.serializer(), data)
    }
}
