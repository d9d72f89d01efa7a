/*
 * Inserts a size suffix before any query in HTTP(S) image URLs, while WebP, GIF, SVGA and other
 * values pass through unchanged. listThumbnailUrl turns null into an empty string.
 */
package business.common

fun listThumbnailUrl(model: String?): String {
    return validateSuffix(model, "-thumbnail") ?: ""
}

fun validateSuffix(model: String?, suffix: String = "-thumbnail"): String? {
    // 非图片不处理
    if (model == null || !model.startsWith("http", true) && !model.startsWith("https", true) ||
        model.endsWith(".webp", true)
        || model.endsWith(".gif", true) || model.contains(".svga")
    ) {
        return model
    }
    // A value ending in p-large?w=1 becomes p-thumbnail?w=1. A name already ending in -thumbnail
    // does not get the suffix twice.
    val query = model.substring(model.indexOf("?").takeIf { it > 0 } ?: model.length)
    val raw = model.substring(0, model.length - query.length).removeSuffix("-large").removeSuffix("-thumbnail")
        .removeSuffix("-head") + query
    return raw.indexOf("?").let { index ->
        if (index > 0) raw.substring(0, index) + suffix + raw.substring(index) else raw + suffix
    }
}
