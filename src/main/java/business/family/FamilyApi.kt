/*
 * Wraps the family endpoints in suspend functions, each building one request from BaseAPI.path and
 * returning the decoded outcome. Reads put their arguments in query parameters. Paged lists hand
 * the builder to BaseAPI.getPage with a page token and size. Writes attach a JSON object made with
 * buildJsonObject via setRawContent. Calls that return data go through requestAsObjectResultSafe
 * and unwrap its data field, so they yield null, or an empty list, when the result or the needed
 * field is null. Calls with no payload return the Boolean from requestAsSuccessResultSafe, and
 * since the object keeps no state the calls can run in any order.
 */
package business.family

import business.model.api.BaseAPI
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import library.extension.requestAsObjectResultSafe
import library.extension.requestAsSuccessResultSafe

object FamilyApi {

    suspend fun listRanks(
        rankTimeType: String,
        pageToken: String? = null,
        pageSize: Int = 30,
        previous: Boolean = false,
    ): FamilyRanksPage? {
        val builder = BaseAPI.path("v1/family/list_ranks")
            .addQuery("rank_time_type", rankTimeType)
            .apply { if (previous) addQuery("previous", "true") }
        // getPage receives the builder already carrying rank_time_type, plus the caller's token
        // and size; the defaults pass a null pageToken and a size of 30.
        return BaseAPI.getPage(builder, pageToken, pageSize)
            .requestAsObjectResultSafe<FamilyRanksPage>()
            ?.data
    }

    suspend fun getDetail(familyId: String): FamilyDetailWrapper? {
        return BaseAPI.path("v1/family/detail")
            .addQuery("family_id", familyId)
            .requestAsObjectResultSafe<FamilyDetailWrapper>()
            ?.data
    }

    /**
     * Decodes the same FamilyCreateWrapper as getMine and returns its nested family, so null
     * covers a missing result, missing data or a missing family alike, and callers cannot tell
     * these apart.
     */
    suspend fun getByTeam(teamId: String): Family? {
        return BaseAPI.path("v1/family/by_team")
            .addQuery("team_id", teamId)
            .requestAsObjectResultSafe<FamilyCreateWrapper>()
            ?.data?.family
    }

    suspend fun getMine(): Family? {
        return BaseAPI.path("v1/family/mine")
            .requestAsObjectResultSafe<FamilyCreateWrapper>()
            ?.data?.family
    }

    suspend fun getByAccount(accountId: String): FamilyByAccount? {
        return BaseAPI.path("v1/family/by_account")
            .addQuery("account_id", accountId)
            .requestAsObjectResultSafe<FamilyByAccount>()
            ?.data
    }

    /**
     * orEmpty turns a null result, data or avatarUrls into an empty list, so a failed call and a
     * family with no passed avatars both return an empty list.
     */
    suspend fun getPassedAvatars(familyId: String): List<String> {
        return BaseAPI.path("v1/family/passed_avatars")
            .addQuery("family_id", familyId)
            .requestAsObjectResultSafe<FamilyPassedAvatarsWrapper>()
            ?.data?.avatarUrls.orEmpty()
    }

    suspend fun list(
        keyword: String? = null,
        pageToken: String? = null,
        pageSize: Int = 20,
    ): FamilyListPage? {
        val builder = BaseAPI.path("v1/family/list")
            .apply { if (!keyword.isNullOrEmpty()) addQuery("keyword", keyword) }
        return BaseAPI.getPage(builder, pageToken, pageSize)
            .requestAsObjectResultSafe<FamilyListPage>()
            ?.data
    }

    suspend fun listMembers(
        familyId: String,
        pageToken: String? = null,
        pageSize: Int = 50,
    ): FamilyMemberListPage? {
        val builder = BaseAPI.path("v1/family/members")
            .addQuery("family_id", familyId)
        return BaseAPI.getPage(builder, pageToken, pageSize)
            .requestAsObjectResultSafe<FamilyMemberListPage>()
            ?.data
    }

