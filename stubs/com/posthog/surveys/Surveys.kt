// Stand-in: PostHog Android's survey enums (com.posthog.surveys; PostHog is not served here): each
// has its wire value, fromValue, and R8's static `a` that reads the value.
package com.posthog.surveys

enum class SurveyAppearancePosition(val value: String) {
    LEFT("left"), RIGHT("right"), CENTER("center");

    companion object {
        fun fromValue(value: String): SurveyAppearancePosition? = entries.find { it.value == value }

        @JvmStatic fun a(e: SurveyAppearancePosition): String = e.value
    }
}

enum class SurveyAppearanceWidgetType(val value: String) {
    BUTTON("button"), TAB("tab"), SELECTOR("selector");

    companion object {
        fun fromValue(value: String): SurveyAppearanceWidgetType? = entries.find { it.value == value }

        @JvmStatic fun a(e: SurveyAppearanceWidgetType): String = e.value
    }
}

enum class SurveyMatchType(val value: String) {
    REGEX("regex"), NOT_REGEX("not_regex"), EXACT("exact"), IS_NOT("is_not"), ICONTAINS("icontains"), NOT_ICONTAINS("not_icontains");

    companion object {
        fun fromValue(value: String): SurveyMatchType? = entries.find { it.value == value }

        @JvmStatic fun a(e: SurveyMatchType): String = e.value
    }
}

enum class SurveyQuestionBranchingType(val value: String) {
    NEXT_QUESTION("next_question"), END("end"), RESPONSE_BASED("response_based"), SPECIFIC_QUESTION("specific_question");

    companion object {
        fun fromValue(value: String): SurveyQuestionBranchingType? = entries.find { it.value == value }

        @JvmStatic fun a(e: SurveyQuestionBranchingType): String = e.value
    }
}

enum class SurveyQuestionType(val value: String) {
    OPEN("open"), LINK("link"), RATING("rating"), MULTIPLE_CHOICE("multiple_choice"), SINGLE_CHOICE("single_choice");

    companion object {
        fun fromValue(value: String): SurveyQuestionType? = entries.find { it.value == value }

        @JvmStatic fun a(e: SurveyQuestionType): String = e.value
    }
}

enum class SurveyRatingDisplayType(val value: String) {
    NUMBER("number"), EMOJI("emoji");

    companion object {
        fun fromValue(value: String): SurveyRatingDisplayType? = entries.find { it.value == value }

        @JvmStatic fun a(e: SurveyRatingDisplayType): String = e.value
    }
}

enum class SurveySchedule(val value: String) {
    ONCE("once"), RECURRING("recurring"), ALWAYS("always");

    companion object {
        fun fromValue(value: String): SurveySchedule? = entries.find { it.value == value }

        @JvmStatic fun a(e: SurveySchedule): String = e.value
    }
}

enum class SurveyType(val value: String) {
    POPOVER("popover"), API("api"), WIDGET("widget");

    companion object {
        fun fromValue(value: String): SurveyType? = entries.find { it.value == value }

        @JvmStatic fun a(e: SurveyType): String = e.value
    }
}
