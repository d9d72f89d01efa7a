package business.friendship

/** The ZEGO app id for the current backend host (see getZegoAppId); read by the voice room and voice match engines. */
val zegoAppId: Long
    get() = getZegoAppId()
