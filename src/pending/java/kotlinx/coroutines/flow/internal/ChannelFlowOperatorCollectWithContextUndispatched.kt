/*
 * Wraps one operator as a suspend function object, and each invocation just forwards its collector
 * to the operator.
 */
package kotlinx.coroutines.flow.internal

import kotlinx.coroutines.flow.d_2

/**
 * 以挂起函数的形式，通过[ChannelFlowOperator.l]收集给定的收集器。
 */
internal class ChannelFlowOperatorCollectWithContextUndispatched(
    @JvmField val operator: ChannelFlowOperator<Any?, Any?>
) : suspend (d_2<Any?>) -> Unit {

    override suspend fun invoke(collector: d_2<Any?>) {
        operator.l(collector)
    }
}
