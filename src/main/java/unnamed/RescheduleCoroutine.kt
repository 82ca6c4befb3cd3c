/*
 * A two-argument coroutine lambda whose work depends on variant. Variant 0 collects target as an
 * EventStream into DiscardingCollector.INSTANCE. Any other variant enables or disables
 * RescheduleReceiver for the Context in target. invoke makes a new instance for each call, through
 * create or the constructor, and runs that instance's invokeSuspend. flag marks the start of
 * collection for variant 0 and holds the enable switch otherwise.
 */
package unnamed

import android.content.Context
import androidx.work.impl.background.systemalarm.RescheduleReceiver
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope as WorkScope
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED

// Variant 0 collects an event stream; any other variant toggles RescheduleReceiver.
class RescheduleCoroutine(target: Any?, completion: Continuation<Any?>?, variant: Byte) : ArityLambda(2, completion), Function2<Any?, Any?, Any?> {

    @JvmField
    var flag: Boolean = false

    @JvmField
    val variant: Byte = variant

    @JvmField
    val target: Any? = target

    /**
     * Variant 0 runs a fresh instance per call. Variant 1 runs to completion without suspending
     * and returns Unit.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        val variant = this.variant
        val result: Any? = Unit
        when (variant) {
            0.toByte() -> {
                // p1 is the scope and p2 the completion. The new instance starts with flag false,
                // so its first invokeSuspend begins collecting.
                val scope = p1 as WorkScope?
                return (create(p2 as Continuation<Any?>?, scope) as RescheduleCoroutine).invokeSuspend(result)
            }
            else -> {
                val enabled = p1 as Boolean
                val completion = p2 as Continuation<Any?>?
                val task = RescheduleCoroutine(target as Context?, completion, 1.toByte())
                task.flag = enabled
                task.invokeSuspend(result)
                return result
            }
        }
    }

    override fun create(completion: Continuation<Any?>?, value: Any?): Continuation<Any?> {
        val variant = this.variant
        val target = this.target
        when (variant) {
            0.toByte() -> return RescheduleCoroutine(target as EventStream?, completion, 0.toByte())
            else -> {
                val task = RescheduleCoroutine(target as Context?, completion, 1.toByte())
                // value carries the enable switch, so it must be a non-null Boolean. Variant 0
                // ignores value.
                task.flag = value as Boolean
                return task
            }
        }
    }

    override fun invokeSuspend(param1: Any?): Any? {
        val variant = this.variant
        var result: Any? = Unit
        val target = this.target
        when (variant) {
            0.toByte() -> {
                // flag false means first entry, so collection starts. flag true means resumption
                // after collect suspended, and then only the resumed result is checked for
                // failure.
                val started = this.flag
                if (started) {
                    if (started) {
                        ResultUtils.throwOnFailure(param1)
                    } else {
                        ErrorReporter.fail("call to 'resume' before 'invoke' with coroutine")
                        result = null
                    }
                } else {
                    ResultUtils.throwOnFailure(param1)
                    val stream = target as EventStream
                    // flag is set before collect, so a resumption after suspension takes the
                    // re-entry branch instead of collecting again.
                    this.flag = true
                    val outcome = stream.collect(DiscardingCollector.INSTANCE, this)
                    val suspended = COROUTINE_SUSPENDED
                    // Yields COROUTINE_SUSPENDED only if collect suspended, otherwise
                    // Unit.
                    if ((if (outcome !== suspended) result else outcome) === suspended) {
                        result = suspended
                    }
                }
                return result
            }
            else -> {
                ResultUtils.throwOnFailure(param1)
                val enabled = this.flag
                // target must be a non-null Context here; the cast throws otherwise.
                PackageManagerHelper.setComponentEnabled(target as Context, RescheduleReceiver::class.java, enabled)
                return result
            }
        }
    }
}
