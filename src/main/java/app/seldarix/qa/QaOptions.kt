/*
 * Holds the fixed question texts and the answer labels for each question. Several label lists are
 * built once from numeric ranges, so each range and its label share the same index.
 */
package app.seldarix.qa

object QaOptions {
    /**
     * Ordered by page: BaseQuestionPage reads entry questionIndex - 1, and the same text is the
     * key for the stored answer.
     */
    val QUESTIONS =
        listOf(
            "What's your highest degree?",
            "What is your height?",
            "What is your weight?",
            "What is your occupation?",
            "What is your monthly income?",
            "What is your hobby?",
            "When do you have time for a date every day?",
            "What do you like to do on the weekend?",
            "What kind of boy are you looking for?",
            "Can you accept a one night stand?"
        )
    @JvmField
    val EDUCATION_LEVELS = listOf("High school", "Specialty", "Under graduate", "Master", "Doctor")
    val HEIGHT_RANGES = listOf(
        140..149,
        150..159,
        160..169,
        170..179,
        180..189
    )
    /**
     * Each range becomes one label; for example, 140..149 becomes "140cm - 149cm".
     */
    @JvmField
    val HEIGHT_LABELS = HEIGHT_RANGES.map { "${it.first}cm - ${it.last}cm" }
    val WEIGHT_RANGES = listOf(
        40..45,
        45..50,
        50..55,
        55..60,
        60..65,
        65..70,
        70..75,
        75..80,
        80..85,
        85..90
    )
    /**
     * Labels read like "40-45kg", taken from the first and last values of each range.
     */
    @JvmField
    val WEIGHT_LABELS = WEIGHT_RANGES.map { "${it.first}-${it.last}kg" }
    @JvmField
    val OCCUPATIONS = listOf(
        "Waitress",
        "Model",
        "High school girls",
        "College student",
        "Housewife",
        "Secretary",
        "Assistant",
        "Baby-sitter",
        "Dancer",
        "Cleaner",
    )
    val INCOME_RANGES = listOf(
        1000..5000,
        5000..8000,
        8000..10000,
        10000..15000,
        15000..20000,
        20000..25000,
        25000..30000,
        30000..35000,
        35000..50000,
        50000..Int.MAX_VALUE
    )
    @JvmField
    val INCOME_LABELS = INCOME_RANGES.map {
        // The open-ended last range, 50000..Int.MAX_VALUE, reads "more than ₹50000" instead of
        // printing the largest Int.
        if (it.last == Int.MAX_VALUE) "more than ₹${it.first}" else "₹${it.first} - ₹${it.last}"
    }
    @JvmField
    val HOBBIES = listOf(
        "Sport",
        "Mountain Climbing",
        "Swimming",
        "Dancing",
        "Dating",
        "Gaming",
        "Sleeping",
        "Singing",
        "Reading",
        "Music",
        "Movies",
        "Bedding",
        "Traveling",
        "Surfing internet",
        "Riding",
        "Drinking",
        "Clubbing",
        "Shopping",
        "Cooking",
    )
    /**
     * One range 6..8, then hourly ranges 8..9 through 23..24, 17 in all; the last label reads
     * "23:00 - 24:00".
     */
    val TIME_SLOT_RANGES = listOf(6..8) + (8..23).map { it..it + 1 }
    @JvmField
    val TIME_SLOT_LABELS = TIME_SLOT_RANGES.map { "${it.first}:00 - ${it.last}:00" }
    @JvmField
    val WEEKEND_ACTIVITIES = listOf(
        "Spending time with girlfriends",
        "Drink beer with the guys",
        "Stay home and play with your phone",
        "Date with a boy",
        "Go to the cinema alone."
    )
    @JvmField
    val TAGS =
        listOf("love", "travel", "dating", "drink", "friend", "cooking", "sexy", "dinner", "movie", "eating", "game", "climbing")
    val YES_NO_MAYBE = listOf("Yes", "Maybe", "No")
}
