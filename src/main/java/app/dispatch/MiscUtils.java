/*
 * Stateless static helpers: single steps of 31-based hash chains, StringBuilder append-and-return
 * shortcuts, steps that fill I0_2 builders with FlowUtils.o descriptors and gather them in a list,
 * and exact-match lookups turning SVG spread and unit keywords into codes, plus one-line glue for
 * JSON, deferreds and logging.
 */
package app.dispatch;

import C7.J0_2;

import U0.j0_2;

import V.H0_2;
import V.I0_2;
import V.L0_2;
import V.M0_2;

import com.microblink.blinkid.core.result.StringResult;
import com.microblink.reactnative.BlinkIdSerializationUtilities;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xml.sax.Attributes;

import app.taskdispatch.ArticleUrlException;

import E.FlowPairEmitter;
import E.FlowSink;
import E.FlowSource;

import Mb.FlowUtils;

public abstract class MiscUtils {
    /**
     * One hash-chain step, (hash(value) + base) * multiplier with silent int wrap-around, as
     * ZoomValue.hashCode uses with 31.
     */
    public static int a(int base, float value, int multiplier) {
        return (Float.hashCode(value) + base) * multiplier;
    }

    /**
     * For an int the hash is the value itself, e.g. b(5, 0, 31) gives 155.
     */
    public static int b(int value, int base, int multiplier) {
        return (Integer.hashCode(value) + base) * multiplier;
    }

    /**
     * Argument order differs from a and b; true hashes to 1231, so c(0, 31, true) gives 38161.
     */
    public static int c(int base, int multiplier, boolean z) {
        return (Boolean.hashCode(z) + base) * multiplier;
    }

    /**
     * Returns the ordinal of the enum constant that J0_2.a yields for the local name at index.
     */
    public static int d(Attributes attributes, int index) {
        return J0_2.a(attributes.getLocalName(index)).ordinal();
    }

    public static j0_2 e(long value) {
        return U0.f_2.v(new r1.r_2(value));
    }

    /**
     * Adds an M0_2.e descriptor to profileBuilder, appends finishedBuilder to the list, and
     * returns a new I0_2 to fill next.
     */
    public static I0_2 f(L0_2 imageFormat, V.J0_2 resolutionSize, I0_2 profileBuilder, ArrayList arrayList, I0_2 finishedBuilder) {
        profileBuilder.a(FlowUtils.o(imageFormat, resolutionSize, M0_2.e));
        arrayList.add(finishedBuilder);
        return new I0_2();
    }

    /**
     * Closes one builder into the list and starts the next.
     */
    public static I0_2 g(ArrayList arrayList, I0_2 profileBuilder) {
        arrayList.add(profileBuilder);
        return new I0_2();
    }

    /**
     * These append helpers mutate the caller's builder and return all its contents, earlier text
     * included.
     */
    public static String h(int value, String str, StringBuilder sb) {
        sb.append(value);
        sb.append(str);
        return sb.toString();
    }

    public static String i(String prefix, int value, String suffix) {
        return new StringBuilder(prefix).append(value).append(suffix).toString();
    }

    public static String j(StringBuilder sb, float value, char c) {
        sb.append(value);
        sb.append(c);
        return sb.toString();
    }

    public static String k(StringBuilder sb, int value, char c) {
        sb.append(value);
        sb.append(c);
        return sb.toString();
    }

    public static String l(StringBuilder sb, String str, char c) {
        sb.append(str);
        sb.append(c);
        return sb.toString();
    }

    public static String m(StringBuilder sb, String first, String second, String third, String fourth) {
        sb.append(first);
        sb.append(second);
        sb.append(third);
        sb.append(fourth);
        return sb.toString();
    }

    /**
     * A null list is appended as "null".
     */
    public static String n(StringBuilder sb, List list, char c) {
        sb.append(list);
        sb.append(c);
        return sb.toString();
    }