    suspend fun listDynamics(
        familyId: String,
        pageToken: String? = null,
        pageSize: Int = 50,
    ): FamilyDynamicListPage? {
        val builder = BaseAPI.path("v1/family/dynamics")
            .addQuery("family_id", familyId)
        return BaseAPI.getPage(builder, pageToken, pageSize)
            .requestAsObjectResultSafe<FamilyDynamicListPage>()
            ?.data
    }

    suspend fun listTasks(familyId: String): FamilyTasksReply? {
        return BaseAPI.path("v1/family/tasks")
            .addQuery("family_id", familyId)
            .requestAsObjectResultSafe<FamilyTasksReply>()
            ?.data
    }

    /**
     * The body is {"family_id": familyId, "task_type": taskType}; the Boolean is whatever
     * requestAsSuccessResultSafe reports, and no data is read back.
     */
    suspend fun claimTask(familyId: String, taskType: String): Boolean {
        val body = buildJsonObject {
            put("family_id", familyId)
            put("task_type", taskType)
        }
        return BaseAPI.path("v1/family/tasks/claim")
            .setRawContent(body)
            .requestAsSuccessResultSafe()
    }

    suspend fun join(familyId: String): Boolean {
        val body = buildJsonObject { put("family_id", familyId) }
        return BaseAPI.path("v1/family/join")
            .setRawContent(body)
            .requestAsSuccessResultSafe()
    }

    /**
     * Unlike join, which yields only a Boolean, this returns the decoded FamilyJoinResult; an
     * empty content, the default, is left out of the body rather than sent as an empty string.
     */
    suspend fun apply(familyId: String, content: String = ""): FamilyJoinResult? {
        val body = buildJsonObject {
            put("family_id", familyId)
            if (content.isNotEmpty()) put("content", content)
        }
        return BaseAPI.path("v1/family/apply")
            .setRawContent(body)
            .requestAsObjectResultSafe<FamilyJoinResult>()
            ?.data
    }

    suspend fun listApplies(
        familyId: String,
        pageToken: String? = null,
        pageSize: Int = 50,
    ): FamilyApplyListPage? {
        val builder = BaseAPI.path("v1/family/applies")
            .addQuery("family_id", familyId)
        return BaseAPI.getPage(builder, pageToken, pageSize)
            .requestAsObjectResultSafe<FamilyApplyListPage>()
            ?.data
    }

    /**
     * action is sent verbatim, and nothing here restricts its value.
     */
    suspend fun reviewApply(applyId: String, action: String): Boolean {
        val body = buildJsonObject {
            put("apply_id", applyId)
            put("action", action)
        }
        return BaseAPI.path("v1/family/apply/review")
            .setRawContent(body)
            .requestAsSuccessResultSafe()
    }

    suspend fun invite(familyId: String, inviteeId: String): Boolean {
        val body = buildJsonObject {
            put("family_id", familyId)
            put("invitee_id", inviteeId)
        }
        return BaseAPI.path("v1/family/invite")
            .setRawContent(body)
            .requestAsSuccessResultSafe()
    }

    suspend fun acceptInvite(inviteId: String): FamilyJoinResult? {
        val body = buildJsonObject { put("invite_id", inviteId) }
        return BaseAPI.path("v1/family/invite/accept")
            .setRawContent(body)
            .requestAsObjectResultSafe<FamilyJoinResult>()
            ?.data
    }

    suspend fun quit(familyId: String): Boolean {
        val body = buildJsonObject { put("family_id", familyId) }
        return BaseAPI.path("v1/family/quit")
            .setRawContent(body)
            .requestAsSuccessResultSafe()
    }

    suspend fun setElder(familyId: String, targetId: String, appoint: Boolean): Boolean {
        val body = buildJsonObject {
            put("family_id", familyId)
            put("target_id", targetId)
            // appoint is always written as a JSON boolean, so false is sent explicitly, unlike the
            // previous flag in listRanks, which is dropped when false.
            put("appoint", appoint)
        }
        return BaseAPI.path("v1/family/set_elder")
            .setRawContent(body)
            .requestAsSuccessResultSafe()
    }

