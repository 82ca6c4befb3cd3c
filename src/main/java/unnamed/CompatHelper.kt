/*
 * Gathers static helpers in the companion of an abstract client base. They cover key-event
 * dispatch for activities and dialogs below API 28, copying collections to arrays, checking
 * function arity, a suspend state machine that waits for a producer to close, rounding, reading
 * bounded system properties, finding an emoji font provider and moving the WorkManager database
 * into no-backup storage. Reflective lookups are cached in mutable companion fields, each paired
 * with a fetched flag, so each lookup is tried at most once per process even when it fails. The
 * helpers do not call one another, apart from the shared EMPTY_ARRAY and throwClassCast.
 */
package unnamed

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.os.Looper
import android.os.Parcel
import android.os.Parcelable
import com.google.android.gms.common.api.Api.Client as ApiClient
import com.google.android.gms.common.Feature as ApiFeature
import com.google.android.gms.common.api.GoogleApiClient.ConnectionCallbacks as ConnectedListener
import com.google.android.gms.common.api.GoogleApiClient.OnConnectionFailedListener as FailedListener
import com.google.android.gms.common.api.internal.ConnectionCallbacks as ConnectionListener
import com.google.android.gms.common.internal.ClientSettings as ClientConfig
import com.google.android.gms.common.internal.safeparcel.SafeParcelable
import android.text.SpannableStringBuilder
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.view.Window
import android.view.inputmethod.EditorInfo
import androidx.core.provider.FontRequest as FontQuery
import androidx.core.view.KeyEventDispatcher as ViewKeyCompat
import androidx.core.view.KeyEventDispatcher.Component as KeyEventHandler
import androidx.emoji2.text.FontRequestEmojiCompatConfig as FontEmojiConfig
import androidx.work.Logger as WorkLogger
import java.io.File
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.resume
import kotlin.jvm.internal.FunctionBase
import kotlin.jvm.internal.TypeIntrinsics
import kotlinx.coroutines.channels.ProducerScope
import java.lang.reflect.Field
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import java.util.Arrays
import java.util.Collections
import java.util.LinkedHashMap
import java.util.Locale
import java.util.Objects
import java.util.concurrent.Executor
import org.json.JSONObject

/**
 * Abstract base in which buildClient throws unless a subclass overrides it, and the ClientHooks
 * connect and disconnect callbacks do nothing.
 */
abstract class CompatHelper : ClientHooks {

    /**
     * The default throws UnsupportedOperationException, so any subclass reached through
     * buildClientFromCallbacks must override this.
     */
    open fun buildClient(
        ctx: Context,
        looper: Looper,
        config: ClientConfig,
        settings: Any?,
        connected: ConnectionListener?,
        failed: ConnectionListener?
    ): ApiClient {
        throw UnsupportedOperationException("buildClient must be implemented")
    }

    open fun buildClientFromCallbacks(
        ctx: Context,
        looper: Looper,
        config: ClientConfig,
        settings: Any?,
        connected: ConnectedListener?,
        failed: FailedListener?
    ): ApiClient {
        // Forwards by casting the GoogleApiClient listener types to the internal
        // ConnectionCallbacks type. Null passes through, but a listener that does not implement
        // that type throws ClassCastException here.
        return buildClient(ctx, looper, config, settings, connected as ConnectionListener?, failed as ConnectionListener?)
    }

    override fun onDisconnect() {}
    override fun onConnect() {}

