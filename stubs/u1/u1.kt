// Stand-in for the Flutter engine's obfuscated package u1: the key-event channel's pending reply.
package u1

class g_2(@JvmField val x: Any?)
