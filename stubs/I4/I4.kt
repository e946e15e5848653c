// Stand-in for the Flutter engine's obfuscated package I4: method-call handler, message handler, reply.
package I4

interface n_2 {
  fun x(call: B0.l_2, result: H4.k_2)
}

interface c_2 {
  fun i(o: Any?, reply: B0.l_2)
}

interface b_2 {
  fun l(o: Any?)
}
