/*
 * SurveyValueMapper is a function object chosen by an integer kind, and map calls it with one
 * value. The tests cover survey enums to and from their lowercase values, pass-throughs, kinds
 * that return Unit, and a semantics setter. They also cover one kind that throws and two kinds
 * that step a SQLite query.
 */
package survey.mapping

import android.database.sqlite.SQLiteDatabase
import androidx.compose.ui.semantics.LiveRegionMode
import androidx.compose.ui.semantics.SemanticsConfiguration
import androidx.compose.ui.semantics.SemanticsProperties
import com.posthog.surveys.*
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import sqlite.QueryStatement

@RunWith(RobolectricTestRunner::class)
class SurveyValueMapperTest {
    private fun map(kind: Int, value: Any?) = SurveyValueMapper(kind)(value)

    @Test fun surveyEnumsMapToTheirValuesAndBack() {
        assertEquals(SurveyAppearanceWidgetType.TAB, map(0, "tab"))
        val pairs = listOf(SurveyMatchType.NOT_REGEX, SurveyQuestionType.MULTIPLE_CHOICE, SurveyRatingDisplayType.EMOJI, SurveySchedule.RECURRING, SurveyType.WIDGET)
        pairs.forEachIndexed { i, e ->
            val value = map(1 + 2 * i, e)
            assertEquals(e.name.lowercase(), value)
            assertEquals(e, map(2 + 2 * i, value))
        }
        assertNull(map(10, "modal"))
        val statics = listOf(SurveyAppearancePosition.CENTER, SurveyAppearanceWidgetType.SELECTOR, SurveyMatchType.ICONTAINS, SurveyQuestionBranchingType.RESPONSE_BASED, SurveyQuestionType.RATING, SurveyRatingDisplayType.NUMBER, SurveySchedule.ALWAYS)
        // Kinds 23 to 29 only encode, one enum each in list order.
        statics.forEachIndexed { i, e -> assertEquals(e.name.lowercase(), map(23 + i, e)) }
        assertEquals("once", map(99, SurveySchedule.ONCE))
        // Kind 3 expects a SurveyQuestionType, so a SurveyType fails the cast.
        assertThrows(ClassCastException::class.java) { map(3, SurveyType.API) }
    }

    @Test fun passThroughsSemanticsAndTheThrowingKind() {
        assertEquals("x", map(11, "x")); assertEquals("y", map(15, "y")); assertEquals(7, map(19, 7))
        assertEquals(true, map(12, null))
        listOf(13, 14, 16, 17).forEach { assertEquals(Unit, map(it, "ignored")) }
        val semantics = SemanticsConfiguration()
        assertEquals(Unit, map(18, semantics))
        // Kind 18 sets the live region on the given configuration to Assertive and returns Unit.
        assertEquals(LiveRegionMode.Assertive, semantics[SemanticsProperties.LiveRegion])
        assertThrows(NotImplementedError::class.java) { map(20, null) }
    }

    @Test fun statementReadersStepRows() {
        val db = SQLiteDatabase.create(null)
        db.execSQL("CREATE TABLE t(v INTEGER)")
        listOf(1L, 5_000_000_000L, 3L).forEach { db.execSQL("INSERT INTO t VALUES ($it)") }
        // Kind 21 gives true when the query has a row and false when it has none. Kind 22 collects
        // every row's first column as an Int.
        assertEquals(true, map(21, QueryStatement(db.rawQuery("SELECT v FROM t", null))))
        // 5e9 does not fit an Int: toInt wraps it.
        assertEquals(listOf(1, 5_000_000_000L.toInt(), 3), map(22, QueryStatement(db.rawQuery("SELECT v FROM t", null))))
        assertEquals(emptyList<Int>(), map(22, QueryStatement(db.rawQuery("SELECT v FROM t WHERE v < 0", null))))
        assertEquals(false, map(21, QueryStatement(db.rawQuery("SELECT v FROM t WHERE v < 0", null))))
    }
}
