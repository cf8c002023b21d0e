/*
 * Dialog button listener that sets the gender flag on a RegisterFragment. Id 0 stores isMale false
 * and id 1 stores true; both refresh the gender views and dismiss the dialog. Other ids throw a
 * NullPointerException.
 */
package unnamed;

import android.content.DialogInterface;

import app.account.security.RegisterFragment;

public final class DialogOptionClickListener implements DialogInterface.OnClickListener {
   public final int id;
   public final Object fragment;

   @Override
   public final void onClick(DialogInterface dialog, int which) {
      switch(this.id) {
      case 0:
         // Id 0 dismisses before updating and id 1 after; either way the flag is assigned before
         // updateGenderViews runs.
         dialog.dismiss();
         RegisterFragment femaleTarget = (RegisterFragment)this.fragment;
         femaleTarget.isMale = false;
         femaleTarget.updateGenderViews();
         break;
      case 1:
         RegisterFragment maleTarget = (RegisterFragment)this.fragment;
         maleTarget.isMale = true;
         maleTarget.updateGenderViews();
         dialog.dismiss();
         break;
      default:
         throw null;
      }

   }

   public DialogOptionClickListener(int id, Object fragment) {
      this.id = id;
      this.fragment = fragment;
   }
}
