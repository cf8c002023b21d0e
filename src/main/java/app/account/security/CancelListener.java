/*
 * When the dialog it is attached to is cancelled, this listener sets the owning RegisterFragment's
 * isMale to true and then calls updateGenderViews.
 */
package app.account.security;

import android.content.DialogInterface;

public final class CancelListener implements DialogInterface.OnCancelListener {
  public final RegisterFragment fragment;

  @Override
  public final void onCancel(DialogInterface dialogInterface) {
    RegisterFragment registerFragment = this.fragment;
    registerFragment.isMale = true;
    registerFragment.updateGenderViews();
  }

  public CancelListener(RegisterFragment registerFragment) {
    this.fragment = registerFragment;
  }
}
