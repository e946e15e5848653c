package app.media;

import android.os.Parcel;

public final class ParcelStateException extends RuntimeException {
   public ParcelStateException(String message) {
      super(message);
   }

   public ParcelStateException(String message, Parcel parcel) {
      // Capacity is the exact result length: 13 and 6 are the lengths of " Parcel: pos=" and "
      // size=". For message "bad", position 4 and size 120 the text is "bad Parcel: pos=4
      // size=120", 26 chars.
      super(
         new StringBuilder(
               String.valueOf(message).length() + 13 + String.valueOf(parcel.dataPosition()).length() + 6 + String.valueOf(parcel.dataSize()).length()
            )
            .append(message)
            .append(" Parcel: pos=")
            .append(parcel.dataPosition())
            .append(" size=")
            .append(parcel.dataSize())
            .toString()
      );
   }

   // sdkInt selects the message form: 16 gives the API level text, anything else the short "r: " form.
   public ParcelStateException(int requiredVersion, int sdkInt) {
      // The 3 extra capacity covers the "r: " prefix.
      super(
         sdkInt == 16
            ? "Requires API level " + requiredVersion
            : new StringBuilder(String.valueOf(requiredVersion).length() + 3).append("r: ").append(requiredVersion).toString()
      );
   }

   public ParcelStateException() {
   }

   public ParcelStateException(String message, int code) {
      super(message);
   }

   public ParcelStateException(String message, Throwable cause) {
      super(message, cause);
   }

   public ParcelStateException(Throwable cause) {
      super(cause);
   }
}
