/*
 * Static helpers that keep no state. Most join their arguments in order, returning a new String, a
 * new StringBuilder the caller can keep extending, or the contents of a builder the caller passes
 * in; CategoryAdapter builds its storage URL this way. A few do small float or int arithmetic, and
 * the rest hand values on to Android logging, a map, a SparseArray or other helpers.
 */
package app.util;

import android.os.Parcel;
import android.os.RemoteException;
import android.util.Log;
import android.util.Pair;
import android.util.SparseArray;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import b.w.w;

import d.a.a.i3;
import d.f.b.c.f.s.f_2;
import d.f.b.c.i.a.i42;
import d.f.b.c.i.a.sj1;
import d.f.c.n.e.b_2;

import java.util.LinkedHashMap;

import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;

public class StringUtils {

    /**
     * The parcel is recycled after its binder is read, so callers must not use it after this call.
     */
    public static com.google.android.gms.dynamic.IObjectWrapper readBinderInterface(Parcel parcel) {
        com.google.android.gms.dynamic.IObjectWrapper interfaceBinder = com.google.android.gms.dynamic.IObjectWrapper.Stub.asInterface(parcel.readStrongBinder());
        parcel.recycle();
        return interfaceBinder;
    }
    /**
     * The capacity only presizes the builder; longer results still grow past it.
     */
    public static String concatStringAndInt(int capacity, String prefix, int value) {
        return new StringBuilder(capacity).append(prefix).append(value).toString();
    }
    public static String concatMixedFields(int capacity, String prefix, int mode, String separator, int type) {
        return new StringBuilder(capacity).append(prefix).append(mode).append(separator).append(type).toString();
    }
    public static String concatTwoStrings(int capacity, String s1, String s2) {
        return new StringBuilder(capacity).append(s1).append(s2).toString();
    }
    public static String concatThreeStrings(int capacity, String s1, String s2, String s3) {
        return new StringBuilder(capacity).append(s1).append(s2).append(s3).toString();
    }
    public static String concatFourStrings(int capacity, String s1, String s2, String s3, String s4) {
        return new StringBuilder(capacity).append(s1).append(s2).append(s3).append(s4).toString();
    }
    public static float lerpScaled(float progress, float minVal, float maxVal, float minInt) {
        // Subtracts minVal, scales by maxVal and adds minInt: progress 0.5, minVal 0, maxVal 10,
        // minInt 2 gives 0.5*10+2 = 7.
        return (progress - minVal) * maxVal + minInt;
    }
    public static int scaleInt(int value, int multiplier, int divisor, int offset) {
        // Multiplies before the integer division, which truncates: 7, 3, 2, 1 gives 21/2+1 = 11.
        // The product is an int and wraps past Integer.MAX_VALUE, and a zero divisor throws
        // ArithmeticException.
        return (value * multiplier / divisor) + offset;
    }
    public static String appendViewTitle(RecyclerView recyclerView, StringBuilder sb) {
        sb.append(recyclerView.toString());
        return sb.toString();
    }
    public static String concatStringInt(String str, int i) {
        return str + i;
    }
    public static String concatStringLongString(String prefix, long value, String suffix) {
        return prefix + value + suffix;
    }
    public static String concatStringFragmentString(String prefix, Fragment fragment, String suffix) {
        return prefix + fragment + suffix;
    }
    public static String concatStrings(String str, String str2) {
        return str + str2;
    }
    public static String concatThreeStringsPlain(String str, String str2, String str3) {
        return str + str2 + str3;
    }
    /**
     * Appends to the caller's builder and returns its whole contents, including anything written
     * before the call.
     */
    public static String appendIntAndString(StringBuilder sb, int token, String suffix) {
        sb.append(token);
        sb.append(suffix);
        return sb.toString();
    }
    public static String appendTwoStrings(StringBuilder sb, String str, String str2) {
        sb.append(str);
        sb.append(str2);
        return sb.toString();
    }
    public static String appendParserPosition(XmlPullParser xmlPullParser, StringBuilder sb, String str) {
        sb.append(xmlPullParser.getPositionDescription());
        sb.append(str);
        return sb.toString();
    }
    public static StringBuilder newStringBuilderFromFour(int capacity, String str, String str2, String str3, String str4) {
        return new StringBuilder(capacity).append(str).append(str2).append(str3).append(str4);
    }
    public static int lengthPlusInt(String str, int i) {
        // String.valueOf turns null into "null", so a null str counts as 4: lengthPlusInt(null, 2)
        // is 6.
        return String.valueOf(str).length() + i;
    }
    public static StringBuilder newStringBuilder(String s1) {
        StringBuilder sb = new StringBuilder();
        sb.append(s1);
        return sb;
    }
    public static StringBuilder newStringBuilderIntString(String s1, int num, String s2) {
        StringBuilder sb = new StringBuilder();
        sb.append(s1);
        sb.append(num);
        sb.append(s2);
        return sb;
    }
    public static StringBuilder newStringBuilderTwo(String s1, String s2) {
        StringBuilder sb = new StringBuilder();
        sb.append(s1);
        sb.append(s2);
        return sb;
    }
    /**
     * Returns the builder, not a String, so callers can keep appending, as CategoryAdapter adds
     * the package name.
     */
    public static StringBuilder newStringBuilderThree(String s1, String s2, String s3) {
        StringBuilder sb = new StringBuilder();
        sb.append(s1);
        sb.append(s2);
        sb.append(s3);
        return sb;
    }

    public static void checkCondition(int capacity, String str, int num, boolean flag) {
        StringBuilder sb = new StringBuilder(capacity);
        sb.append(str);
        sb.append(num);
        // The message is str followed by num, e.g. "size " and 3 give "size 3", and goes to w.J
        // together with flag.
        w.J(flag, sb.toString());
    }

    public static void putCheckedEntry(sj1 k1, String msg1, i42 v1, String msg2, LinkedHashMap map, sj1 k2, i42 v2) {
        f_2.W0(k1, msg1);
        f_2.W0(v1, msg2);
        // The two checked values are not the ones stored: the map gets k2 mapped to v2.
        map.put(k2, v2);
    }

    public static void logWarning(String str, int i, String str2) {
        // str2 is the log tag, and str with i appended is the message.
        Log.w(str2, str + i);
    }

    public static void putPairInArray(String tag, String msg, SparseArray sparseArray, int key) {
        sparseArray.put(key, new Pair(tag, msg));
    }

    public static void checkAndPutEntry(String name, String errorMsg, i42 value, String valueErrorMsg, LinkedHashMap map, String key, i42 newValue) {
        f_2.W0(name, errorMsg);
        f_2.W0(value, valueErrorMsg);
        map.put(key, newValue);
    }

    public static void sendMessage(String tag, String msg, b_2 handler) {
        // b_2.b logs the joined text at debug level under the tag "b_2".
        handler.b(tag + msg);
    }

    public static RemoteException createRemoteException(String msg, Throwable cause) {
        f_2.y3(msg, cause);
        // The returned exception carries neither msg nor cause; they only go to f_2.y3.
        return new RemoteException();
    }

    public static void logWarningConcat(String str, String str2, String str3) {
        Log.w(str3, str + str2);
    }
    public static void putJsonAndDispatch(JSONObject json, String str, boolean flag, i3 target, JSONObject payload) {
        w.o(json, str, flag);
        // payload, not json, is what target.a receives, and b is then called on its result.
        target.a(payload).b();
    }

}
