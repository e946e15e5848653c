// Stand-in for the media player library's obfuscated package y0: a text cue group.
package y0

class c_2
