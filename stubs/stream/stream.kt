// Stand-in for the media library's stream package: a stream source.
package stream

class StreamSource
