/*
 * Posts the current inspiration style, the user's own draft, the conversation target and the
 * stored dialog turns, then decodes the response data into AIInspirationInfo. It reads
 * MemberIMPageModel state but writes none, and it returns null when the parsed result carries no
 * data.
 */
package business.message.conversation.member

import business.message.conversation.member.model.bean.AIInspirationInfo
import business.model.api.BaseAPI
import kotlinx.serialization.json.buildJsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import library.extension.requestAsString
import library.http.HttpManager

internal suspend fun MemberIMPageModel.fetchAIInspiration(noUseVit: Boolean): AIInspirationInfo? =
    BaseAPI.path("v1/account_msg/inspiration")
        .setRawContent(
            buildJsonObject {
                put("no_use_vit", noUseVit)
                // An empty style is replaced by a fixed default prompt string.
                put("prompt", inspirationNowStyle.ifEmpty { "默认风格" })
                put("self_words", originalContent)
                // When conversation is null, put writes a JSON null for target_id.
                put("target_id", conversation?.targetId)
                put(
                    "messages",
                    buildJsonArray {
                        // Dialogs are sent in the same order as the list.
                        inspirationReplyDialogs.forEach {
                            add(buildJsonObject {
                                put("role", it.role)
                                put("content", it.content)
                            })
                        }
                    }
                )
            }
        )
        .requestAsString(false)
        .let {
            HttpManager.parseResult(
                it,
                false,
                null,
                AIInspirationInfoDecoder
            )
        }
        .data
