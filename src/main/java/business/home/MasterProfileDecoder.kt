package business.home

import business.account.model.bean.MasterProfile

import kotlinx.serialization.json.JsonElement

import library.extension.jsonUtil

/**
 * Decodes the `data` element of an API result into a [MasterProfile]
 * using the shared [jsonUtil] instance.
 */
internal data object MasterProfileDecoder : (JsonElement) -> MasterProfile {
    override fun invoke(data: JsonElement): MasterProfile {
        // Data that does not match MasterProfile throws instead of returning null.
        return jsonUtil.decodeFromJsonElement(MasterProfile.serializer(), data)
    }
}
