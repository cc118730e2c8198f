/*
 * Stateless static helpers used across the app: most build strings by concatenation or by
 * appending to a caller's StringBuilder, and others evaluate small float or int formulas, log
 * under fixed tags, read fields from ad errors or responses, or inflate views. None of them keeps
 * any state between calls. Helpers that append to a passed-in builder leave it modified, so any
 * text it already held appears in the result. The later methods mostly forward to earlier ones,
 * which hold the actual logic.
 */
package unnamed;

import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.os.RemoteException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.util.Log;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.internal.measurement.zzbl;
import com.google.android.gms.internal.measurement.zzh;
import com.google.android.material.textfield.TextInputEditText;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.proto.AtProtobuf;

import java.io.PrintStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.xml.sax.Attributes;
import org.xmlpull.v1.XmlPullParser;

public class CommonUtils2 {
    /**
     * Java string concatenation renders a null argument as the text "null" rather than throwing;
     * the same holds for every concat helper here.
     */
    public static String concatUri(String prefix, Uri uri) {
        return prefix + uri;
    }

    public static String concatFragment(String prefix, Fragment fragment, String suffix) {
        return prefix + fragment + suffix;
    }

    public static String concat(String a, String b) {
        return a + b;
    }

    public static String concat3(String a, String b, String c) {
        return a + b + c;
    }

    public static String concat4(String a, String b, String c, String d) {
        return a + b + c + d;
    }

    public static String concat5(String a, String b, String c, String d, String e) {
        return a + b + c + d + e;
    }

    /**
     * The returned string contains everything already in sb plus the two new parts, and sb itself
     * stays extended after the call.
     */
    public static String appendIntString(StringBuilder sb, int value, String suffix) {
        sb.append(value);
        sb.append(suffix);
        return sb.toString();
    }

    public static String appendLongString(StringBuilder sb, long value, String suffix) {
        sb.append(value);
        sb.append(suffix);
        return sb.toString();
    }

    /**
     * Computes (c - a*b) / d; for example a=2, b=3, c=10, d=2 gives (10 - 6) / 2 = 2. Float
     * division by zero yields Infinity or NaN instead of throwing.
     */
    public static float solveLinear(float a, float b, float c, float d) {
        return (c - (a * b)) / d;
    }

    public static String appendObjectString(StringBuilder sb, Object part, String suffix) {
        sb.append(part);
        sb.append(suffix);
        return sb.toString();
    }

    public static String appendTwoStrings(StringBuilder sb, String a, String b) {
        sb.append(a);
        sb.append(b);
        return sb.toString();
    }

    public static String appendStringsInt(StringBuilder sb, String a, String b, int value) {
        sb.append(a);
        sb.append(b);
        sb.append(value);
        return sb.toString();
    }

    public static String appendThreeStrings(StringBuilder sb, String a, String b, String c) {
        sb.append(a);
        sb.append(b);
        sb.append(c);
        return sb.toString();
    }

    /**
     * Formats the moment of the call. SimpleDateFormat keeps mutable state, so one instance should
     * not be used from several threads at once.
     */
    public static String formatNow(SimpleDateFormat format) {
        return format.format(new Date());
    }

    /**
     * Adds the parser's current position text, which is useful for locating a parse problem in the
     * input.
     */
    public static String appendParserPosition(XmlPullParser parser, StringBuilder sb, String suffix) {
        sb.append(parser.getPositionDescription());
        sb.append(suffix);
        return sb.toString();
    }

    public static StringBuilder newBuilder(String value) {
        return new StringBuilder().append(value);
    }

    /**
     * Returns the builder rather than a String so callers can keep appending before calling
     * toString.
     */
    public static StringBuilder newBuilderStringIntString(String a, int b, String c) {
        return new StringBuilder().append(a).append(b).append(c);
    }

    public static StringBuilder newBuilderMixed(String a, int b, String c, int d, String e) {
        return new StringBuilder().append(a).append(b).append(c).append(d).append(e);
    }

    public static StringBuilder newBuilderStringLongString(String a, long b, String c) {
        return new StringBuilder().append(a).append(b).append(c);
    }

    /**
     * Multiplies before dividing, and integer division truncates toward zero: value 7, multiplier
     * 3, divisor 2, offset 1 gives 21 / 2 = 10, plus 1 = 11. A divisor of 0 throws
     * ArithmeticException, and a large product wraps silently.
     */
    public static int scaleAndOffset(int value, int multiplier, int divisor, int offset) {
        return ((value * multiplier) / divisor) + offset;
    }

    public static StringBuilder newBuilderTwo(String a, String b) {
        return new StringBuilder().append(a).append(b);
    }

