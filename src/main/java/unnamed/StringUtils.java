package unnamed;

import java.util.List;

import kotlin.text.StringsKt;

/**
 * The app's text helpers in the call forms its files use; each hands on to the Kotlin standard
 * library, and the joins are plain string concatenation. The other names its files call them
 * under (StringHelpers, Texts, TextOps, StringExt, TextJoin ...) extend this class.
 */
public class StringUtils {
    protected StringUtils() {
    }

    public static boolean isEmpty(String text) {
        return text.isEmpty();
    }

    public static boolean isBlank(CharSequence text) {
        return StringsKt.isBlank(text);
    }

    public static boolean isNullOrBlank(CharSequence text) {
        return text == null || StringsKt.isBlank(text);
    }

    public static boolean contains(CharSequence text, CharSequence other, boolean ignoreCase) {
        return StringsKt.contains(text, other, ignoreCase);
    }

    public static boolean containsText(CharSequence text, CharSequence other, boolean ignoreCase) {
        return contains(text, other, ignoreCase);
    }

    public static boolean startsWith(String text, String prefix, boolean ignoreCase) {
        return StringsKt.startsWith(text, prefix, ignoreCase);
    }

    public static boolean endsWith(String text, String suffix, boolean ignoreCase) {
        return StringsKt.endsWith(text, suffix, ignoreCase);
    }

    /** The first index of c from start, case kept; mask is the call's default-argument mask. */
    public static int indexOf(CharSequence text, char c, int start, int mask) {
        return StringsKt.indexOf(text, c, start, false);
    }

    public static List<String> split(CharSequence text, char[] delimiters) {
        return StringsKt.split(text, delimiters, false, 0);
    }

    /** The part before the first delimiter, or the whole text when there is none. */
    public static String substringBefore(String text, String delimiter) {
        return StringsKt.substringBefore(text, delimiter, text);
    }

    public static CharSequence trim(CharSequence text) {
        return StringsKt.trim(text);
    }

    public static String trimChar(String text, char c) {
        return StringsKt.trim(text, c);
    }

    /** The first n characters of text (all of it when shorter). */
    public static String truncate(int n, String text) {
        return StringsKt.take(text, n);
    }

    /** text with every oldValue replaced by newValue, case kept. */
    public static String replace(String text, String oldValue, String newValue) {
        return StringsKt.replace(text, oldValue, newValue, false);
    }

    /** prefix, then value, then suffix. */
    public static String concat(String prefix, Object value, String suffix) {
        return prefix + value + suffix;
    }

    /** concat under the other names its callers use. */
    public static String join(String prefix, Object value, String suffix) {
        return concat(prefix, value, suffix);
    }

    public static String wrap(String prefix, Object value, String suffix) {
        return concat(prefix, value, suffix);
    }

    /** prefix, then value, then suffix. */
    public static String surround(int value, String prefix, String suffix) {
        return prefix + value + suffix;
    }

    /** surround under the other names its callers use. */
    public static String wrap(int value, String prefix, String suffix) {
        return surround(value, prefix, suffix);
    }

    public static String wrapCount(int value, String prefix, String suffix) {
        return surround(value, prefix, suffix);
    }

    /** value, then suffix. */
    public static String concat(int value, String suffix) {
        return value + suffix;
    }

    public static String withSuffix(int value, String suffix) {
        return concat(value, suffix);
    }

    /** prefix, then value. */
    public static String withInt(String prefix, int value) {
        return prefix + value;
    }

    /** first, then a, then second, then b. */
    public static String joinInts(int a, int b, String first, String second) {
        return first + a + second + b;
    }
}
