// Stand-in for the future adapter's obfuscated package I1: the completion handler put on a deferred.
package I1

class a_2(@JvmField val w: t.i_2, @JvmField val x: Int, @JvmField val y: v5.y_2)