    suspend fun kick(familyId: String, targetId: String): Boolean {
        val body = buildJsonObject {
            put("family_id", familyId)
            put("target_id", targetId)
        }
        return BaseAPI.path("v1/family/kick")
            .setRawContent(body)
            .requestAsSuccessResultSafe()
    }

    suspend fun contribute(familyId: String, coin: Int): FamilyContributeResult? {
        val body = buildJsonObject {
            put("family_id", familyId)
            // coin goes out as a JSON number without any check here; contribute(id, 0) sends
            // {"family_id": id, "coin": 0}.
            put("coin", coin)
        }
        return BaseAPI.path("v1/family/contribute")
            .setRawContent(body)
            .requestAsObjectResultSafe<FamilyContributeResult>()
            ?.data
    }

    suspend fun upgrade(familyId: String): Boolean {
        val body = buildJsonObject { put("family_id", familyId) }
        return BaseAPI.path("v1/family/upgrade")
            .setRawContent(body)
            .requestAsSuccessResultSafe()
    }

    suspend fun updateBasic(
        familyId: String,
        name: String? = null,
        avatarUrl: String? = null,
        nameplate: String? = null,
        intro: String? = null,
    ): Boolean {
        val body = buildJsonObject {
            put("family_id", familyId)
            // Each optional field is added only when non-null and non-empty, so an empty string
            // cannot clear a value, and updateBasic(id) sends just {"family_id": id}.
            if (!name.isNullOrEmpty()) put("name", name)
            if (!avatarUrl.isNullOrEmpty()) put("avatar_url", avatarUrl)
            if (!nameplate.isNullOrEmpty()) put("nameplate", nameplate)
            if (!intro.isNullOrEmpty()) put("intro", intro)
        }
        return BaseAPI.path("v1/family/update_basic")
            .setRawContent(body)
            .requestAsSuccessResultSafe()
    }

    suspend fun updateTags(familyId: String, tags: List<String>): Boolean {
        val body = buildJsonObject {
            put("family_id", familyId)
            // Each tag becomes a JSON string in list order, with duplicates kept; an empty list
            // still sends "tags": [], so the key is always present.
            put("tags", JsonArray(tags.map { JsonPrimitive(it) }))
        }
        return BaseAPI.path("v1/family/update_tags")
            .setRawContent(body)
            .requestAsSuccessResultSafe()
    }

    suspend fun updateJoinSetting(familyId: String, joinNeedConfirm: Boolean): Boolean {
        val body = buildJsonObject {
            put("family_id", familyId)
            put("join_need_confirm", joinNeedConfirm)
        }
        return BaseAPI.path("v1/family/join_setting")
            .setRawContent(body)
            .requestAsSuccessResultSafe()
    }

    suspend fun transferOwner(familyId: String, newOwnerId: String): Boolean {
        val body = buildJsonObject {
            put("family_id", familyId)
            put("new_owner_id", newOwnerId)
        }
        return BaseAPI.path("v1/family/transfer_owner")
            .setRawContent(body)
            .requestAsSuccessResultSafe()
    }

    suspend fun dissolve(familyId: String): Boolean {
        val body = buildJsonObject { put("family_id", familyId) }
        return BaseAPI.path("v1/family/dissolve")
            .setRawContent(body)
            .requestAsSuccessResultSafe()
    }

    /**
     * A null result, data or groups all yield an empty list, the same as in getPassedAvatars.
     */
    suspend fun listTagGroups(): List<FamilyTagGroup> {
        return BaseAPI.path("v1/family/tag_groups")
            .requestAsObjectResultSafe<FamilyTagGroupsWrapper>()
            ?.data?.groups.orEmpty()
    }
}
