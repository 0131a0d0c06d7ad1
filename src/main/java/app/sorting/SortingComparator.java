/*
 * Comparator whose kind, fixed at construction, selects one of 29 numbered cases or a default over
 * unrelated element types, such as scope URIs, view tops, file modification times, byte-array
 * lengths, message timestamps and conversation update times. Each call casts both arguments to the
 * type its kind expects, so using an instance on other types throws ClassCastException. Two shared
 * instances cover the scope-URI and Long orderings.
 */
package app.sorting;

import Fh.AnalyticsTask;

import O4.m_2;
import O4.v_2;

import U4.h_2;

import app.conversation.model.Conversation;
import app.conversation.model.Message;

import android.view.View;

import com.google.android.gms.common.api.Scope;

import fg.j_2;

import java.io.File;
import java.util.Comparator;
import java.util.Map;

public final class SortingComparator implements Comparator {
    /**
     * Kind 1: Scope objects by URI string, as case 2 also does.
     */
    public static final SortingComparator scopeComparator = new SortingComparator(1);
    /**
     * Kind 26: ascending Long values; a null element throws NullPointerException on unboxing.
     */
    public static final SortingComparator longComparator = new SortingComparator(26);
    public final int kind;

    public SortingComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                return W7.a_2.e(Double.valueOf(((z0.e_2) obj).a), Double.valueOf(((z0.e_2) obj2).a));
            case 1:
                return ((Scope) obj).getScopeUri().compareTo(((Scope) obj2).getScopeUri());
            case 2:
                return ((Scope) obj).getScopeUri().compareTo(((Scope) obj2).getScopeUri());
            case 3:
                // Smaller top coordinates, nearer the parent's top edge, sort first.
                return ((View) obj).getTop() - ((View) obj2).getTop();
            case 4:
                // Descending by a(): the larger value returns -1 and comes first; equal values
                // give 0.
                if (((Ec.b) obj).a() > ((Ec.b) obj2).a()) {
                    return -1;
                }
                return ((Ec.b) obj).a() >= ((Ec.b) obj2).a() ? 0 : 1;
            case 5:
                long firstValue = ((F7.a_2) obj).a();
                long secondValue = ((F7.a_2) obj2).a();
                // Ascending by the long key, compared without subtraction so no narrowing to int
                // is needed.
                if (firstValue < secondValue) {
                    return -1;
                }
                return secondValue == firstValue ? 0 : 1;
            case 6:
                return W7.a_2.e((Comparable) ((AnalyticsTask) obj).a, (Comparable) ((AnalyticsTask) obj2).a);
            case 7:
                return W7.a_2.e(Long.valueOf(((File) obj).lastModified()), Long.valueOf(((File) obj2).lastModified()));
            case 8:
                return W7.a_2.e((String) ((j_2) obj).x, (String) ((j_2) obj2).x);
            case 9:
                // Shorter arrays first; lengths are non-negative, so their difference always fits
                // in an int.
                return ((byte[]) obj).length - ((byte[]) obj2).length;
            case 10:
                return W7.a_2.e(((Message) obj).timestamp(), ((Message) obj2).timestamp());
            case 11:
                // Kinds 11 to 14 pass obj2 first, reversing the order that the same call gives in
                // cases such as 21.
                return W7.a_2.e(Long.valueOf(((hj.d_2) obj2).a()), Long.valueOf(((hj.d_2) obj).a()));
            case 12:
                return W7.a_2.e(Long.valueOf(((hj.d_2) obj2).a()), Long.valueOf(((hj.d_2) obj).a()));
            case 13:
                return W7.a_2.e(Long.valueOf(((hj.d_2) obj2).a()), Long.valueOf(((hj.d_2) obj).a()));
            case 14:
                return W7.a_2.e(Long.valueOf(((hj.d_2) obj2).a()), Long.valueOf(((hj.d_2) obj).a()));
            case 15:
                return ((m_2) obj).a - ((m_2) obj2).a;
            case 16:
                // Kind 16 ranks elements with non-null d first, then those whose a is true, then b
                // descending, then c ascending; e.g. equal d, a and b with c of 2 and 5 give -3.
                v_2 first = (v_2) obj;
                v_2 second = (v_2) obj2;
                boolean firstNoView = first.d == null;
                boolean secondNoView = second.d == null;
                if (firstNoView != secondNoView) {
                    if (secondNoView) {
                        return -1;
                    }
                } else {
                    boolean firstFlag = first.a;
                    if (firstFlag != second.a) {
                        if (firstFlag) {
                            return -1;
                        }
                    } else {
                        int diff = second.b - first.b;
                        if (diff == 0) {
                            diff = first.c - second.c;
                            if (diff != 0) {
                                return diff;
                            }
                        }
                        return diff;
                    }
                }
                // Reached when the first argument lost the d or a test, so it sorts after the
                // second.
                return 1;
            case 17:
                // Cases 17 and 18 swap the arguments, so the latest update comes first.
                return W7.a_2.e(((Conversation) obj2).getLastUpdatedAt(), ((Conversation) obj).getLastUpdatedAt());
            case 18:
                return W7.a_2.e(((Conversation) obj2).getLastUpdatedAt(), ((Conversation) obj).getLastUpdatedAt());
            case 19:
                // Kinds 19 and 20 order map entries by Integer key; any other key type throws
                // ClassCastException.
                return W7.a_2.e((Integer) ((Map.Entry) obj).getKey(), (Integer) ((Map.Entry) obj2).getKey());
            case 20:
                return W7.a_2.e((Integer) ((Map.Entry) obj).getKey(), (Integer) ((Map.Entry) obj2).getKey());
            case 21:
                return W7.a_2.e(Long.valueOf(((U4.f_2) obj).a), Long.valueOf(((U4.f_2) obj2).a));
            case 22:
                return W7.a_2.e(Long.valueOf(((h_2) obj).a), Long.valueOf(((h_2) obj2).a));
            case 23:
                return W7.a_2.e((Integer) ((j_2) obj).x, (Integer) ((j_2) obj2).x);
            case 24:
                return W7.a_2.e((Integer) ((j_2) obj).x, (Integer) ((j_2) obj2).x);
            case 25:
                return W7.a_2.e(((Message) obj).timestamp(), ((Message) obj2).timestamp());
            case 26:
                return Long.compare(((Long) obj).longValue(), ((Long) obj2).longValue());
            case 27:
                // Kinds 27 and 28 order two io.sentry types by a long field each.
                return W7.a_2.e(Long.valueOf(((io.sentry.android.replay.j_2) obj).b), Long.valueOf(((io.sentry.android.replay.j_2) obj2).b));
            case 28:
                return W7.a_2.e(Long.valueOf(((io.sentry.rrweb.b) obj).y), Long.valueOf(((io.sentry.rrweb.b) obj2).y));
            // Every kind outside 0 to 28, negatives included, lands here and orders by the int
            // field y via subtraction.
            default:
                return ((l2.e_2) obj).y - ((l2.e_2) obj2).y;
        }
    }
}
