/*
 * Immutable record of a stream source with a time in microseconds and a speed, all fixed at
 * construction.
 */
package app.media;

import stream.StreamSource;

public final class StreamInfo {
   public final StreamSource source;
   public final long timeUs;
   public final float speed;

   public StreamInfo(StreamSource source, long timeUs, float speed, boolean forward, long relativeTimeUs) {
      this.source = source;
      this.timeUs = timeUs;
      this.speed = speed;
   }
}
