package business.model.api

import business.me.status.ProfileStatusSnapshot
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.json.JsonElement
import library.extension.jsonUtil

/**
 * Decodes a raw transport payload to [Map] of profile-status snapshots using the initialized JSON module.
 */
object ProfileStatusMapDecoder : (JsonElement) -> Map<String, ProfileStatusSnapshot> {
    /**
     * Each JSON object key becomes a String map key. An empty object yields an empty map, and a
     * non-object element throws.
     */
    override fun invoke(data: JsonElement): Map<String, ProfileStatusSnapshot> {
        return jsonUtil.decodeFromJsonElement(MapSerializer(String.serializer(), ProfileStatusSnapshot.serializer()), data)
    }
}
