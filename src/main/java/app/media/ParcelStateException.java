package app.media;

import android.os.Parcel;

public final class ParcelStateException extends RuntimeException {
   public ParcelStateException(String message) {
      super(message);
   }

   public ParcelStateException(String message, Parcel parcel) {
      // For message "bad", position 4 and size 120 the text is "bad Parcel: pos=4 size=120".
      super(message + " Parcel: pos=" + parcel.dataPosition() + " size=" + parcel.dataSize());
   }

   // sdkInt selects the message form: 16 gives the API level text, anything else the short "r: " form.
   public ParcelStateException(int requiredVersion, int sdkInt) {
      super(sdkInt == 16 ? "Requires API level " + requiredVersion : "r: " + requiredVersion);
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
