// Stand-in for the collections library's obfuscated package M3: a supplier.
package M3

interface d_2 {
  fun get(): Any?
}
