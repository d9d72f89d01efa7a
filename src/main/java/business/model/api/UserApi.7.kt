package business.model.api

import business.community.model.WearScenesReply
import business.me.model.TaskResult
import business.me.model.TestModel
import business.model.bean.Story
import kotlinx.serialization.json.add
import kotlinx.serialization.json.addJsonObject
import kotlinx.serialization.json.buildJsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonArray
import library.extension.requestAsListPageResultSafe
import library.extension.requestAsObjectResultSafe
import library.extension.requestAsSuccessResultSafe
import library.request.ListPage
import library.request.Result

object UserApi {

    /**
     * Wear a prop product (outfit).
     */
    suspend fun wearProduct(
        productId: String,
        subType: Int = -1,
        scene: Int = 0,
        slot: Int = -1,
        replaceProductId: String = ""
    ): Boolean = BaseAPI.path("v1/prop/wear")
        .setRawContent(buildJsonObject {
            put("product_id", productId)
            // Only the exact defaults are left out of the body. A subType of -2 or a scene of -1
            // is still sent.
            if (subType != -1) put("prop_sub_type", subType)
            if (scene != 0) put("scene", scene)
            // Any negative slot leaves the field out, but slot 0 is sent.
            if (slot >= 0) put("slot", slot)
            // An empty id means there is no replacement, so the field is left out.
            if (replaceProductId.isNotEmpty()) put("replace_product_id", replaceProductId)
        })
        .requestAsSuccessResultSafe()

    /**
     * Take off a prop product.
     */
    suspend fun unWearProduct(productId: String, subType: Int = -1, scene: Int = 0): Boolean =
        BaseAPI.path("v1/prop/un_wear")
            .setRawContent(buildJsonObject {
                put("product_id", productId)
                // These follow the same rules as wearProduct: -1 and 0 leave the fields out.
                if (subType != -1) put("prop_sub_type", subType)
                if (scene != 0) put("scene", scene)
            })
            .requestAsSuccessResultSafe()

    /**
     * 获取我的衣柜穿戴配置。
     */
    suspend fun getWearScenes(trackView: Boolean = false): Result<WearScenesReply>? =
        BaseAPI.path("v1/prop/wear_scenes")
            .apply { if (trackView) addQuery("track_view", "1") }
            .requestAsObjectResultSafe<WearScenesReply>()

    /**
     * 批量保存某场景下的佩戴列表（slot 小于 0 时按 items 顺序推断槽位）。
     */
    suspend fun saveSceneWears(
        scene: Int,
        propType: Int,
        items: List<Triple<String, Int, Int>> // productId, subType, slot
    ): Boolean =
        BaseAPI.path("v1/prop/save_scene_wears")
            .setRawContent(buildJsonObject {
                put("scene", scene)
                put("prop_type", propType)
                putJsonArray("items") {
                    items.forEachIndexed { index, (productId, subType, slot) ->
                        addJsonObject {
                            put("product_id", productId)
                            // The prop type is repeated on each item as well as at the top level
                            // of the body.
                            put("prop_type", propType)
                            // Negative sub-types, including the -1 default used elsewhere, are
                            // sent as 0, so every item carries a sub-type.
                            put("prop_sub_type", subType.coerceAtLeast(0))
                            // A negative slot falls back to the item's position in the list, so
                            // slots -1, -1, 5 are sent as 0, 1, 5. A given slot is sent as is and
                            // is not checked against the inferred ones.
                            put("slot", if (slot >= 0) slot else index)
                        }
                    }
                }
            })
            .requestAsSuccessResultSafe()

    /**
     * Update the User's school.
     */
    suspend fun updateSchool(school: String): Boolean =
        BaseAPI.path("v1/account/update_school")
            .setRawContent(
                buildJsonObject {
                    put("school", school)
                }
            )
            .requestAsSuccessResultSafe()

    /**
     * Update the User's hometown.
     */
    suspend fun updateHometown(hometown: List<String>): Boolean =
        BaseAPI.path("v1/account/update_hometown")
            .setRawContent(
                buildJsonObject {
                    // An empty list is sent as an empty array, not left out.
                    put("home_town", buildJsonArray {
                        hometown.forEach { town ->
                            add(town)
                        }
                    })
                }
            )
            .requestAsSuccessResultSafe()

    /**
     * Logout from Server.
     */
    suspend fun logout(): Boolean =
        BaseAPI.path("v1/account/logout")
            .requestAsSuccessResultSafe(true)

    /**
     * Update the User's story
     */
    suspend fun updateStory(
        story: Story
    ): Result<Story>? =
        BaseAPI.path("v1/account/update_story")
            .setRawContent(buildJsonObject {
                put("id", story.id)
                put("story_id", story.storyId)
                put("question", story.question)
                put("answer", story.answer)
            })
            .requestAsObjectResultSafe<Story>()

    /**
     * Pull tests data to home
     */
    suspend fun getTests(pageToken: String, pageSize: Int): Result<ListPage<TestModel>>? =
        BaseAPI.path("v1/config/quiz/list_banks")
            .addQuery("page_token", pageToken)
            .addQuery("page_size", pageSize)
            .requestAsListPageResultSafe<TestModel>()

    /**
     * Pull the mission list, optionally limited to a mission scope.
     */
    suspend fun getTasks(missionScope: String? = null): Result<TaskResult>? =
        BaseAPI.path("v2/mission/all")
            .apply {
                // Null leaves the parameter out, but an empty string is still sent as an empty
                // value.
                if (missionScope != null) addQuery("mission_scope", missionScope)
            }
            .requestAsObjectResultSafe<TaskResult>()

}
