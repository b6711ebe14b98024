// The timeout below runs on the context's own Delay, which kotlinx.coroutines keeps internal.
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")
@file:OptIn(kotlinx.coroutines.InternalCoroutinesApi::class)

package app.select

import kotlinx.coroutines.delay
import functions.CheckedChangeListener
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * A three-argument function reference to ArabicText's register that can also be called as a
 * CheckedChangeListener; INSTANCE is one shared instance of it.
 */
class RegisterReference(arity: Int, owner: Class<*>, name: String, signature: String, flags: Int) : FunctionReferenceImpl(arity, owner, name, signature, flags), CheckedChangeListener<Any, Any?, Any?, Any?> {
  companion object {
    @JvmField
    val INSTANCE : RegisterReference = RegisterReference(3, ArabicText::class.java, "register", "register(Lkotlinx/coroutines/selects/SelectInstance;Ljava/lang/Object;)V", 0)
  }

  override fun invoke(any: Any, obj: Any?, obj2: Any?): Any? {
    val rv = any as ArabicText
    val selectImplementation = obj as SelectCallbacks<*>
    val timeT = rv.timeout
    // A timeout of zero or less selects at once with Unit while registration is still running; the
    // third argument is never read.
    if (timeT <= 0) {
      @Suppress("UNCHECKED_CAST")
      (selectImplementation as SelectCallbacks<Any?>).selectInRegistrationPhase(Unit)
    } else {
      val toJavaExecutor = TaskRunnable(selectImplementation, rv)
      val context = selectImplementation.context
      // Otherwise TaskRunnable calls trySelect once timeT milliseconds pass on the context's
      // Delay, and the handle invokeOnTimeout returns is passed to register; with a timeout of
      // 500, the clause fires after 500 ms.
      selectImplementation.register(context.delay.invokeOnTimeout(timeT, toJavaExecutor, context))
    }
    return Unit
  }
}
