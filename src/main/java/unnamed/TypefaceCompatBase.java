package unnamed;

import kotlinx.coroutines.CoroutineDispatcher;
import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.database.Cursor;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.fonts.Font;
import android.graphics.fonts.FontFamily;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatDrawableManager;
import androidx.core.content.res.FontResourcesParserCompat;
import androidx.core.provider.FontsContractCompat;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.SavedStateHandleAttacher;
import androidx.lifecycle.SavedStateHandlesProvider;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.room.util.TableInfo;
import androidx.savedstate.SavedStateRegistry;
import androidx.savedstate.SavedStateRegistryOwner;
import androidx.sqlite.db.SimpleSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.work.impl.model.WorkGenerationalId;
import androidx.work.impl.model.WorkSpec;

import java.io.IOException;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONObject;

import kotlin.ExceptionsKt;
import kotlin.Result;
import kotlin.Unit;
import kotlin.collections.builders.ListBuilder;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.functions.Function2;
import kotlin.text.StringsKt;
import kotlinx.coroutines.CancellableContinuationImpl;
import kotlinx.coroutines.CoroutineExceptionHandler;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.internal.CoroutineExceptionHandlerImplKt;
import kotlinx.coroutines.internal.DiagnosticCoroutineContextException;

import sun.misc.Unsafe;

/**
 * Subclasses supply createTypeface, and the instance methods return null rather than throw when
 * font building fails. The static members do not use instance state and can be called without a
 * subclass.
 */
public abstract class TypefaceCompatBase {
    public static AnchoredPopupMenu sharedHolder;
    /**
     * Attribute id arrays for styled-attribute lookups; a TypedArray read against one of them
     * indexes values by position in the array, so reordering entries changes what every positional
     * read returns.
     */
    public static final int[] vectorDrawableAttrs = {android.R.attr.name, android.R.attr.tint, android.R.attr.height,
            android.R.attr.width, android.R.attr.alpha, android.R.attr.autoMirrored, android.R.attr.tintMode,
            android.R.attr.viewportWidth, android.R.attr.viewportHeight};
    public static final int[] groupAttrs = {android.R.attr.name, android.R.attr.pivotX, android.R.attr.pivotY,
            android.R.attr.scaleX, android.R.attr.scaleY, android.R.attr.rotation, android.R.attr.translateX,
            android.R.attr.translateY};
    public static final int[] fullPathAttrs = {android.R.attr.name, android.R.attr.fillColor, android.R.attr.pathData,
            android.R.attr.strokeColor, android.R.attr.strokeWidth, android.R.attr.trimPathStart,
            android.R.attr.trimPathEnd, android.R.attr.trimPathOffset, android.R.attr.strokeLineCap,
            android.R.attr.strokeLineJoin, android.R.attr.strokeMiterLimit, android.R.attr.strokeAlpha,
            android.R.attr.fillAlpha, android.R.attr.fillType};
    public static final int[] clipPathAttrs = {android.R.attr.name, android.R.attr.pathData, android.R.attr.fillType};
    public static final int[] drawableAttrs = {android.R.attr.drawable};
    public static final int[] animatedVectorAttrs = {android.R.attr.name, android.R.attr.animation};
    /**
     * Shared zero-length arrays, so callers needing an empty result do not allocate one each time.
     */
    public static final int[] emptyIntArray = new int[0];
    public static final Object[] emptyObjectArray = new Object[0];
    /**
     * Holder whose three constructor arguments are all null, for use where an empty holder is
     * needed.
     */
    public static final AnchoredPopupMenu nullHolder = new AnchoredPopupMenu(null, null, null);
    /**
     * These three resolvers differ only by the byte tag given to the constructor.
     */
    public static final NetworkResolver tagFourteen = new NetworkResolver((byte) 14);
    public static final NetworkResolver tagFifteen = new NetworkResolver((byte) 15);
    public static final NetworkResolver tagThirteen = new NetworkResolver((byte) 13);

    public TypefaceCompatBase(byte variant) {
        switch (variant) {
            case 21:
                return;
            default:
                return;
        }
    }

    public TypefaceCompatBase(TypefaceCompatBase other) {}

    public TypefaceCompatBase() {}

    /**
     * Implemented by subclasses to build a Typeface from a parsed font-family resource entry; the
     * last int is passed through as given.
     */
    public abstract Typeface createTypeface(Context context, FontResourcesParserCompat.FontFamilyFilesResourceEntry fontResource, Resources resources, int i);