    public static StringBuilder newBuilderThree(String a, String b, String c) {
        return new StringBuilder().append(a).append(b).append(c);
    }

    public static StringBuilder newBuilderFive(String a, String b, String c, String d, String e) {
        return new StringBuilder().append(a).append(b).append(c).append(d).append(e);
    }

    /**
     * The int values are autoboxed into the raw map. If two keys are equal, the later put wins;
     * for example k1 equal to k3 leaves v3 stored.
     */
    public static void putFourEntries(int v1, HashMap map, String k1, int v2, String k2, int v3, String k3, int v4, String k4) {
        map.put(k1, v1);
        map.put(k2, v2);
        map.put(k3, v3);
        map.put(k4, v4);
    }

    public static void setSessionToken(SessionResponse response, AppPrefs prefs) {
        prefs.setSessionToken(response.getResponse().getSessionToken());
    }

    /**
     * The three FA log helpers differ only in log level (debug, info, warn); the analytics
     * argument does not affect the output.
     */
    public static void logDebugMessage(Object analytics, String message) {
        android.util.Log.d("FA", message);
    }

    /**
     * Computes (a + b) / c + d; for example 2, 4, 2, 1 gives 3 + 1 = 4.
     */
    public static float averageAdd(float a, float b, float c, float d) {
        return ((a + b) / c) + d;
    }

    public static void logInfoMessage(Object analytics, String message) {
        android.util.Log.i("FA", message);
    }

    /**
     * Same as averageAdd but subtracts d; for example 2, 4, 2, 1 gives 3 - 1 = 2.
     */
    public static float averageSubtract(float a, float b, float c, float d) {
        return ((a + b) / c) - d;
    }

    public static void logWarnMessage(Object analytics, String message) {
        android.util.Log.w("FA", message);
    }

    /**
     * Integer arithmetic wraps on overflow. For example, "a".hashCode() is 97, so seed 1 and mult
     * 31 give (97 + 1) * 31 = 3038. A null key throws NullPointerException.
     */
    public static int hashMix(String key, int seed, int mult) {
        return (key.hashCode() + seed) * mult;
    }

    /**
     * Writes, as an unsigned varint, how many bytes were written since the before mark, then
     * writes the tag. The caller must capture getTotalBytesWritten() before writing the body:
     * before 10 and a current total of 25 writes 15.
     */
    public static void writeLengthPrefixedTag(com.google.crypto.tink.shaded.protobuf.CodedOutputStream writer, int before, int arg1, int arg2) throws java.io.IOException {
        writer.writeUInt32NoTag(writer.getTotalBytesWritten() - before);
        writer.writeTag(arg1, arg2);
    }

    public static int appendDomainLength(StringBuilder sb, String a, String b, LoadAdError error) {
        sb.append(a);
        sb.append(b);
        return error.getDomain().length();
    }

    public static int causeLength(LoadAdError error) {
        return error.getCause().toString().length();
    }

    /**
     * Returns the enum constant's ordinal, which depends on the declaration order in
     * AttributeName. Reordering those constants changes the returned numbers.
     */
    public static int parseElementOrdinal(Attributes attributes, int index) {
        return AttributeParser.AttributeName.fromString(attributes.getLocalName(index)).ordinal();
    }

    /**
     * The arguments run prefix, value, tag, while Log.w takes the tag first.
     */
    public static void logWarnWithInt(String prefix, int value, String tag) {
        Log.w(tag, prefix + value);
    }

    public static Bundle bundleOf(String key, String value) {
        Bundle bundle = new Bundle();
        bundle.putString(key, value);
        return bundle;
    }

    public static void logErrorWithInt(String prefix, int value, String tag) {
        Log.e(tag, prefix + value);
    }

    /**
     * Logs under the tag "Ads" and returns the exception instead of throwing it, leaving the throw
     * to the caller.
     */
    public static RemoteException remoteExceptionOf(String message, Throwable throwable) {
        Log.e("Ads", message, throwable);
        return new RemoteException();
    }

    /**
     * The stack trace is captured when the Exception is created here, so the recorded trace starts
     * in this helper, not at the original caller.
     */
    public static void recordCrash(String message, FirebaseCrashlytics crashlytics) {
        crashlytics.recordException(new Exception(message));
    }

    /**
     * The context comes from viewGroup, while parent can be a different group. When attach is
     * true, LayoutInflater returns parent rather than the newly inflated view.
     */
    public static View inflateView(ViewGroup viewGroup, int layoutId, ViewGroup parent, boolean attach) {
        return LayoutInflater.from(viewGroup.getContext()).inflate(layoutId, parent, attach);
    }

