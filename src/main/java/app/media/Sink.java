/*
 * Declares a stream-format sink with a microsecond position; readiness defaults to false.
 */
package app.media;

import core.StreamFormat;

public interface Sink {
   default boolean isReady() {
      return false;
   }

   StreamFormat getFormat();

   void setFormat(StreamFormat format);

   long getPositionUs();
}
