package business.home.dialogs

// Aspect ratio of the behavior card's top section, from a design width of 290dp and the given design height.
internal fun behaviorCardTopAspectRatio(designTopDp: Float) = 290f / designTopDp