    public static void logDebugConcat(String prefix, String suffix, String tag) {
        Logger2.logDebug(tag, prefix + suffix);
    }

    public static AdError adErrorCause(StringBuilder sb, String a, String b, LoadAdError error) {
        sb.append(a);
        sb.append(b);
        return error.getCause();
    }

    public static void logErrorConcat(String prefix, String suffix, String tag) {
        Logger2.logError(tag, prefix + suffix);
    }

    /**
     * The binder is read before the parcel is recycled; reading after recycle() would use a parcel
     * already returned to the pool, so the order matters.
     */
    public static IObjectWrapper readWrapper(Parcel parcel) {
        IObjectWrapper wrapper = IObjectWrapper.Stub.asInterface(parcel.readStrongBinder());
        parcel.recycle();
        return wrapper;
    }

    public static void logWarnTwo(String prefix, String suffix, String tag) {
        Log.w(tag, prefix + suffix);
    }

    /**
     * taskName is used as a format string; if args do not match its specifiers, String.format
     * throws IllegalFormatException before any task is created.
     */
    public static com.google.android.gms.tasks.Task<Object> newTaskWithArgs(Object factory, String taskName,
            Object[] args) {
        Log.d("PlayCore", String.format(taskName, args));
        return new com.google.android.gms.tasks.TaskCompletionSource<Object>().getTask();
    }

    public static void logDebugConcat(String prefix, boolean enabled, String tag) {
        Logger2.logDebug(tag, prefix + enabled);
    }

    /**
     * Attaches the protobuf field number tagNumber to the descriptor being built.
     */
    public static FieldDescriptor withTag(int tagNumber, FieldDescriptor.Builder builder) {
        return builder.withProperty(AtProtobuf.builder().tag(tagNumber).build()).build();
    }

    /**
     * Prints the builder's full contents, including anything appended before this call.
     */
    public static void printlnBuilder(StringBuilder sb, int value, PrintStream out) {
        sb.append(value);
        out.println(sb.toString());
    }

    /**
     * Computes (value - offset) * multiplier + scale; for example 5, 1, 2, 3 gives 4 * 2 + 3 = 11.
     * The parameter named scale is added, not multiplied.
     */
    public static float scaleOffsetMul(float value, float offset, float multiplier, float scale) {
        return (value - offset) * multiplier + scale;
    }

    public static void appendCharString(StringBuilder sb, String a, char separator, String b) {
        sb.append(a);
        sb.append(separator);
        sb.append(b);
    }

    /**
     * A null value throws NullPointerException on unboxing. Integer.valueOf may return a cached
     * instance for small results.
     */
    public static Integer addIntegers(Integer value, int increment) {
        return Integer.valueOf(value.intValue() + increment);
    }

    public static void appendLongString2(StringBuilder sb, String a, long value, String b) {
        sb.append(a);
        sb.append(value);
        sb.append(b);
    }

    /**
     * Calls zzh.zzc with the enum's name, size and args before reading the element; an index
     * outside args throws IndexOutOfBoundsException.
     */
    public static Object listGet(Enum<?> op, int size, List args, int index) {
        zzh.zzc(op.name(), size, args);
        return args.get(index);
    }

    public static int responseInfoLength(LoadAdError error) {
        return error.getResponseInfo().toString().length();
    }

    public static Object fontFamilyGet(CatalogResponse response, int index) {
        return response.getData().getFontFamily().get(index);
    }

    public static void appendFourStrings(StringBuilder sb, String a, String b, String c, String d) {
        sb.append(a);
        sb.append(b);
        sb.append(c);
        sb.append(d);
    }

    /**
     * offset is counted back from the end and must be negative: a size of 5 with offset -1 reads
     * index 4. An offset of 0 or more throws IndexOutOfBoundsException.
     */
    public static Object getFromEnd(ArrayList data, int offset) {
        return data.get(data.size() + offset);
    }

    /**
     * The three parts are joined with no separator, so callers must include any path separators
     * themselves.
     */
    public static boolean fileExistsJoined(String a, String b, String c, FileHelper helper) {
        return helper.fileExists(a + b + c);
    }

    /**
     * capacity only sizes the initial buffer; the builder grows if the text is longer.
     */
    public static String newBuilderCapacity(int capacity, String a, int b) {
        return new StringBuilder(capacity).append(a).append(b).toString();
    }

    public static int appendCode(ApiError error, StringBuilder sb) {
        sb.append(error.getCode());
        sb.toString();
        return error.getCode();
    }

    /**
     * trim() strips leading and trailing characters up to U+0020; inner spaces are kept.
     */
    public static String trimmedEditText(EditText editText) {
        return editText.getText().toString().trim();
    }