    companion object {
        @JvmField
        var cachedMethod: Method? = null

        @JvmField
        var cachedMethodFetched: Boolean = false

        /**
         * Set to true after the first lookup whether or not it succeeded, so a missing method is
         * not searched for again and menuKeyEventMethod stays null.
         */
        @JvmField
        var menuKeyEventMethodFetched: Boolean = false

        @JvmField
        var menuKeyEventMethod: Method? = null

        /**
         * Works like menuKeyEventMethodFetched, but for the Dialog key-listener field: once it is
         * true, keyListenerField is final even when it is null.
         */
        @JvmField
        var keyListenerFieldFetched: Boolean = false

        @JvmField
        var keyListenerField: Field? = null

        /**
         * Shared zero-length result that toObjectArray returns for an empty collection, so callers
         * get the same instance each time.
         */
        @JvmField
        val EMPTY_ARRAY: Array<Any?> = arrayOfNulls(0)

        @JvmField
        val MARKER: Any = Any()

        @JvmField
        val TOKEN: Any = Any()

        /**
         * The same instance is also stored at index 2 of ALL_FEATURES.
         */
        @JvmField
        val AUTHORIZE_FEATURE: ApiFeature

        @JvmField
        val ALL_FEATURES: Array<ApiFeature?>

        /**
         * Fills a ten-slot table, each entry a feature name paired with a version number. The
         * index order comes from the assignments, not from the order of creation:
         * AUTHORIZE_FEATURE is created after slots 0 and 1 are filled but is placed at index 2.
         */
        init {
            val features = arrayOfNulls<ApiFeature>(10)
            features[0] = ApiFeature("auth_api_credentials_begin_sign_in", 9L)
            features[1] = ApiFeature("auth_api_credentials_sign_out", 2L)
            AUTHORIZE_FEATURE = ApiFeature("auth_api_credentials_authorize", 1L)
            val revokeAccess = ApiFeature("auth_api_credentials_revoke_access", 1L)
            val savePassword = ApiFeature("auth_api_credentials_save_password", 4L)
            val signInIntent = ApiFeature("auth_api_credentials_get_sign_in_intent", 6L)
            val saveLinkingToken = ApiFeature("auth_api_credentials_save_account_linking_token", 3L)
            val phoneNumberHint = ApiFeature("auth_api_credentials_get_phone_number_hint_intent", 3L)
            val verifyWithGoogle = ApiFeature("auth_api_credentials_verify_with_google", 1L)
            val credentialProvider = ApiFeature("auth_api_credentials_credential_provider", 1L)
            features[2] = AUTHORIZE_FEATURE
            features[3] = revokeAccess
            features[4] = savePassword
            features[5] = signInIntent
            features[6] = saveLinkingToken
            features[7] = phoneNumberHint
            features[8] = verifyWithGoogle
            features[9] = credentialProvider
            ALL_FEATURES = features
        }

        /**
         * Returns true when some stage consumes the event. On API 28 and above the handler's own
         * superDispatchKeyEvent is used directly. Below that, an Activity gets user-interaction
         * notice, the action bar's menu hook, the window, the decor view's pre-hierarchy listeners
         * and then KeyEvent.dispatch. A Dialog gets its key listener, its window, the decor
         * listeners and dispatch. Any other callback goes to the view's pre-hierarchy listeners
         * and finally to the handler.
         */
        @JvmStatic
        fun dispatchKeyEventCompat(handler: KeyEventHandler?, view: View?, callback: Window.Callback?, keyEvent: KeyEvent): Boolean {
            var result = false

            // With no handler there is nothing to fall back to, so the event is reported as not
            // consumed, even on API 28 and above.
            if (handler == null) return false
            
            if (Build.VERSION.SDK_INT >= 28) {
                return handler.superDispatchKeyEvent(keyEvent)
            }

            if (callback is Activity) {
                val activity = callback as Activity
                // Called before any dispatch stage, so the activity hears about the interaction
                // even if a later stage consumes the event.
                activity.onUserInteraction()
                val window = activity.window
                // The action-bar hook is tried only when the window has feature 8, the key code is
                // 82 and the action bar is not null. In every other case dispatch starts at the
                // window.
                if (window.hasFeature(8)) {
                    val actionBar = activity.actionBar
                    if (keyEvent.keyCode == 82 && actionBar != null) {
                        // The menu key hook is looked up once by reflection and may be absent.
                        if (!menuKeyEventMethodFetched) {
                            try {
                                menuKeyEventMethod = actionBar.javaClass.getMethod("onMenuKeyEvent", KeyEvent::class.java)
                            } catch (e: NoSuchMethodException) {
                            }
                            menuKeyEventMethodFetched = true
                        }
                        val method = menuKeyEventMethod
                        if (method != null) {
                            try {
                                // A null return leaves result false. Reflective failures are
                                // caught, so dispatch goes on to the window instead of throwing.
                                val returnValue = method.invoke(actionBar, keyEvent)
                                if (returnValue != null) {
                                    result = returnValue as Boolean
                                }
                            } catch (e: IllegalAccessException) {
                                result = result or false
                            } catch (e: InvocationTargetException) {
                                result = result or false
                            }
                        }
                        if (result) {
                            return true
                        }
                    }
                }
                // The window gets the event first. If it does not consume it, the decor view's
                // pre-hierarchy listeners get a turn. Only then does KeyEvent.dispatch deliver it
                // to the activity as receiver, using the decor view's dispatcher state for
                // long-press tracking.
                return if (!window.superDispatchKeyEvent(keyEvent)) {
                    val decorView = window.decorView
                    if (ViewKeyCompat.dispatchBeforeHierarchy(decorView, keyEvent)) true
                    else {
                        val dispatcherState = decorView?.keyDispatcherState ?: decorView?.keyDispatcherState
                        keyEvent.dispatch(activity, dispatcherState, activity)
                    }
                } else true
            } else {
                if (callback is Dialog) {
                    val dialog = callback as Dialog
                    
                    // Reads the dialog's private key-listener field once by reflection and makes
                    // it accessible. If the field does not exist, the lookup is never retried and
                    // the listener step is skipped.
                    if (!keyListenerFieldFetched) {
                        try {
                            val field = Dialog::class.java.getDeclaredField("mOnKeyListener")
                            keyListenerField = field
                            field.isAccessible = true
                        } catch (e2: NoSuchFieldException) {
                        }
                        keyListenerFieldFetched = true
                    }
                    
                    val field = keyListenerField
                    var onKeyListener: DialogInterface.OnKeyListener? = null
                    if (field != null) {
                        try {
                            onKeyListener = field.get(dialog) as DialogInterface.OnKeyListener?
                        } catch (e3: IllegalAccessException) {
                            onKeyListener = null
                        }
                    }

                    // The dialog's key listener sees the event before the window. A true result
                    // from onKey stops dispatch at once.
                    if (onKeyListener != null && onKeyListener.onKey(dialog, keyEvent.keyCode, keyEvent)) return true
                    
                    // Throws NullPointerException if the dialog has no window.
                    val window2 = dialog.window!!
                    return if (!window2.superDispatchKeyEvent(keyEvent)) {
                        val decorView2 = window2.decorView
                        if (ViewKeyCompat.dispatchBeforeHierarchy(decorView2, keyEvent)) true
                        else {
                            val state2 = decorView2?.keyDispatcherState ?: decorView2?.keyDispatcherState
                            keyEvent.dispatch(dialog, state2, dialog)
                        }
                    } else true
                }
                
                // Reached only when the callback is neither an Activity nor a Dialog, because both
                // of those branches always return above.
                if (view != null && ViewKeyCompat.dispatchBeforeHierarchy(view, keyEvent)) return true
                
                return handler.superDispatchKeyEvent(keyEvent)
            }
        }

        @JvmStatic
        fun createStateHolder(value: Any?, name: String): StateHolder {
            return StateHolder(value, name)
        }

        /**
         * Copies by iterating instead of trusting size alone, so the result holds exactly the
         * elements the iterator produced. The array is trimmed if fewer arrive and grown if more
         * do. For example, a reported size of 4 with only 3 elements returns copyOf(result, 3). A
         * size of 0, or an iterator that is empty at once, returns EMPTY_ARRAY.
         */
        @JvmStatic
        fun toObjectArray(collection: Collection<*>): Array<Any?> {
            val size = collection.size
            if (size != 0) {
                val iterator = collection.iterator()
                if (iterator.hasNext()) {
                    var result = arrayOfNulls<Any?>(size)
                    var index = 0
                    while (true) {
                        val next = index + 1
                        result[index] = iterator.next()
                        if (next >= result.size) {
                            if (!iterator.hasNext()) {
                                return result
                            }
                            // The collection grew while being copied: enlarge by half.
                            var newSize = (next * 3 + 1) ushr 1
                            // (next * 3 + 1) ushr 1 is about 1.5 times next: next 4 gives 13 ushr
                            // 1 = 6. If the arithmetic overflows so that newSize is not larger
                            // than next, the capacity is pinned at 2147483645, and an array
                            // already that large throws OutOfMemoryError.
                            if (newSize <= next) {
                                newSize = 2147483645
                                if (next >= 2147483645) {
                                    throw OutOfMemoryError()
                                }
                            }
                            result = Arrays.copyOf(result, newSize)
                        } else if (!iterator.hasNext()) {
                            return Arrays.copyOf(result, next)
                        }
                        index = next
                    }
                }
            }
            return EMPTY_ARRAY
        }

        /**
         * Follows the Collection.toArray(T[]) rules. It fills the caller's array when it is large
         * enough and otherwise allocates one of the same component type. For example, 2 elements
         * into a 5-slot array fill slots 0 and 1, set slot 2 to null and return that same array.
         * An empty collection nulls slot 0 of a non-empty array and returns it.
         */
        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        fun toTypedArray(collection: Collection<*>, array: Array<Any?>): Array<Any?> {
            val size = collection.size
            var index = 0
            if (size == 0) {
                if (array.size > 0) {
                    array[0] = null
                    return array
                }
            } else {
                val iterator = collection.iterator()
                if (iterator.hasNext()) {
                    var result: Array<Any?>
                    if (size <= array.size) {
                        result = array
                    } else {
                        // Allocates through reflection so the runtime component type is kept: a
                        // String[] argument gives a String[] result, not an Object[].
                        val created = java.lang.reflect.Array.newInstance(array.javaClass.componentType, size)
                        result = created as Array<Any?>
                    }
                    while (true) {
                        val next = index + 1
                        result[index] = iterator.next()
                        if (next >= result.size) {
                            if (!iterator.hasNext()) {
                                return result
                            }
                            var newSize = (next * 3 + 1) ushr 1
                            if (newSize <= next) {
                                newSize = 2147483645
                                if (next >= 2147483645) {
                                    throw OutOfMemoryError()
                                }
                            }
                            result = Arrays.copyOf(result, newSize)
                        } else if (!iterator.hasNext()) {
                            if (result === array) {
                                // Terminate the caller's array like Collection.toArray(T[]) does.
                                array[next] = null
                                return array
                            }
                            // Trims a newly allocated or grown array to the number of elements
                            // that actually arrived.
                            return Arrays.copyOf(result, next)
                        }
                        index = next
                    }
                }
                // Reached when size was nonzero but the iterator was empty. This is handled like
                // an empty collection.
                if (array.size > 0) {
                    array[0] = null
                }
            }
            return array
        }

        /**
         * Returns an immutable one-element list, so add or remove calls on it throw
         * UnsupportedOperationException.
         */
        @JvmStatic
        fun <T> singletonListOf(value: T): List<T> {
            return Collections.singletonList(value)
        }

        /**
         * Passes for null and for Function instances whose arity equals arity. A FunctionBase
         * reports its own arity, and an unlisted type counts as -1, which never matches.
         */
        @JvmStatic
        fun checkFunctionArity(arity: Int, function: Any?) {
            var isValid = false

            if (function !is Function<*>) {
                isValid = false
            } else {
                val currentArity = when (function) {
                    is FunctionBase<*> -> function.arity
                    is Function0<*> -> 0
                    is Function1<*, *> -> 1
                    is Function2<*, *, *> -> 2
                    is Function3<*, *, *, *> -> 3
                    is Function4<*, *, *, *, *> -> 4
                    is Function6<*, *, *, *, *, *, *> -> 6
                    else -> -1
                }
                isValid = currentArity == arity
            }

            // The failure message names the expected interface. For example, arity 2 gives
            // "<class> cannot be cast to kotlin.jvm.functions.Function2".
            if (function != null && !isValid) {
                throwClassCast(function, "kotlin.jvm.functions.Function$arity")
            }
        }

        /**
         * Builds the message from the value's runtime class name, so value must not be null. The
         * final throw keeps the Nothing return type in case TypeIntrinsics.throwCce returns.
         */
        @JvmStatic
        fun throwClassCast(value: Any?, targetType: String): Nothing {
            val message = TextJoiner.concat(value!!.javaClass.name, " cannot be cast to ", targetType)
            val exception = ClassCastException(message)
            TypeIntrinsics.throwCce(exception)
            throw exception
        }

        /**
         * Hand-written suspend state machine. At label 0 it checks that the caller runs in scope's
         * own context, stores block and suspends on a cancellable waiter that scope.invokeOnClose
         * resumes. At label 1 it picks up the stored block. Once the wait has been set up, block
         * runs both on normal completion, which returns Unit, and on failure, before the throwable
         * is rethrown.
         */
        @JvmStatic
        fun awaitCloseSuspend(scope: ProducerScope<*>, block: Function0<*>, continuation: ContinuationBase): Any? {
            var resumed: AwaitCloseContinuation? = null
            // A frame is reused only when its label has the high bit set. Clearing that bit gives
            // back the real state, for example Int.MIN_VALUE + 1 becomes 1. Otherwise a new frame
            // wraps the caller's continuation.
            if (continuation is AwaitCloseContinuation) {
                val label = continuation.label
                if ((label and Int.MIN_VALUE) != 0) {
                    continuation.label = label - Int.MIN_VALUE
                    resumed = continuation
                }
            }
            val frame = resumed ?: AwaitCloseContinuation(continuation)
            val previousResult = frame.result
            var closeBlock = block
            when (frame.label) {
                0 -> {
                    ResultUtils.throwOnFailure(previousResult)
                    // Rejects a call whose context element under CacheManager.KEY is not this
                    // scope. It reports through ErrorReporter.fail and returns null without
                    // running block.
                    if (frame.context.get(CacheManager.KEY) !== scope) {
                        ErrorReporter.fail("awaitClose() can only be invoked from the producer context")
                        return null
                    }
                    val outcome: Any?
                    try {
                        // block is saved and the label moved to 1 before suspending, so the later
                        // resumption can still run the same block.
                        frame.savedBlock = block
                        frame.label = 1
                        val waiter = CancellableWaiter(1, TypefaceCompatBase.intercepted(frame))
                        waiter.initCancellability()
                        // Closing the producer resumes the waiter with Unit, which ends the wait.
                        scope.invokeOnClose { waiter.resume(Unit) }
                        outcome = waiter.getResult()
                    } catch (t: Throwable) {
                        // If setting up the wait throws, block still runs before the throwable
                        // propagates.
                        block.invoke()
                        throw t
                    }
                    val suspended = COROUTINE_SUSPENDED
                    // COROUTINE_SUSPENDED goes back to the caller. Any other outcome means the
                    // waiter finished at once, and execution falls through to run block.
                    if (outcome === suspended) {
                        return suspended
                    }
                }
                1 -> {
                    // Takes the block saved at label 0 from the frame, not the block argument of
                    // this call.
                    closeBlock = frame.savedBlock as Function0<*>
                    try {
                        ResultUtils.throwOnFailure(previousResult)
                    } catch (t: Throwable) {
                        closeBlock.invoke()
                        throw t
                    }
                }
                else -> {
                    ErrorReporter.fail("call to 'resume' before 'invoke' with coroutine")
                    return null
                }
            }
            closeBlock.invoke()
            return Unit
        }

        @JvmStatic
        fun toCoroutineDispatcher(executor: Executor): kotlinx.coroutines.CoroutineDispatcher {
            return ExecutorDispatcher(executor)
        }

        /**
         * Starts block as a coroutine by creating its continuation for receiver and completion,
         * intercepting it and resuming it with Unit. If any of these steps throws synchronously,
         * completion is resumed with that failure and the throwable is also rethrown to the
         * caller.
         */
        @JvmStatic
        fun resumeWithCoroutine(block: Function2<*, *, *>, receiver: Continuation<Any?>, completion: Continuation<Any?>) {
            try {
                val continuation = (block as ContinuationBase).create(completion, receiver)
                val intercepted = TypefaceCompatBase.intercepted(continuation)
                intercepted.resume(Unit)
            } catch (t: Throwable) {
                completion.resumeWith(Result.failure<Any?>(t))
                throw t
            }
        }

        @JvmStatic
        fun combineContext(part: kotlin.coroutines.CoroutineContext.Element, context: kotlin.coroutines.CoroutineContext): kotlin.coroutines.CoroutineContext {
            return CoreUtils.combine(part, context)
        }

        /**
         * NaN is reported through ErrorReporter.invalidArgument and gives 0 if that call returns.
         * Values outside the Int range saturate, so 3e9 gives Int.MAX_VALUE. Other values go to
         * Math.round, which rounds halves upward: 2.5 gives 3 and -2.5 gives -2.
         */
        @JvmStatic
        fun roundToInt(v: Double): Int {
            return when {
                v.isNaN() -> {
                    ErrorReporter.invalidArgument("Cannot round NaN value.")
                    0
                }
                v > Int.MAX_VALUE.toDouble() -> Int.MAX_VALUE
                v < Int.MIN_VALUE.toDouble() -> Int.MIN_VALUE
                else -> Math.round(v).toInt()
            }
        }

        @JvmStatic
        fun roundFloatToInt(v: Float): Int {
            // Math.round(Float) already clamps to the Int bounds, so only NaN needs separate
            // handling here.
            return if (!v.isNaN()) Math.round(v) else {
                ErrorReporter.invalidArgument("Cannot round NaN value.")
                0
            }
        }

        @JvmStatic
        fun finishAndCheck(list: FreezableList): FreezableList {
            list.checkIsMutable()
            list.isReadOnly = true
            // An empty list is swapped for the shared FreezableList.EMPTY, so callers must not rely
            // on getting back the instance they passed.
            return if (list.length > 0) list else FreezableList.EMPTY
        }

        @JvmStatic
        fun createDefaultPool(): FreezableList {
            return FreezableList(10)
        }

        /**
         * count is taken as-is from networks and assumed to be a subset of Platform.entries. Any count
         * at or above total falls into the all-ready branch.
         */
        @JvmStatic
        fun buildSignInSummary(networks: Set<Platform>): SignInSummary {
            val allNetworks = Platform.entries
            val total = allNetworks.size
            val count = networks.size
            
            // Counts the platforms that support guest use and are not in networks. For example,
            // with 5 platforms, 2 of them guest-capable and networks holding one of those 2,
            // guestCount is 1.
            var guestCount = 0
            if (!allNetworks.isEmpty()) {
                val arrayIt = EntryIterator(allNetworks, (0).toByte())
                while (arrayIt.hasNext()) {
                    val p = arrayIt.next() as Platform
                    if (p.supportsGuest && !networks.contains(p)) {
                        guestCount++
                        if (guestCount < 0) {
                            throw ArithmeticException("Count overflow has happened.")
                        }
                    }
                }
            }

            // partial is also true when count is 0, not only for a nonzero count below total.
            val partial = count < total
            val headline = if (count == 0) "NETWORKS" else "YOUR NETWORKS"
            
            // With 5 platforms: count 0 and guestCount 2 give "2 guest ready · Sign in for all 5".
            // Count 3 and guestCount 1 give "3 of 5 signed in · 1 guest". Count 5 or more leaves
            // the title empty.
            val title = when {
                count == 0 -> "$guestCount guest ready · Sign in for all $total"
                count < total -> {
                    if (guestCount > 0) "$count of $total signed in · $guestCount guest"
                    else "$count of $total signed in"
                }
                else -> ""
            }

            // In the all-ready case the subtitle is built by TextJoiner.surround from total and
            // the two text pieces.
            val subtitle = when {
                count == 0 -> "Watch as guest or sign in"
                count < total -> "$count of $total signed in"
                else -> TextJoiner.surround(total, "All ", " networks ready")
            }

            return SignInSummary(headline, title, subtitle, partial)
        }

        /**
         * Returns null when networkId is absent or blank. Missing count fields default to 0 and a
         * missing timestamp to 0L.
         */
        @JvmStatic
        fun parseNetworkInfo(networkId: JSONObject): CacheStatusEntry? {
            val id = networkId.optString("networkId")
            if (StringUtils.isBlank(id)) return null

            // An unknown or wrongly cased state string does not throw. The exception from valueOf
            // is caught and the state falls back to IDLE, the same as when state is absent.
            val state = try {
                ReadyState.valueOf(networkId.optString("state", "IDLE"))
            } catch (t: Throwable) {
                t
            }
            
            val safeState = if (state is Throwable) ReadyState.IDLE else state as ReadyState

            return CacheStatusEntry(
                id,
                safeState,
                Objects.requireNonNull(networkId.optString("detail")),
                networkId.optInt("discoveredCount", 0),
                networkId.optInt("cachedCount", 0),
                networkId.optLong("updatedAtMs", 0)
            )
        }

        /**
         * Delegates with a minimum of 1. If mask has bit 8 set, the maximum rises from 2097150 to
         * Int.MAX_VALUE. For example, the property "3000000" is returned with mask 8 but fails the
         * range check with mask 0.
         */
        @JvmStatic
        fun getSystemPropertyInt(name: String, defaultValue: Int, mask: Int): Int {
            return getSystemPropertyLong(
                name, 
                defaultValue.toLong(), 
                1, 
                if ((mask and 8) != 0) {
                    Int.MAX_VALUE.toLong()
                } else {
                    2097150
                }
            ).toInt()
        }

        /**
         * A property that is absent, or unreadable because of a SecurityException, gives
         * defaultValue with no range check. A present value must parse as a long and lie within
         * min..max inclusive, or checkNotNull or check throws IllegalStateException.
         */
        @JvmStatic
        fun getSystemPropertyLong(name: String, defaultValue: Long, min: Long, max: Long): Long {
            // Reading this field forces CoroutineSystemProps (the coroutine code's system values) to initialize
            // before the property is read.
            CoroutineSystemProps.AVAILABLE_PROCESSORS
            
            val propertyValue = try {
                System.getProperty(name)
            } catch (e: SecurityException) {
                null
            }

            if (propertyValue == null) {
                return defaultValue
            }

            val parsedValue = NumberParser.toLongOrNull(propertyValue)
            checkNotNull(parsedValue) { "System property '$name' has unrecognized value '$propertyValue'" }

            val longValue = parsedValue.toLong()
            check(min <= longValue && longValue <= max) {
                "System property '$name' should be in range $min..$max, but is '$longValue'"
            }

            return longValue
        }

        /**
         * Stores the text and selection under EditorInfoCompat's extras keys, creating the extras
         * Bundle if it is absent. Copying into a SpannableStringBuilder keeps later edits to the
         * caller's text out of the stored value. A null text stores null, and head and end are
         * stored without any check.
         */
        @JvmStatic
        fun setSurroundingText(info: EditorInfo, text: CharSequence?, head: Int, end: Int) {
            val extras = info.extras ?: Bundle().also { info.extras = it }
            val builder = if (text != null) SpannableStringBuilder(text) else null
            
            extras.putCharSequence("androidx.core.view.inputmethod.EditorInfoCompat.CONTENT_SURROUNDING_TEXT", builder)
            extras.putInt("androidx.core.view.inputmethod.EditorInfoCompat.CONTENT_SELECTION_HEAD", head)
            extras.putInt("androidx.core.view.inputmethod.EditorInfoCompat.CONTENT_SELECTION_END", end)
        }

        /**
         * Case-insensitive substring test. Lowercasing with Locale.ROOT makes matching independent
         * of the device locale. The URL is then checked against sign-in, challenge, consent and
         * cookie path fragments and a few account hosts. The last rule needs both the host
         * fragment and a /login or /verify path. Matches can occur anywhere, so "/checkpoint" also
         * matches "/checkpoints".
         */
        @JvmStatic
        fun isSignInUrl(urlStr: String?): Boolean {
            if (urlStr == null || StringUtils.isBlank(urlStr)) return false

            val url = urlStr.lowercase(Locale.ROOT)
            return StringUtils.contains(url, "/accounts/onetap", false) ||
                    StringUtils.contains(url, "/accounts/login", false) ||
                    StringUtils.contains(url, "/accounts/two_factor", false) ||
                    StringUtils.contains(url, "/accounts/suspended", false) ||
                    StringUtils.contains(url, "/login/save-device", false) ||
                    StringUtils.contains(url, "/login/device-based", false) ||
                    StringUtils.contains(url, "/two_step_verification", false) ||
                    StringUtils.contains(url, "/checkpoint", false) ||
                    StringUtils.contains(url, "/challenge", false) ||
                    StringUtils.contains(url, "/consent", false) ||
                    StringUtils.contains(url, "/cookie", false) ||
                    StringUtils.contains(url, "/passport", false) ||
                    StringUtils.contains(url, "/servicelogin", false) ||
                    StringUtils.contains(url, "accounts.google.com", false) ||
                    StringUtils.contains(url, "consent.google.com", false) ||
                    StringUtils.contains(url, "consent.youtube.com", false) ||
                    (StringUtils.contains(url, "tiktok.com/", false) && 
                            (StringUtils.contains(url, "/login", false) || StringUtils.contains(url, "/verify", false)))
        }

        /**
         * Rebuilds an object from a byte-array extra. It returns null only when the extra is
         * absent; otherwise creator must not be null. The bytes are unmarshalled into a pooled
         * Parcel, and the position is reset to 0 so createFromParcel reads from the start.
         */
        @JvmStatic
        fun getParcelExtra(intent: Intent, key: String, creator: Parcelable.Creator<*>?): SafeParcelable? {
            val data = intent.getByteArrayExtra(key) ?: return null
            creator!!
            val parcel = Parcel.obtain()
            parcel.unmarshall(data, 0, data.size)
            parcel.setDataPosition(0)
            
            val create = creator!!.createFromParcel(parcel) as SafeParcelable
            parcel.recycle()
            return create
        }

        /**
         * Takes the first content provider answering the LOAD_EMOJI_FONT action whose application
         * has flag bit 1 set. It builds a font request from the provider's authority, package and
         * signing certificates, using CacheManager28 on API 28 and above. Returns null if no
         * provider matches, or if the package cannot be found when the signatures are read; that
         * second case is logged with Log.wtf.
         */
        @JvmStatic
        fun findEmojiFontProvider(app: Context): FontEmojiConfig? {
            val helper: CacheManager = if (Build.VERSION.SDK_INT >= 28) CacheManager28() else CacheManager()
            val pm = app.packageManager
            CoreUtils.checkNotNull(pm, "Package manager required to locate emoji font provider")
            val requestIntent = Intent("androidx.content.action.LOAD_EMOJI_FONT")
            // Only a provider shipped in the system image is trusted.
            val providerInfo = pm.queryIntentContentProviders(requestIntent, 0)
                .asSequence()
                .mapNotNull { resolveInfo -> resolveInfo.providerInfo }
                .firstOrNull { info ->
                    val appInfo = info.applicationInfo
                    appInfo != null && (appInfo.flags and 1) == 1
                }

            val fontQuery = if (providerInfo != null) {
                try {
                    val authority = providerInfo.authority
                    val packageName = providerInfo.packageName
                    val signatures = helper.getSignatures(pm, packageName)
                    val signaturesList = mutableListOf<ByteArray>()
                    for (i in signatures.indices) {
                        signaturesList.add(signatures[i].toByteArray())
                    }
                    // All the certificate byte arrays form one certificate set, wrapped as a
                    // single-element outer list.
                    FontQuery(authority, packageName, "emojicompat-emoji-font", Collections.singletonList(signaturesList))
                } catch (e: PackageManager.NameNotFoundException) {
                    Log.wtf("emoji2.text.DefaultEmojiConfig", e)
                    null
                }
            } else null

            return if (fontQuery != null) FontEmojiConfig(app, fontQuery) else null
        }

        /**
         * Moves the WorkManager database and its -journal, -shm and -wal side files from the
         * default database directory into noBackupFilesDir, keeping the file names. Nothing
         * happens unless the main database file exists, and each file is moved only if it exists.
         * File.renameTo is used, so a failed rename leaves that source where it was.
         */
        @JvmStatic
        fun migrateWorkDatabase(context: Context) {
            if (context.getDatabasePath("androidx.work.workdb").exists()) {
                WorkLogger.get()
                val dbPath = context.getDatabasePath("androidx.work.workdb")
                val noBackupDbPath = File(Objects.requireNonNull(context.noBackupFilesDir) as File?, "androidx.work.workdb")
                
                val suffixes = arrayOf("-journal", "-shm", "-wal")
                val capacity = MapUtils.mapCapacity(suffixes.size)
                // The capacity comes from MapUtils.mapCapacity for the three suffixes, raised to
                // at least 16.
                val paths = LinkedHashMap<File, File>(if (capacity < 16) 16 else capacity)
                for (path in suffixes) {
                    paths[File(dbPath.path + path)] = File(noBackupDbPath.path + path)
                }

                // The main database is added after its side files, so with LinkedHashMap ordering
                // the journal, shm and wal files are renamed before the database itself.
                val files: Map<File, File> = if (paths.isEmpty()) {
                    Collections.singletonMap(dbPath, noBackupDbPath)
                } else {
                    val mutableMap = LinkedHashMap<File, File>(paths)
                    mutableMap[dbPath] = noBackupDbPath
                    mutableMap
                }

                for (entry in files.entries) {
                    val e = entry.key
                    val to = entry.value
                    if (e.exists()) {
                        if (to.exists()) {
                            WorkLogger.get()
                            to.toString()
                        }
                        if (e.renameTo(to)) {
                            e.toString()
                            to.toString()
                            WorkLogger.get()
                        } else {
                            e.toString()
                            to.toString()
                            WorkLogger.get()
                        }
                    }
                }
            }
        }
    }
}
