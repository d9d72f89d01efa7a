package business.message.soulmatch

fun mapNumber(input: Long): String {
    return when {
        input in 1..39 -> {
            val numbers = listOf(5L, 10L, 15L, 20L, 25L, 30L, 35L)
            // Rounds down to a multiple of 5, and 1–4 become 5. For example, 23 → "20".
            val largestNumberLessThanOrEqual = numbers.lastOrNull { it <= input } ?: 5L
            largestNumberLessThanOrEqual.toString()
        }

        input >= 40L -> "40+"
        else -> "Invalid"
    }
}
