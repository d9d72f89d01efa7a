package business.model.api

import business.me.model.Profession
import business.me.model.ProfileModel
import business.me.model.UpdatePictureModel
import business.model.bean.Music
import business.model.bean.Story
import business.model.bean.Tag
import java.util.concurrent.CancellationException
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.add
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.decodeFromJsonElement
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonArray
import library.extension.requestAsString
import library.extension.requestAsSuccessResultSafe
import library.http.HttpManager
import library.request.ListPage
import library.request.Result
import platform.util.log
import platform.util.toast

// Each request builds its path and query, sends it, and parses the response;
// failures are logged and shown as a toast.
object UserApi {

	suspend fun getProfile(
		accountId: String,
		keys: List<String>,
		isSimple: Boolean
	): Result<ProfileModel>? {
		return try {
			BaseAPI.path("v1/account/profile")
				.addQuery("account_id", accountId)
				.addQuery("is_simple", isSimple)
				.addQueriesCombined("keys", keys, "&keys=")
				.requestAsString(false)
				.let {
					HttpManager.parseResult(it, false, null) { element: JsonElement ->
						Json.decodeFromJsonElement<ProfileModel>(element)
					}
				}
		}
		catch (e: CancellationException) {
			// Cancellation has to be rethrown, or the generic catch below would treat it as a
			// failure: the cancelled coroutine would log, toast and return null instead of
			// stopping. CancellationException is an Exception, so this clause must stay first.
			throw e
		}
		catch (e: Exception) {
			e.log()
			e.toast()
			// Null means the request failed and the user has already been told, so callers should
			// not show a second message.
			null
		}
	}

	/**
	 * Unlike the getters, this adds no catch of its own and returns whatever
	 * requestAsSuccessResultSafe gives.
	 */
	suspend fun addFriend(accountId: String): Boolean? {
		return BaseAPI.path("v1/relation/friend/add")
			.setRawContent(buildJsonObject { put("account_id", accountId) })
			.requestAsSuccessResultSafe()
	}

	suspend fun getRandomStories(): Result<List<Story>>? {
		return try {
			BaseAPI.path("v1/config/story/random_list")
				.requestAsString(false)
				.let {
					HttpManager.parseResult(it, false, null) { element: JsonElement ->
						Json.decodeFromJsonElement<List<Story>>(element)
					}
				}
		}
		catch (e: CancellationException) {
			// Rethrown for the same reason as in getProfile, so cancellation propagates.
			throw e
		}
		catch (e: Exception) {
			e.log()
			e.toast()
			null
		}
	}

	suspend fun getProfessions(parentId: String, pageToken: String, pageSize: Int): Result<ListPage<Profession>>? {
		return try {
			BaseAPI.path("v1/config/profession/list")
				.addQuery("page_token", pageToken)
				.addQuery("page_size", pageSize)
				.addQuery("parent_id", parentId)
				.requestAsString(false)
				.let {
					HttpManager.parseResult(it, false, null) { element: JsonElement ->
						Json.decodeFromJsonElement<ListPage<Profession>>(element)
					}
				}
		}
		catch (e: CancellationException) {
			throw e
		}
		catch (e: Exception) {
			e.log()
			e.toast()
			null
		}
	}

	suspend fun getTabs(type: String, pageToken: String, pageSize: Int): Result<ListPage<Tag>>? {
		return try {
			BaseAPI.path("v1/config/tag/list")
				.addQuery("tag_type_id", type)
				.addQuery("page_token", pageToken)
				.addQuery("page_size", pageSize)
				.requestAsString(false)
				.let {
					HttpManager.parseResult(it, false, null) { element: JsonElement ->
						Json.decodeFromJsonElement<ListPage<Tag>>(element)
					}
				}
		}
		catch (e: CancellationException) {
			throw e
		}
		catch (e: Exception) {
			e.log()
			e.toast()
			null
		}
	}

	suspend fun getMusics(name: String, pageToken: String, pageSize: Int): Result<ListPage<Music>>? {
		return try {
			BaseAPI.path("v1/config/music/list")
				.addQuery("name", name)
				.addQuery("page_token", pageToken)
				.addQuery("page_size", pageSize)
				.requestAsString(false)
				.let {
					HttpManager.parseResult(it, false, null) { element: JsonElement ->
						Json.decodeFromJsonElement<ListPage<Music>>(element)
					}
				}
		}
		catch (e: CancellationException) {
			throw e
		}
		catch (e: Exception) {
			e.log()
			e.toast()
			null
		}
	}

	suspend fun updatePictures(lists: List<UpdatePictureModel>): Boolean? {
		return BaseAPI.path("v1/account/update_pictures")
			.setRawContent(buildJsonObject {
				// An empty list still sends "pictures", as an empty array.
				putJsonArray("pictures") {
					lists.forEach { model ->
						add(buildJsonObject {
							put("url", model.url)
							// The model's desc is sent under the "content" key.
							put("content", model.desc)
						})
					}
				}
			})
			.requestAsSuccessResultSafe()
	}

}
