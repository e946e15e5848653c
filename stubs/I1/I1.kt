// Stand-in for the future adapter's obfuscated package I1: the completion handler put on a deferred.
package I1

import kotlinx.coroutines.Deferred

class a_2(@JvmField val w: t.i_2, @JvmField val x: Int, @JvmField val y: Deferred<*>) : (Throwable?) -> Unit {
  // Called when the deferred ends. Handing its outcome to the completer is the adapter's own work, not rebuilt here.
  override fun invoke(cause: Throwable?) {}
}
