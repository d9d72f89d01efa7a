package business.community

import androidx.compose.ui.text.input.TextFieldValue
import business.common.hashtagAllowed

// Returns the topic being typed right after the nearest '#' before the cursor, or null when there is none.
fun detectEditingTopic(textFieldValue: TextFieldValue, maxTopicLength: Int = 25): String? {
    val text = textFieldValue.text
    val cursor = textFieldValue.selection.start
    if (text.isEmpty() || cursor == 0) return null

    // Searches backward from the character before the cursor; start is the index just after that
    // '#'.
    val start = text.lastIndexOf('#', cursor - 1).takeIf { it != -1 }?.plus(1) ?: return null

    var end = start
    // The scan may run past the cursor and stops after maxTopicLength characters.
    while (end < text.length && (end - start) < maxTopicLength && text[end] in hashtagAllowed) end++
    return if (end == start) "" else text.substring(start, end)
}

fun <T> MutableSet<T>.addAtMost(max: Int, item: T): Boolean {
    // Returns true whenever there was room, even if the item was already present.
    return if (size < max) {
        add(item)
        true
    } else {
        false
    }
}

private fun openFeedPolishDialog(model: PublishFeedPageModel) {
    showPublishFeedPolishDialog(model) { result ->
        handleTextInputChange(model, result)
        model.run {
            showMention = false
        }
    }
}

fun String.containsHashtag(tag: String): Boolean {
    var index = 0
    val length = length

    while (index < length) {
        // indexOf gives -1 when no '#' remains, so hashIndex becomes 0.
        val hashIndex = indexOf('#', index) + 1
        if (hashIndex == 0) return false

        var end = hashIndex
        while (end < length && this[end] in hashtagAllowed) end++

        if (this.substring(hashIndex, end) == tag) return true
        index = end
    }
    return false
}
