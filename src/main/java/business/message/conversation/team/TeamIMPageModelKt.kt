package business.message.conversation.team

fun adjustSenderTitleForRoleChange(title: String?, newRole: Int): String? {
    val trimmed = title?.trim().orEmpty()
    // Old role words are stripped first: "Lv.3 群主" becomes "Lv.3" before a role is appended.
    val cleaned = trimmed
        .replace("管理员", "")
        .replace("群主", "")
        .replace(Regex("\\s{2,}"), " ")
        .trim()

    // The whole title must be a level tag; "Lv.3 VIP" gets no role.
    fun hasLevelPrefix(text: String) = Regex("(?i)Lv\\.\\d+").matches(text)

    return when (newRole) {
        1 -> {
            if (cleaned.isEmpty()) {
                "管理员"
            } else if (hasLevelPrefix(cleaned)) {
                "$cleaned 管理员"
            } else {
                cleaned
            }
        }

        2 -> {
            if (cleaned.isEmpty()) {
                "群主"
            } else if (hasLevelPrefix(cleaned)) {
                "$cleaned 群主"
            } else {
                cleaned
            }
        }

        else -> if (cleaned.isEmpty()) null else cleaned
    }
}
