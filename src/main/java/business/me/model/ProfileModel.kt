package business.me.model

/**
 * 勋章显示名称：优先非空的 productName，其次 name
 */
fun ProfileWearBadge.displayName(): String {
    // An empty productName falls back to name, but an empty name is returned unchanged.
    return productName?.takeIf { it.isNotEmpty() } ?: name ?: ""
}

/**
 * 佩戴勋章图标：依次取非空的 icon、staticImage，最后 smallImage
 */
fun ProfileWearBadge.wornIcon(): String {
    return icon?.takeIf { it.isNotEmpty() }
        ?: staticImage?.takeIf { it.isNotEmpty() }
        ?: smallImage ?: ""
}
