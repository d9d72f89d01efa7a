package business.model.api

import business.me.UpdateTagsOutcome
import business.me.UpdateTagsReply
import business.me.model.UpdatePictureModel
import business.me.status.ProfileStatusSnapshot
import business.model.bean.Tag
import java.util.concurrent.CancellationException
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.add
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.decodeFromJsonElement
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonArray
import library.extension.requestAsSuccessResultSafe
import library.extension.requestAsString
import library.http.HttpManager
import library.request.Result
import platform.util.log
import platform.util.toast

object UserApi {

	suspend fun updatePicture(index: Int, picture: UpdatePictureModel):Boolean{
		val api = BaseAPI.path("v1/account/update_picture")
		val rawBody = buildJsonObject {
			put("index", index)
			put("picture",buildJsonObject {
				put("url",picture.url)
				put("content",picture.desc)
			})
		}
		api.setRawContent(rawBody)
		return api.requestAsSuccessResultSafe()
	}

	suspend fun updateChatBackground(id: String, url: String?): Boolean {
		val api = BaseAPI.path("v1/account_conversation/set_background_url")
		val json = buildJsonObject {
			put("target_id", id)
			// A null url is sent as an empty string rather than leaving the key out.
			put("background_url", url ?: "")
		}
		api.setRawContent(json)
		return api.requestAsSuccessResultSafe()
	}

	suspend fun updateTags(
		lists: List<Tag>,
		customTags: List<String> = emptyList(),
	): UpdateTagsOutcome {
		val api = BaseAPI.path("v1/account/update_tags")
		val json = buildJsonObject {
			putJsonArray("tag_ids") {
				lists.forEach { add(it.id) }
			}
			// The custom_tags key is left out entirely when there are none, while tag_ids is
			// always sent, even as an empty array.
			if (customTags.isNotEmpty()) {
				putJsonArray("custom_tags") {
					customTags.forEach { add(it) }
				}
			}
		}
		api.setRawContent(json)
		// A failed request or parse is logged and shown as a toast; the outcome then reports no success.
		val result = try {
			HttpManager.parseResult(api.requestAsString(false), false, null) { element: JsonElement ->
				Json.decodeFromJsonElement<UpdateTagsReply>(element)
			}
		} catch (e: CancellationException) {
			// Cancellation is rethrown so the calling coroutine stops, rather than being logged
			// and toasted as a failed request.
			throw e
		} catch (e: Exception) {
			e.log()
			e.toast()
			null
		}
		return UpdateTagsOutcome(
			result != null,
			result?.data?.pendingCustomTags
				?: emptyList(),
		)
	}

	suspend fun updateTargets(lists: List<Tag>):Boolean{
		val api = BaseAPI.path("v1/account/update_targets")
		val json = buildJsonObject {
			putJsonArray("target_ids") {
				lists.forEach {
					add(it.id)
				}
			}
		}
		api.setRawContent(json)
		return api.requestAsSuccessResultSafe()

	}

	suspend fun updateLocation(locations:List<String>):Boolean{
		val api = BaseAPI.path("v1/account/update_location")
		val json = buildJsonObject {
			putJsonArray("location"){
				// When the second entry parses as an integer above 89, the list is rewritten as
				// three entries: the first entry, "90", and the amount over 90. For example, ["x",
				// "125"] becomes ["x", "90", "35"], and any entries after the second are dropped.
				// A missing or non-numeric second entry counts as 0, so the list is then sent
				// unchanged.
				when((locations.getOrNull(1)?.toIntOrNull()?:0) > 89){
					true -> {
						add(locations.getOrNull(0))
						add("90")
						add(((locations.getOrNull(1)?.toIntOrNull()?:90) - 90).toString())
					}
					else -> locations.forEach { add(it) }
				}
			}
		}
		api.setRawContent(json)
		return api.requestAsSuccessResultSafe()
	}

	suspend fun updateName(name: String):Boolean{
		val api = BaseAPI.path("v1/account/update_name")
		val json = buildJsonObject {
			put("name", name)
		}
		api.setRawContent(json)
		return api.requestAsSuccessResultSafe()
	}

	suspend fun updateMusic(musicId: String):Boolean{
		val api = BaseAPI.path("v1/account/update_music")
		val json = buildJsonObject {
			put("account_music_id", musicId)
		}
		api.setRawContent(json)
		return api.requestAsSuccessResultSafe()
	}

	suspend fun updateAboutMe(aboutMe: String):Boolean{
		val api = BaseAPI.path("v1/account/update_about_me")
		val json = buildJsonObject {
			put("about_me", aboutMe)
		}
		api.setRawContent(json)
		return api.requestAsSuccessResultSafe()
	}

	/**
	 * Sets the account's profile status.
	 */
	suspend fun updateProfileStatus(iconId: String, content: String): Result<ProfileStatusSnapshot>? {
		val api = BaseAPI.path("v1/account/update_profile_status")
		val json = buildJsonObject {
			put("icon_id", iconId)
			put("content", content)
		}
		api.setRawContent(json)
		// Returns null when the request or the parse throws, after the error is logged and shown
		// as a toast.
		return try {
			HttpManager.parseResult(api.requestAsString(false), false, null) { element: JsonElement ->
				Json.decodeFromJsonElement<ProfileStatusSnapshot>(element)
			}
		} catch (e: CancellationException) {
			throw e
		} catch (e: Exception) {
			e.log()
			e.toast()
			null
		}
	}

	/**
	 * Batch fetches the status of the listed accounts.
	 */
	suspend fun batchGetProfileStatus(accountIds: List<String>): Result<Map<String, ProfileStatusSnapshot?>>? {
		val api = BaseAPI.path("v1/account/batch_get_profile_status")
		// Each id becomes its own repeated account_ids query parameter, so an empty list sends no
		// ids at all.
		accountIds.forEach { api.addQuery("account_ids", it) }
		return try {
			HttpManager.parseResult(api.requestAsString(false), false, null) { element: JsonElement ->
				Json.decodeFromJsonElement<Map<String, ProfileStatusSnapshot?>>(element)
			}
		} catch (e: CancellationException) {
			throw e
		} catch (e: Exception) {
			// Unlike the update calls, a failure here is only logged and never shown as a toast.
			e.log()
			null
		}
	}

	suspend fun updateHeight(height: Int):Boolean{
		val api = BaseAPI.path("v1/account/update_height")
		val json = buildJsonObject {
			put("height", height)
		}
		api.setRawContent(json)
		return api.requestAsSuccessResultSafe()
	}

	suspend fun updateProfession(profession: String):Boolean{
		val api = BaseAPI.path("v1/account/update_profession")
		val json = buildJsonObject {
			put("profession", profession)
		}
		api.setRawContent(json)
		return api.requestAsSuccessResultSafe()
	}

	suspend fun updateCompany(company: String):Boolean{
		val api = BaseAPI.path("v1/account/update_company")
		val json = buildJsonObject {
			put("company", company)
		}
		api.setRawContent(json)
		return api.requestAsSuccessResultSafe()
	}

	suspend fun updateAvatar(avatar: String):Boolean{
		val api = BaseAPI.path("v1/account/update_avatar")
		val json = buildJsonObject {
			put("avatar_url", avatar)
		}
		api.setRawContent(json)
		return api.requestAsSuccessResultSafe()
	}
}
