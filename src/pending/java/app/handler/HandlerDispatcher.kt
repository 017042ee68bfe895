package app.handler

import kotlin.coroutines.d_2
import kotlinx.coroutines.B0_2
import kotlinx.coroutines.K_2
import kotlinx.coroutines.U_2
import kotlinx.coroutines.p0_2

abstract class HandlerDispatcher : p0_2(), K_2 {
    override fun d(timeMillis: Long, block: B0_2, context: d_2): U_2 =
        K_2.a_2.a(timeMillis, block, context)

}