    public static int fontFamilySize(CatalogResponse response) {
        return response.getData().getFontFamily().size();
    }

    /**
     * Appends the view with its adapter, layout manager and context; any of these that is null
     * prints as "null".
     */
    public static String appendExceptionLabel(RecyclerView recyclerView, StringBuilder sb) {
        sb.append(" " + recyclerView + ", adapter:" + recyclerView.getAdapter() + ", layout:" + recyclerView.getLayoutManager() + ", context:" + recyclerView.getContext());
        return sb.toString();
    }

    public static String trimmedInputText(TextInputEditText editText) {
        return editText.getText().toString().trim();
    }

    public static String concatInt(String prefix, int value) {
        return prefix + value;
    }

    public static String concatIntString(String prefix, int value, String suffix) {
        return prefix + value + suffix;
    }

    /**
     * Computes (a - b) / c + d; for example 7, 1, 2, 4 gives 6 / 2 + 4 = 7.
     */
    public static float divideAdd(float a, float b, float c, float d) {
        return ((a - b) / c) + d;
    }

    public static String concatIntStringInt(String prefix, int value, String middle, int value2) {
        return prefix + value + middle + value2;
    }

    public static String concatLong(String prefix, long value) {
        return prefix + value;
    }

    /**
     * This overload takes five strings and returns a builder from newBuilderFive, unlike the int
     * overload above, which returns a String.
     */
    public static StringBuilder concatIntStringInt(String a, String b, String c, String d, String e) {
        return newBuilderFive(a, b, c, d, e);
    }

    public static StringBuilder newBuilder(String a, String b, String c) {
        return newBuilderThree(a, b, c);
    }

    /**
     * From here on, every method except logInfoConcat and buildString forwards its arguments
     * unchanged to an earlier helper, so behavior changes belong in the target method.
     */
    public static void logToCrashlytics(String message, FirebaseCrashlytics crashlytics) {
        recordCrash(message, crashlytics);
    }

    public static AdError appendAndGetCause(StringBuilder sb, String a, String b, LoadAdError error) {
        return adErrorCause(sb, a, b, error);
    }

    public static AdError appendDomainAndCause(StringBuilder sb, String a, String b, LoadAdError error) {
        return adErrorCause(sb, a, b, error);
    }

    public static int appendAndGetDomainLength(StringBuilder sb, String a, String b, LoadAdError error) {
        return appendDomainLength(sb, a, b, error);
    }

    public static int appendMessageAndDomainLength(StringBuilder sb, String a, String b, LoadAdError error) {
        return appendDomainLength(sb, a, b, error);
    }

    public static int adErrorDomain(StringBuilder sb, String a, String b, LoadAdError error) {
        return appendDomainLength(sb, a, b, error);
    }

    public static int getResponseInfoLength(LoadAdError error) {
        return responseInfoLength(error);
    }

    public static int getCauseLength(LoadAdError error) {
        return causeLength(error);
    }

    public static void logInfoConcat(String prefix, String suffix, String tag) {
        Logger2.logInfo(tag, prefix + suffix);
    }

    /**
     * With a String suffix, overload resolution picks the String version of logDebugConcat, not
     * the boolean one.
     */
    public static void logDebugJoined(String prefix, String suffix, String tag) {
        logDebugConcat(prefix, suffix, tag);
    }

    public static StringBuilder builderOf(String value) {
        return newBuilder(value);
    }

    public static StringBuilder builderOf(String a, String b, String c) {
        return newBuilderThree(a, b, c);
    }

    public static StringBuilder newStringBuilder(String value) {
        return newBuilder(value);
    }

    public static StringBuilder newStringBuilder(String a, String b, String c) {
        return newBuilderThree(a, b, c);
    }

    public static StringBuilder newMessageBuilder(String a, String b, String c) {
        return newBuilderThree(a, b, c);
    }

    public static StringBuilder createBuilder(String a, String b, String c) {
        return newBuilderThree(a, b, c);
    }

    public static String formatCurrentDate(SimpleDateFormat format) {
        return formatNow(format);
    }

    /**
     * Like the other appenders, the result includes sb's earlier contents and sb stays extended.
     */
    public static String buildString(StringBuilder sb, String a, String b) {
        return sb.append(a).append(b).toString();
    }

    public static View inflate(ViewGroup viewGroup, int layoutId, ViewGroup parent, boolean attach) {
        return inflateView(viewGroup, layoutId, parent, attach);
    }

    public static void appendFour(StringBuilder sb, String a, String b, String c, String d) {
        appendFourStrings(sb, a, b, c, d);
    }

    public static Integer add(Integer value, int increment) {
        return addIntegers(value, increment);
    }
}
