package business.community.editpic.internal

internal const val TouchSlot = 150L
