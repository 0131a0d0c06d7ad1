/*
 * Converts one value by the branch kind picks: survey enums to and from their values,
 * pass-throughs and constants, a semantics property set, and SQLite statement reads. Casts throw
 * on null or on a value of the wrong type.
 */
package survey.mapping

import com.posthog.surveys.SurveyAppearancePosition
import com.posthog.surveys.SurveyAppearanceWidgetType
import com.posthog.surveys.SurveyMatchType
import com.posthog.surveys.SurveyQuestionBranchingType
import com.posthog.surveys.SurveyQuestionType
import com.posthog.surveys.SurveyRatingDisplayType
import com.posthog.surveys.SurveySchedule
import com.posthog.surveys.SurveyType
import persistence.DatabaseSession
import semantics.SemanticsReceiver
import semantics.SemanticsUtils
import sqlite.QueryStatement
import zendesk.messaging.android.internal.conversationslistscreen.list.ConversationsListView
import zendesk.ui.android.conversation.waittimebanner.WaitTimeBannerView

/**
 * Single-argument function whose conversion is selected by [kind]: survey value mappings,
 * pass-throughs and statement readers.
 */
internal class SurveyValueMapper(@JvmField val kind: Int) : (Any?) -> Any? {
  /**
   * Ignores its argument and picks kind 20, whose branch throws NotImplementedError.
   */
  constructor(@Suppress("UNUSED_PARAMETER") sourcePackage: DatabaseSession) : this(20)
  override fun invoke(value: Any?): Any? = when (this.kind) {
    0 -> com.posthog.surveys.SurveyAppearanceWidgetType.fromValue(value as String)
    // Kinds 1 to 10 pair up: each odd kind reads an enum's value and the next even kind parses it
    // with fromValue; kind 0 parses widget types.
    1 -> (value as com.posthog.surveys.SurveyMatchType).value
    2 -> com.posthog.surveys.SurveyMatchType.fromValue(value as String)
    3 -> (value as com.posthog.surveys.SurveyQuestionType).value
    4 -> com.posthog.surveys.SurveyQuestionType.fromValue(value as String)
    5 -> (value as com.posthog.surveys.SurveyRatingDisplayType).value
    6 -> com.posthog.surveys.SurveyRatingDisplayType.fromValue(value as String)
    7 -> (value as com.posthog.surveys.SurveySchedule).value
    8 -> com.posthog.surveys.SurveySchedule.fromValue(value as String)
    9 -> (value as com.posthog.surveys.SurveyType).value
    10 -> com.posthog.surveys.SurveyType.fromValue(value as String)
    11 -> value
    12 -> true
    13 -> Unit
    14 -> Unit
    15 -> {
      // Reads the field and discards it; the input is returned unchanged, as with kind 19.
      ConversationsListView.z0
      value
    }
    16 -> Unit
    17 -> Unit
    18 -> {
      SemanticsUtils.setIntProperty(value as SemanticsReceiver, 1)
      Unit
    }
    19 -> {
      WaitTimeBannerView.z0
      value
    }
    20 -> throw NotImplementedError()
    21 -> (value as QueryStatement).step()
    22 -> {
      val statement = value as QueryStatement
      // Steps until step() is false, collecting column 0 of each row as Int; no rows gives an
      // empty list, and longs outside Int range wrap through toInt.
      buildList { while (statement.step()) add(statement.getLong(0).toInt()) }
    }
    // Kinds 23 onward pass the enum to its own type's a function; any kind above 28 takes the last
    // branch.
    23 -> SurveyAppearancePosition.a(value as SurveyAppearancePosition)
    24 -> SurveyAppearanceWidgetType.a(value as SurveyAppearanceWidgetType)
    25 -> SurveyMatchType.a(value as SurveyMatchType)
    26 -> SurveyQuestionBranchingType.a(value as SurveyQuestionBranchingType)
    27 -> SurveyQuestionType.a(value as SurveyQuestionType)
    28 -> SurveyRatingDisplayType.a(value as SurveyRatingDisplayType)
    else -> SurveySchedule.a(value as SurveySchedule)
  }
}