    public static String o(StringBuilder sb, boolean z, char c) {
        sb.append(z);
        sb.append(c);
        return sb.toString();
    }

    public static rf.b p(FlowSource flowSource, FlowSink flowSink, int index) {
        return rf.a_2.a(new FlowPairEmitter(flowSource, flowSink, index, 0));
    }

    public static void q(int first, int second, int third, int fourth, int fifth) {
        C1.d_2.a(first);
        C1.d_2.a(second);
        C1.d_2.a(third);
        C1.d_2.a(fourth);
        C1.d_2.a(fifth);
    }

    /**
     * Unlike its neighbours it returns nothing; the value is formatted by r1.r_2.i first.
     */
    public static void r(long value, String str, StringBuilder sb) {
        sb.append(r1.r_2.i(value));
        sb.append(str);
    }

    /**
     * entry goes in before the descriptor, keeping that order in profileBuilder.
     */
    public static void s(I0_2 profileBuilder, M0_2 entry, L0_2 imageFormat, V.J0_2 resolutionSize, H0_2 mode) {
        profileBuilder.a(entry);
        profileBuilder.a(FlowUtils.o(imageFormat, resolutionSize, mode));
    }

    public static void t(L0_2 imageFormat, V.J0_2 resolutionSize, I0_2 profileBuilder, L0_2 secondFormat, V.J0_2 secondSize) {
        H0_2 defaultMode = M0_2.e;
        profileBuilder.a(FlowUtils.o(imageFormat, resolutionSize, defaultMode));
        profileBuilder.a(FlowUtils.o(secondFormat, secondSize, defaultMode));
    }

    /**
     * getClass() only forces a NullPointerException on a null instance; the result replaces any
     * earlier value under key str.
     */
    public static void u(BlinkIdSerializationUtilities misaVioSerializationUtilities, StringResult stringResult, JSONObject jSONObject, String str) throws JSONException {
        misaVioSerializationUtilities.getClass();
        jSONObject.put(str, BlinkIdSerializationUtilities.j(stringResult));
    }

    /**
     * Has no effect if target is already complete.
     */
    public static void v(String str, kotlinx.coroutines.CompletableDeferred target) {
        target.completeExceptionally(new ArticleUrlException(str, 2));
    }

    /**
     * Concatenates str, the throwable's toString() and c with no separators.
     */
    public static void w(String str, Throwable th, char c, Kd.t_2 logger) {
        logger.d(new StringBuilder(str).append(th).append(c).toString());
    }

    /**
     * Exact, case-sensitive match: pad 1, reflect 2, repeat 3; any other name throws
     * IllegalArgumentException.
     */
    public static int x(String str) {
        if (str == null) {
            throw new NullPointerException("Name is null");
        }
        if (str.equals("pad")) {
            return 1;
        }
        if (str.equals("reflect")) {
            return 2;
        }
        if (str.equals("repeat")) {
            return 3;
        }
        throw new IllegalArgumentException("No enum constant com.caverock.androidsvg.SVG.GradientSpread.".concat(str));
    }

    /**
     * Codes run 1 to 9 from px to percent in the order tested; "%" or "PX" throws
     * IllegalArgumentException.
     */
    public static int y(String str) {
        if (str == null) {
            throw new NullPointerException("Name is null");
        }
        if (str.equals("px")) {
            return 1;
        }
        if (str.equals("em")) {
            return 2;
        }
        if (str.equals("ex")) {
            return 3;
        }
        if (str.equals("in")) {
            return 4;
        }
        if (str.equals("cm")) {
            return 5;
        }
        if (str.equals("mm")) {
            return 6;
        }
        if (str.equals("pt")) {
            return 7;
        }
        if (str.equals("pc")) {
            return 8;
        }
        if (str.equals("percent")) {
            return 9;
        }
        throw new IllegalArgumentException("No enum constant com.caverock.androidsvg.SVG.Unit.".concat(str));
    }
}