    /** Reads the columns and sort orders of an index; null when the pragma lacks an expected column. */
    public static final TableInfo.Index readIndexInfo(SupportSQLiteDatabase database, String name, boolean unique) throws IOException {
        // The index name is wrapped in backquotes so it is read as an identifier. index_xinfo
        // yields one row per index entry, including entries that are not plain table columns.
        String sql = TextJoin.concat("PRAGMA index_xinfo(`", name, "`)");
        Cursor cursor = database.query(new SimpleSQLiteQuery(sql));
        // Breaking out of this labelled block skips the success return and lands on the
        // close-and-return-null path below.
        missingColumns: {
            TableInfo.Index index;
            try {
                int seqnoColumn = cursor.getColumnIndex("seqno");
                int cidColumn = cursor.getColumnIndex("cid");
                int nameColumn = cursor.getColumnIndex("name");
                int descColumn = cursor.getColumnIndex("desc");
                // getColumnIndex gives -1 for a missing column; any one missing means the rows
                // cannot be read, so the method returns null.
                if (seqnoColumn == -1 || cidColumn == -1 || nameColumn == -1 || descColumn == -1) {
                    break missingColumns;
                }
                // Both maps are keyed by seqno, so values come out in index position order
                // whatever the row order. Example: rows (seqno 1, "b") then (seqno 0, "a") give
                // columns [a, b].
                TreeMap<Integer, String> columns = new TreeMap<>();
                TreeMap<Integer, String> orders = new TreeMap<>();
                while (cursor.moveToNext()) {
                    // Rows with a negative cid are dropped; in SQLite's index_xinfo those are the
                    // rowid or expression entries, not named columns.
                    if (cursor.getInt(cidColumn) >= 0) {
                        int seqno = cursor.getInt(seqnoColumn);
                        String columnName = cursor.getString(nameColumn);
                        // Any positive desc flag becomes "DESC"; zero becomes "ASC".
                        String order = cursor.getInt(descColumn) > 0 ? "DESC" : "ASC";
                        columns.put(seqno, columnName);
                        orders.put(seqno, order);
                    }
                }
                List columnList = ListUtils.toList(columns.values());
                List orderList = ListUtils.toList(orders.values());
                index = new TableInfo.Index(name, unique, columnList, orderList);
            } catch (Throwable e) {
                // On failure the original throwable is rethrown, while closeFinally closes the
                // cursor in the finally block, with that throwable passed as context.
                try {
                    throw e;
                } finally {
                    ThrowableUtils.closeFinally(cursor, e);
                }
            }
            // Only the failure path above closes the cursor, so the success path closes it here
            // before returning.
            cursor.close();
            return index;
        }
        cursor.close();
        return null;
    }

    /**
     * FailureResult wrappers are turned into failure results carrying their exception; any other
     * state is returned unchanged.
     */
    public static final Object unwrapState(Object state) {
        return state instanceof FailureResult ? CoroutineSupport.createFailure(((FailureResult) state).exception) : state;
    }

    /**
     * Serializes WatchHistoryStore.history in list order into a JSON array; the format matches
     * what loadHistory reads back from "history_json".
     */
    public static String historyToJson() {
        Object result;
        try {
            JSONArray array = new JSONArray();
            ArrayList history = WatchHistoryStore.history;
            int size = history.size();
            for (int i = 0; i < size; i++) {
                WatchHistoryEntry item = (WatchHistoryEntry) history.get(i);
                JSONObject obj = new JSONObject();
                String url = item.url;
                String thumbnailPath = item.thumbnailPath;
                String thumbnailUrl = item.thumbnailUrl;
                String channelTitle = item.creator;
                obj.put("url", url);
                obj.put("itemId", item.itemId);
                obj.put("title", item.title);
                obj.put("feedId", item.feedId);
                obj.put("networkId", item.networkId);
                obj.put("accountName", item.accountName);
                obj.put("timestampMs", item.timestampMs);
                // Empty creator and thumbnail fields are left out; loadHistory reads a missing key
                // as "", so leaving them out loses nothing on reload.
                if (channelTitle.length() > 0) {
                    obj.put("creator", channelTitle);
                }
                if (thumbnailUrl.length() > 0) {
                    obj.put("thumbnailUrl", thumbnailUrl);
                }
                if (thumbnailPath.length() > 0) {
                    obj.put("thumbnailPath", thumbnailPath);
                }
                array.put(obj);
            }
            result = array.toString();
        } catch (Throwable e) {
            // Any exception while building the array is caught here, so the caller gets "[]"
            // rather than a partial array.
            result = new Result.Failure(e);
        }
        return (String) (result instanceof Result.Failure ? "[]" : result);
    }

    /**
     * Builds a JSON object text by hand, mapping each seen key to its count in the map's iteration
     * order. Example: entries a=1 and b"x=2 give {"a":1}.
     */
    public static String seenKeysToJson() {
        LinkedHashMap seenCounts = WatchHistoryStore.seenCounts;
        // The capacity is only an estimate of 24 chars per entry plus the two braces;
        // StringBuilder grows if it is short.
        int estimatedSize = seenCounts.size() * 24 + 2;
        StringBuilder sb = new StringBuilder(estimatedSize);
        sb.append('{');
        boolean first = true;
        for (Object o : seenCounts.entrySet()) {
            Map.Entry entry = (Map.Entry) o;
            String key = (String) entry.getKey();
            Integer count = (Integer) entry.getValue();
            // keys that would need escaping are skipped
            if (StringUtils.indexOf(key, '"', 0, 6) < 0 && StringUtils.indexOf(key, '\\', 0, 6) < 0) {
                // The comma goes before every kept entry except the first, and first stays true
                // until an entry is kept, so skipped keys leave no stray comma.
                if (!first) {
                    sb.append(',');
                }
                sb.append('"');
                sb.append(key);
                sb.append("\":");
                sb.append(count.intValue());
                first = false;
            }
        }
        return sb.append('}').toString();
    }

