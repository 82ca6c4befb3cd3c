package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED

/**
 * A compiled suspend function's frame: invokeSuspend runs the function from its saved label, and
 * resumeWith runs it and then, as long as the callers are frames too, each caller in turn without
 * growing the stack. invokeSuspend gets the result in its raw form: the value, or a failure made
 * by CoroutineSupport.createFailure. Written in Kotlin so that Kotlin frames (RescheduleCoroutine)
 * see resumeWith as implemented.
 */
abstract class ContinuationBase(@JvmField val completion: Continuation<Any?>?) : Continuation<Any?> {
    private val callerContext: CoroutineContext? = completion?.context

    /** The continuation with the context's interceptor applied, made once when first needed. */
    @JvmField
    var intercepted: Continuation<Any?>? = null

    override val context: CoroutineContext
        get() = callerContext!!

    /** The context of the coroutine this frame runs in. */
    fun getCallerContext(): CoroutineContext = context

    /** Runs the function from its saved state with result; COROUTINE_SUSPENDED if it suspends. */
    abstract fun invokeSuspend(result: Any?): Any?

    /** A fresh frame of this suspend lambda for the given completion and receiver. */
    open fun create(completion: Continuation<Any?>?, value: Any?): Continuation<Any?> {
        throw UnsupportedOperationException("create(Any?;Continuation) has not been overridden")
    }

    final override fun resumeWith(result: Result<Any?>) {
        var current = this
        var param = result
        while (true) {
            val completion = current.completion
            val outcome: Result<Any?> = try {
                val value = current.invokeSuspend(param.getOrElse { CoroutineSupport.createFailure(it) })
                if (value === COROUTINE_SUSPENDED) {
                    return
                }
                Result.success(value)
            } catch (exception: Throwable) {
                Result.failure(exception)
            }
            if (completion is ContinuationBase) {
                current = completion
                param = outcome
            } else {
                completion!!.resumeWith(outcome)
                return
            }
        }
    }

    override fun toString(): String = "Continuation at " + javaClass.name
}
