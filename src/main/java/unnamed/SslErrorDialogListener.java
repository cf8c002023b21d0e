/*
 * Dialog button listener that cancels a pending SslErrorHandler. Id 1 first dismisses the dialog;
 * id 0 does not dismiss it here. A null handler is skipped, and other ids throw a
 * NullPointerException.
 */
package unnamed;

import android.content.DialogInterface;
import android.webkit.SslErrorHandler;

public final class SslErrorDialogListener implements DialogInterface.OnClickListener {
   public final int id;
   public final Object errorHandler;

   @Override
   public final void onClick(DialogInterface dialog, int which) {
      switch(this.id) {
      case 0:
         SslErrorHandler handler = (SslErrorHandler)this.errorHandler;
         if (handler != null) {
            // cancel tells the WebView not to go on with the request that raised the error.
            handler.cancel();
         }
         break;
      case 1:
         dialog.dismiss();
         handler = (SslErrorHandler)this.errorHandler;
         if (handler != null) {
            handler.cancel();
         }
         break;
      default:
         throw null;
      }

   }

   public SslErrorDialogListener(int id, Object errorHandler) {
      this.id = id;
      this.errorHandler = errorHandler;
   }
}