    /**
     * Drops the earliest entries in seenCounts' iteration order until at most 2000 remain,
     * removing each dropped key from seenIndex too so the two maps keep the same keys. Example:
     * 2003 entries lose their first three.
     */
    public static void trimSeenKeys() {
        LinkedHashMap seenCounts = WatchHistoryStore.seenCounts;
        if (seenCounts.size() > 2000) {
            Iterator it = seenCounts.entrySet().iterator();
            // The size is checked again on every pass, so the loop stops at exactly 2000 entries
            // or at the end of the iteration.
            while (WatchHistoryStore.seenCounts.size() > 2000 && it.hasNext()) {
                Map.Entry next = (Map.Entry) it.next();
                // Removing through the iterator keeps the iteration valid; a direct map remove
                // here would make the next call to next() throw.
                it.remove();
                WatchHistoryStore.seenIndex.remove(next.getKey());
            }
        }
    }

    /**
     * Runs the block in the merged context and returns its result, or COROUTINE_SUSPENDED. If
     * merging leaves the context unchanged, the block runs undispatched in the caller's frame. If
     * only non-interceptor elements change, it runs undispatched with the thread context switched.
     * If the interceptor (the CacheManager.Key element) differs, the block is dispatched.
     */
    public static final Object runInContext(CoroutineContext newContext, Function2 cancellable, ContinuationBase uCont) {
        try {
            CoroutineContext oldContext = uCont.getCallerContext();
            CoroutineContext context = ContextMerge.mergeContexts(oldContext, newContext);
            // Throws before anything starts if the merged context's job is already cancelled.
            CommonKt.ensureActive(context);
            Object result;
            if (context == oldContext) {
                DirectCoroutine coroutine = new DirectCoroutine(context, uCont);
                result = CoroutineSupport.startUndispatched(coroutine, coroutine, cancellable);
            } else {
                boolean sameInterceptor = CommonKt.areEqual(context.get(CacheManager.Key), oldContext.get(CacheManager.Key));
                IncompleteStateBox box = null;
                if (!sameInterceptor) {
                    DispatchedCoroutine coroutine2 = new DispatchedCoroutine(context, uCont);
                    CompatHelper.resumeWithCoroutine(cancellable, coroutine2, coroutine2);
                    Unsafe unsafe;
                    long stateOffset;
                    // The coroutine's state int is read volatile: 2 means the block has already
                    // finished, any other nonzero value means suspension was already recorded, and
                    // 0 lets this thread record suspension by swapping it to 1. If the swap fails,
                    // the state changed at the same time and the loop reads it again.
                    do {
                        unsafe = UnsafeAccess.unsafe;
                        stateOffset = DispatchedCoroutine.stateOffset;
                        int state = unsafe.getIntVolatile(coroutine2, stateOffset);
                        if (state != 0) {
                            if (state == 2) {
                                result = coroutine2.currentState();
                                // A finished result may be wrapped in an IncompleteStateBox; its
                                // value is unwrapped first, and a FailureResult then becomes a
                                // thrown exception instead of a return value.
                                if (result instanceof IncompleteStateBox) {
                                    box = (IncompleteStateBox) result;
                                }
                                if (box != null) {
                                    result = box.value;
                                }
                                if (result instanceof FailureResult) {
                                    throw ((FailureResult) result).exception;
                                }
                                return result;
                            }
                            ErrorReporter.reportError("Already suspended");
                            return null;
                        }
                    } while (!unsafe.compareAndSwapInt(coroutine2, stateOffset, 0, 1));
                    // Suspension is recorded, so the dispatched coroutine resumes uCont with the
                    // result later.
                    return CoroutineSingletons.COROUTINE_SUSPENDED;
                }
                ScopedCoroutine coroutine3 = new ScopedCoroutine(context, uCont);
                CoroutineContext scopeContext = coroutine3.context;
                // Thread-local context elements are installed before the undispatched start and
                // restored in finally, so they do not stay on this thread if the block throws.
                Object previous = CommonKt.updateThreadContext(scopeContext, null);
                try {
                    result = CoroutineSupport.startUndispatched(coroutine3, coroutine3, cancellable);
                } finally {
                    CommonKt.restoreThreadContext(scopeContext, previous);
                }
            }
            return result;
        } catch (Throwable thrown) {
            // Rethrows whatever was caught without wrapping; the throw keyword only means no
            // return is needed after the call, since sneakyThrow itself always throws.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Installs the context's thread-local elements, calls the two-argument block with
     * countOrElement and a continuation scoped to the context, and restores the previous elements
     * in finally, even when the block throws. The block's return value, possibly
     * COROUTINE_SUSPENDED, is passed back as is.
     */
    public static final Object withThreadContext(CoroutineContext context, Object countOrElement, Object oldValue, Function2 continuation, Continuation uCont) {
        Object previous = CommonKt.updateThreadContext(context, oldValue);
        Object invoke;
        try {
            ScopedContinuation scopedContinuation = new ScopedContinuation(uCont, context);
            CompatHelper.checkFunctionArity(2, continuation);
            invoke = continuation.invoke(countOrElement, scopedContinuation);
        } finally {
            CommonKt.restoreThreadContext(context, previous);
        }
        return invoke;
    }

    /**
     * Searches the first size entries, which must be sorted ascending, and returns a matching
     * index, or ~insertionPoint when absent. Example: [1,3,5], size 3, value 4: mid 1 (3<4) sets
     * low 2; mid 2 (5>4) sets high 1; the loop ends and returns ~2, which is -3. With duplicates,
     * any one of the equal indexes may be returned.
     */
    public static final int binarySearchInts(int size, int value, int[] array) {
        int high = size - 1;
        int low = 0;
        while (low <= high) {
            // + binds tighter than >>>, so this is (low+high)>>>1; the unsigned shift still gives
            // the right midpoint if the sum overflows int.
            int mid = low + high >>> 1;
            int midValue = array[mid];
            if (midValue < value) {
                low = mid + 1;
                continue;
            }
            if (midValue <= value) {
                return mid;
            }
            high = mid - 1;
        }
        // ~low is always negative, so a caller can tell a miss from a hit and recover the
        // insertion point as ~result.
        return ~low;
    }

    /**
     * Same search over longs as binarySearchInts, with the array parameter first instead of last.
     */
    public static final int binarySearchLongs(long[] array, int size, long value) {
        int high = size - 1;
        int low = 0;
        while (low <= high) {
            int mid = low + high >>> 1;
            long midValue = array[mid];
            if (midValue < value) {
                low = mid + 1;
                continue;
            }
            if (midValue <= value) {
                return mid;
            }
            high = mid - 1;
        }
        return ~low;
    }

    /**
     * Builds a "network:id" key that counts one item across URL variants, or null when no usable
     * id exists. The network is trimmed and lowercased with Locale.ROOT, and an empty network
     * gives null. An id taken from the URL by that network's pattern wins, and the item id is the
     * fallback. Example: network " Foo " matches no case, so itemId "AbC123" gives "foo:AbC123",
     * provided "abc123" is not in ignoredValues.
     */
    public static String buildVideoKey(String network, String itemId, String url) {
        String cleanNetwork = StringUtils.trim(network).toString();
        Locale locale = Locale.ROOT;
        String normalizedNetwork = cleanNetwork.toLowerCase(locale);
        if (normalizedNetwork.length() != 0) {
            String cleanUrl = StringUtils.trim(url).toString();
            String stableId = null;
            if (cleanUrl.length() > 0) {
                MatchResultHolder match;
                // Only the network names listed here have URL patterns; any other network goes
                // straight to the item-id fallback.
                switch (normalizedNetwork) {
                    case "youtube":
                        match = TextRegex.find(WatchHistoryStore.youtubePattern, cleanUrl);
                        break;
                    case "tiktok":
                        match = TextRegex.find(WatchHistoryStore.tiktokPattern, cleanUrl);
                        break;
                    case "instagram":
                        match = TextRegex.find(WatchHistoryStore.instagramPattern, cleanUrl);
                        break;
                    case "facebook":
                        match = TextRegex.find(WatchHistoryStore.facebookPattern, cleanUrl);
                        break;
                    default:
                        match = null;
                        break;
                }
                if (match != null) {
                    // Group 1 holds the id; it can be missing or blank, which the check below
                    // treats as no match.
                    stableId = (String) ((List) match.getGroups()).get(1);
                }
            }
            if (stableId != null && !StringUtils.isBlank(stableId)) {
                return TextJoin.concat(normalizedNetwork, ":", stableId);
            }
            String cleanId = StringUtils.trim(itemId).toString();
            String id = cleanId.toLowerCase(locale);
            // The fallback id needs at least 6 chars, must not be an ignored value, must not start
            // with "http" and must contain no space. The checks use the lowercased form, but the
            // key keeps the id's original case.
            if (cleanId.length() >= 6 && !WatchHistoryStore.ignoredValues.contains(id)
                    && !StringUtilsKt.startsWith(id, "http", false) && !StringUtils.containsText(id, " ", false)) {
                return TextJoin.concat(normalizedNetwork, ":", cleanId);
            }
        }
        return null;
    }

    /**
     * Returns null for a null handler; otherwise returns a dynamic proxy implementing only
     * interfaceClass. It uses this class's loader, which must be able to see interfaceClass.
     */
    public static Object createProxy(Class interfaceClass, InvocationHandler handler) {
        if (handler == null) {
            return null;
        }
        return interfaceClass.cast(Proxy.newProxyInstance(TypefaceCompatBase.class.getClassLoader(), new Class[]{interfaceClass}, handler));
    }

    /**
     * Accepts ranges with 0 <= fromIndex <= toIndex <= size, and an empty range (from equal to to)
     * passes. Bounds outside 0..size throw IndexOutOfBoundsException, while a reversed range goes
     * to ErrorReporter.fail instead.
     */
    public static void checkFromToIndex(int fromIndex, int toIndex, int size) {
        if (fromIndex < 0 || toIndex > size) {
            throw new IndexOutOfBoundsException("fromIndex: " + fromIndex + ", toIndex: " + toIndex + ", size: " + size);
        }
        if (fromIndex <= toIndex) {
            return;
        }
        ErrorReporter.fail(TextJoin.joinInts(fromIndex, toIndex, "fromIndex: ", " > toIndex: "));
    }

    /**
     * Bounds are checked min first, so if minValue exceeds maxValue a small value returns
     * minValue. A NaN value fails both comparisons and is returned as is.
     */
    public static float clampFloat(float value, float minValue, float maxValue) {
        if (value < minValue) {
            return minValue;
        }
        if (value > maxValue) {
            return maxValue;
        }
        return value;
    }

    /**
     * Orientations 0 and 1 both wrap base in a ForwardingTypefaceCompat; any other value goes to
     * ErrorReporter.fail and returns null.
     */
    public static TypefaceCompatBase forOrientation(TypefaceCompatBase base, int orientation) {
        if (orientation != 0) {
            if (orientation == 1) {
                return new ForwardingTypefaceCompat(base);
            }
            ErrorReporter.fail("invalid orientation");
            return null;
        }
        return new ForwardingTypefaceCompat(base);
    }

    /**
     * Suspends the caller for timeMillis. A zero or negative time returns Unit at once without
     * suspending.
     */
    public static final Object delay(long timeMillis, Continuation frame) {
        if (timeMillis > 0L) {
            // Resume mode 1 makes the wait cancellable, and wrapping the intercepted frame means
            // resumption goes through the caller's dispatcher.
            CancellableContinuationImpl cancellable = new CancellableContinuationImpl(intercepted(frame), 1);
            cancellable.initCancellability();
            // Long.MAX_VALUE is never scheduled, so such a wait ends only when the continuation is
            // cancelled.
            if (timeMillis < Long.MAX_VALUE) {
                CoroutineContext.Element element = cancellable.getContext().get(CacheManager.Key);
                DelayScheduler provider;
                // Uses the context's interceptor as the scheduler only when it is a DelayScheduler.
                // Otherwise the default delay source is used.
                if (element instanceof DelayScheduler) {
                    provider = (DelayScheduler) element;
                } else {
                    provider = null;
                }
                (provider == null ? DefaultExecutor.instance : provider).scheduleResumeAfterDelay(timeMillis, cancellable);
            }
            // If the continuation was already resumed before this point, the result is not
            // COROUTINE_SUSPENDED and Unit is returned directly.
            Object result = cancellable.getResult();
            if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
                return result;
            }
        }
        return Unit.INSTANCE;
    }

    /**
     * Builds a thumbnail address only when the network name matches case-insensitively and
     * extractVideoId finds an id; otherwise it returns "", which loadHistory stores as the
     * thumbnail.
     */
    public static String buildThumbnailUrl(String network, String itemId, String url) {
        if (network.equalsIgnoreCase("youtube")) {
            String videoId = extractVideoId(itemId, url);
            if (videoId != null) {
                return TextJoin.concat("https://i.ytimg.com/vi/", videoId, "/hqdefault.jpg");
            }
        }
        return "";
    }

    /**
     * Registers a SavedStateHandlesProvider under a fixed key and attaches it to the lifecycle. It
     * may only run while the lifecycle is INITIALIZED or CREATED, and the owner must also be a
     * ViewModelStoreOwner, or the cast throws.
     */
    public static final void enableSavedStateHandles(SavedStateRegistryOwner owner) {
        Lifecycle.State state = owner.getLifecycle().getCurrentState();
        if (state != Lifecycle.State.INITIALIZED && state != Lifecycle.State.CREATED) {
            ErrorReporter.fail("Failed requirement.");
            return;
        }
        SavedStateRegistry registry = owner.getSavedStateRegistry();
        SavedStateRegistry.SavedStateProvider provider = registry.getSavedStateProvider("androidx.lifecycle.internal.SavedStateHandlesProvider");
        // The null check makes repeat calls harmless; SavedStateRegistry rejects a second
        // registration under the same key by throwing.
        if (provider == null) {
            SavedStateHandlesProvider handlesProvider = new SavedStateHandlesProvider(owner.getSavedStateRegistry(), (ViewModelStoreOwner) owner);
            owner.getSavedStateRegistry().registerSavedStateProvider("androidx.lifecycle.internal.SavedStateHandlesProvider", handlesProvider);
            owner.getLifecycle().addObserver(new SavedStateHandleAttacher(handlesProvider));
        }
    }

    /**
     * Fast path with no lock when these exact prefs (compared by identity) are already loaded;
     * otherwise it loads under WatchHistoryStore.lock, and loadHistory checks again inside the
     * lock.
     */
    public static void ensureLoaded(SharedPreferences prefs) {
        if (WatchHistoryStore.prefs == prefs) {
            return;
        }
        synchronized (WatchHistoryStore.lock) {
            loadHistory(prefs);
        }
    }

    /**
     * Rebuilds all history state from three preference keys, in order: the history entries, then
     * the plain seen keys, then the seen counts. Each source only adds to or overrides what came
     * before. Trimming follows, and prefs is recorded last, so ensureLoaded skips a reload only
     * after a full load.
     */
    public static void loadHistory(SharedPreferences prefs) {
        Integer one = 1;
        if (WatchHistoryStore.prefs == prefs) {
            return;
        }
        // State from previously loaded prefs is discarded before reading, so entries from two
        // preference sets never mix.
        WatchHistoryStore.history.clear();
        WatchHistoryStore.seenCounts.clear();
        WatchHistoryStore.seenIndex.clear();
        WatchHistoryStore.signature = "";
        String json = prefs.getString("history_json", null);
        if (json != null) {
            // a malformed entry stops reading the rest of the history
            try {
                JSONArray array = new JSONArray(json);
                int size = array.length();
                for (int i = 0; i < size; i++) {
                    JSONObject obj = array.getJSONObject(i);
                    String url = obj.optString("url");
                    // Entries whose url does not start with "http" are skipped one by one without
                    // stopping the loop.
                    if (!StringUtilsKt.startsWith(url, "http", false)) {
                        continue;
                    }
                    // Missing fields fall back to fixed defaults, so older or partial entries
                    // still load.
                    String networkId = obj.optString("networkId", Platform.YOUTUBE.key);
                    String itemId = obj.optString("itemId");
                    String thumbnailUrl = obj.optString("thumbnailUrl", "");
                    // A blank stored thumbnail is derived from the network, id and url, and may
                    // come out as "".
                    if (StringUtils.isBlank(thumbnailUrl)) {
                        thumbnailUrl = buildThumbnailUrl(networkId, itemId, url);
                    }
                    String title = obj.optString("title", "Video");
                    String feedId = obj.optString("feedId", HostRules.YOUTUBE_SHORTS.key);
                    String accountName = obj.optString("accountName", "");
                    long timestampMs = obj.optLong("timestampMs", 0L);
                    String creator = obj.optString("creator", "");
                    String thumbnailPath = obj.optString("thumbnailPath", "");
                    WatchHistoryEntry item = new WatchHistoryEntry(url, itemId, title, feedId, networkId, accountName, timestampMs, creator, thumbnailUrl, thumbnailPath);
                    WatchHistoryStore.history.add(item);
                    // An entry with no derivable key is still added to the history but is not
                    // counted as seen.
                    String countKey = buildVideoKey(networkId, itemId, url);
                    if (countKey != null) {
                        // putIfAbsent keeps count 1 and the first position when several entries
                        // share a key.
                        WatchHistoryStore.seenCounts.putIfAbsent(countKey, one);
                        WatchHistoryStore.seenIndex.putIfAbsent(countKey, one);
                    }
                }
            } catch (Throwable th) {
            }
        }
        String seenKeysRaw = prefs.getString("seen_keys_json", null);
        if (seenKeysRaw != null && !StringUtils.isBlank(seenKeysRaw)) {
            ItemSequence all = TextRegex.findAll(WatchHistoryStore.seenKeysPattern, seenKeysRaw);
            Iterator it = all.iterator();
            while (it.hasNext()) {
                // Group 1 of each match is taken as a key; blank keys are skipped, and existing
                // keys keep their count.
                String key = (String) ((List) ((MatchResultHolder) it.next()).getGroups()).get(1);
                if (!StringUtils.isBlank(key)) {
                    WatchHistoryStore.seenCounts.putIfAbsent(key, one);
                    WatchHistoryStore.seenIndex.putIfAbsent(key, one);
                }
            }
        }
        String countsRaw = prefs.getString("seen_counts_json", null);
        if (countsRaw != null && !StringUtils.isBlank(countsRaw)) {
            ItemSequence all2 = TextRegex.findAll(WatchHistoryStore.seenCountsPattern, countsRaw);
            Iterator it2 = all2.iterator();
            while (it2.hasNext()) {
                MatchResultHolder match = (MatchResultHolder) it2.next();
                String key2 = (String) ((List) match.getGroups()).get(1);
                // Group 2 is the count; a value that does not parse becomes 0, and zero or
                // negative counts are ignored. Example: key "k" with "3" sets k=3, while "x" or
                // "0" leaves k unchanged.
                Integer parsed = StringsKt.toIntOrNull((String) ((List) match.getGroups()).get(2));
                int count;
                if (parsed != null) {
                    count = parsed;
                } else {
                    count = 0;
                }
                if (!StringUtils.isBlank(key2) && count > 0) {
                    LinkedHashMap seenCounts = WatchHistoryStore.seenCounts;
                    // In an insertion-ordered LinkedHashMap, removing before putting moves the key
                    // to the end; a plain put on an existing key would keep its old position, and
                    // trimSeenKeys would drop it sooner.
                    seenCounts.remove(key2);
                    seenCounts.put(key2, count);
                    WatchHistoryStore.seenIndex.put(key2, count);
                }
            }
        }
        // Trimming runs once, after all three sources are merged, so counts that were just
        // restored can still be dropped if they sit early in the order.
        trimSeenKeys();
        WatchHistoryStore.prefs = prefs;
    }

    /**
     * Prefers group 1 of the url pattern; otherwise accepts the trimmed id only if it is exactly
     * 11 chars of letters, digits, '_' or '-'. Example: "abc_DEF-123" is returned, and "abc def
     * 123" gives null. isLetterOrDigit also accepts non-ASCII letters and digits.
     */
    public static String extractVideoId(String id, String currentUrl) {
        MatchResultHolder find = TextRegex.find(WatchHistoryStore.youtubePattern, StringsKt.trim(currentUrl).toString());
        String fromUrl;
        if (find != null) {
            fromUrl = (String) ((List) find.getGroups()).get(1);
        } else {
            fromUrl = null;
        }
        if (fromUrl != null && !StringUtils.isBlank(fromUrl)) {
            return fromUrl;
        }
        String raw = StringUtils.trim(id).toString();
        if (raw.length() == 11) {
            for (int i = 0; i < raw.length(); i++) {
                char ch = raw.charAt(i);
                if (!Character.isLetterOrDigit(ch) && ch != '_' && ch != '-') {
                    return null;
                }
            }
            return raw;
        }
        return null;
    }

    /**
     * Pairs the record's id with its generation, so two generations of one id give different
     * WorkGenerationalId values.
     */
    public static final WorkGenerationalId toRecordId(WorkSpec record) {
        String id = record.id;
        int generation = record.getGeneration();
        return new WorkGenerationalId(id, generation);
    }

    public static Drawable getDrawable(Context context, int id) {
        return AppCompatDrawableManager.get().getDrawable(context, id);
    }

    /**
     * Calls android.text.EmojiConsistency.getEmojiConsistencySet by reflection with no arguments.
     * A missing class or method, any thrown error, a null result or any element that is not an
     * int[] all give the immutable empty set. Otherwise the returned set itself is passed back.
     */
    public static Set getEmojiConsistencySet() {
        try {
            Object result = Class.forName("android.text.EmojiConsistency")
                    .getMethod("getEmojiConsistencySet", (Class[]) null)
                    .invoke(null, (Object[]) null);
            if (result == null) {
                return Collections.EMPTY_SET;
            }
            Set set = (Set) result;
            for (Object element : set) {
                if (!(element instanceof int[])) {
                    return Collections.EMPTY_SET;
                }
            }
            return set;
        } catch (Throwable t) {
            return Collections.EMPTY_SET;
        }
    }

    public static LayoutManagerProperties readLayoutManagerProperties(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        LayoutManagerProperties fa = new LayoutManagerProperties();
        // Only the listed attributes are read, with fixed defaults, and the TypedArray is recycled
        // once they are read.
        // The attributes are RecyclerView's layout-manager ones: orientation, span count, reverse
        // layout and stack from end, read by their R indices.
        TypedArray array = context.obtainStyledAttributes(attrs, com.espierto.galbelia.R.styleable.RecyclerView, defStyleAttr, defStyleRes);
        // Index 0 is read directly with default 1; span count also defaults to 1 and both flags to
        // false.
        fa.orientation = array.getInt(0, 1);
        fa.spanCount = array.getInt(com.espierto.galbelia.R.styleable.RecyclerView_spanCount, 1);
        fa.reverseLayout = array.getBoolean(com.espierto.galbelia.R.styleable.RecyclerView_reverseLayout, false);
        fa.stackFromEnd = array.getBoolean(com.espierto.galbelia.R.styleable.RecyclerView_stackFromEnd, false);
        array.recycle();
        return fa;
    }

    /**
     * Passes the exception to every platform handler. When a handler throws, its failure goes at
     * once to the current thread's uncaught-exception handler, as the same exception if the
     * handler rethrew it, or else wrapped with the original added as suppressed, and the loop goes
     * on. The original is then always delivered to the thread's handler as well, after a
     * diagnostic context exception is added to it; a failure while adding that is ignored.
     */
    public static final void handleUncaughtException(CoroutineContext context, Throwable exception) {
        for (CoroutineExceptionHandler handler : CoroutineExceptionHandlerImplKt.getPlatformExceptionHandlers()) {
            try {
                handler.handleException(context, exception);
            } catch (Throwable handlerError) {
                Throwable reported;
                if (exception == handlerError) {
                    reported = exception;
                } else {
                    reported = new RuntimeException("Exception while trying to handle coroutine exception", handlerError);
                    ThrowableUtils.addSuppressed(reported, exception);
                }
                Thread thread = Thread.currentThread();
                thread.getUncaughtExceptionHandler().uncaughtException(thread, reported);
            }
        }
        try {
            ExceptionsKt.addSuppressed(exception, new DiagnosticCoroutineContextException(context));
        } catch (Throwable ignored) {}
        Thread thread = Thread.currentThread();
        thread.getUncaughtExceptionHandler().uncaughtException(thread, exception);
    }

    /**
     * Caches the dispatcher-wrapped form on the ContinuationBase, so later calls return the same
     * object. The first call wraps the continuation in an InterceptedStep when the caller's
     * context has an interceptor under CacheManager.Key, or caches the base itself when it has
     * none. Continuations of other types are returned unchanged.
     */
    public static Continuation intercepted(Continuation continuation) {
        ContinuationBase base;
        if (continuation instanceof ContinuationBase) {
            base = (ContinuationBase) continuation;
        } else {
            base = null;
        }
        if (base != null) {
            continuation = base.intercepted;
            if (continuation == null) {
                CoroutineDispatcher interceptor = (CoroutineDispatcher) base.getCallerContext().get(CacheManager.Key);
                Continuation result;
                if (interceptor != null) {
                    result = new InterceptedStep(interceptor, base);
                } else {
                    result = base;
                }
                base.intercepted = result;
                return result;
            }
        }
        return continuation;
    }

    /**
     * Returns true for a blank title, a listed placeholder, a title ending in "(offline)" or
     * "(cached)", or one that equals the current video's channel name or handle or starts with
     * either followed by " • ". All checks are case-insensitive under Locale.ROOT. Example:
     * channel "News" and title "news • live" give true.
     */
    public static boolean isPlaceholderTitle(String titleValue, HostRules currentVideo) {
        String title = StringUtils.trim(titleValue).toString();
        if (title.length() != 0) {
            Locale locale = Locale.ROOT;
            String normalizedTitle = title.toLowerCase(locale);
            if (!WatchHistoryStore.placeholderTitles.contains(normalizedTitle)
                    && !StringUtilsKt.endsWith(normalizedTitle, "(offline)", false)
                    && !StringUtilsKt.endsWith(normalizedTitle, "(cached)", false)) {
                if (currentVideo != null) {
                    String normalizedChannel = currentVideo.channelName.toLowerCase(locale);
                    String normalizedHandle = currentVideo.handle.toLowerCase(locale);
                    if (normalizedTitle.equals(normalizedChannel) || normalizedTitle.equals(normalizedHandle)
                            || StringUtilsKt.startsWith(normalizedTitle, normalizedChannel.concat(" \u2022 "), false)
                            || StringUtilsKt.startsWith(normalizedTitle, normalizedHandle.concat(" \u2022 "), false)) {
                        return true;
                    }
                }
                return false;
            }
        }
        return true;
    }

    /**
     * Merges the scope's context with the extra context and starts a job in the given start mode.
     * Bit 1 of lazy replaces the extra context with an empty one, and bit 2 forces start mode 1.
     * Example: lazy 3 ignores extra and starts in mode 1.
     */
    public static ExceptionHandlerJob launchCoroutine(CoroutineScope scope, CoroutineDispatcher extra, int start, Function2 owner, int lazy) {
        CoroutineContext context = extra;
        if ((lazy & 1) != 0) {
            context = EmptyCoroutineContext.INSTANCE;
        }
        if ((lazy & 2) != 0) {
            start = 1;
        }
        CoroutineContext newContext = ContextMerge.newCoroutineContext(scope.getCoroutineContext(), context, true);
        CoroutineDispatcher defaultDispatcher = CoroutineDispatchers.DEFAULT;
        // A dispatcher is added only when the merged context has no interceptor, so an explicit
        // one always wins over the default.
        if (newContext != defaultDispatcher && newContext.get(CacheManager.Key) == null) {
            newContext = newContext.plus(defaultDispatcher);
        }
        if (start == 0) {
            throw null;
        }
        ExceptionHandlerJob job;
        if (start == 2) {
            // Mode 2 gets a LazyJob holding the block, while other modes get an active job;
            // invokeWithMode then starts it according to the mode.
            job = new LazyJob(newContext, owner);
        } else {
            job = new ExceptionHandlerJob(newContext, true);
        }
        job.invokeWithMode(start, job, owner);
        return job;
    }

    /** Reads foreign key rows and returns them sorted. */
    public static final List readForeignKeyRows(Cursor cursor) {
        int idColumn = cursor.getColumnIndex("id");
        int seqColumn = cursor.getColumnIndex("seq");
        int fromColumn = cursor.getColumnIndex("from");
        int toColumn = cursor.getColumnIndex("to");
        ListBuilder rows = new ListBuilder();
        while (cursor.moveToNext()) {
            // requireNonNull makes a null from or to column throw at once rather than create a row
            // with null names.
            rows.add(new TableInfo.ForeignKeyWithSequence(cursor.getInt(idColumn), cursor.getInt(seqColumn),
                    Objects.requireNonNull(cursor.getString(fromColumn)),
                    Objects.requireNonNull(cursor.getString(toColumn))));
        }
        ListBuilder built = (ListBuilder) rows.build();
        // Lists of zero or one row skip sorting. Longer lists are ordered by ForeignKeyWithSequence's
        // natural ordering.
        if (built.getSize() <= 1) {
            return ListUtils.toList(built);
        }
        Object[] sorted = built.toArray(new Comparable[0]);
        if (sorted.length > 1) {
            Arrays.sort(sorted);
        }
        // Arrays.asList gives a fixed-size list backed by the sorted array, so callers cannot add
        // to or remove from it.
        return Arrays.asList(sorted);
    }

    /**
     * Builds one font family from every FontInfo through the content resolver, then picks the
     * family's closest match for the requested style and uses that match's style for the typeface.
     * A null family or any Exception gives null.
     */
    public Typeface createFromFonts(Context context, FontsContractCompat.FontInfo[] fonts, int style) {
        ContentResolver resolver = context.getContentResolver();
        try {
            FontFamily family = FontFamilyCompat.buildFamily(fonts, resolver);
            if (family != null) {
                return new Typeface.CustomFallbackBuilder(family).setStyle(FontFamilyCompat.matchFont(family, style).getStyle()).build();
            }
        } catch (Exception e) {}
        return null;
    }

    public Typeface createFromFontInfo(Context context, List fonts, int style) {
        throw new IllegalStateException("createFromFontInfoWithFallback must only be called on API 29+");
    }

    /**
     * Wraps the single font at resource id in a one-font family, using the font's own style; any
     * Exception while loading gives null.
     */
    public Typeface createFromResource(Context context, Resources resources, int id, String path) {
        try {
            Font font = new Font.Builder(resources, id).build();
            FontFamily family = new FontFamily.Builder(font).build();
            return new Typeface.CustomFallbackBuilder(family).setStyle(font.getStyle()).build();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * The cast to T is unchecked and erased, so any Throwable, checked ones included, is thrown as
     * is. The RuntimeException return type only lets callers write throw before the call.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
