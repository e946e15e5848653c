// Stand-in for the media library's core package: a stream format.
package core

class StreamFormat
