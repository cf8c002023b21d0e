/*
 * Supplies the fragment_change_password layout to BaseFragment through getLayoutId and adds no
 * other behaviour.
 */
package app.account.security;

import app.base.BaseFragment;

public final class ChangePasswordFragment extends BaseFragment {

  @Override
  public int getLayoutId() {
    return layoutId;
  }

  @Override public void onDestroyView() {
    super.onDestroyView();
  }

  /**
   * An instance field set by its initialiser, so it reads 0 until the BaseFragment constructor has
   * returned.
   */
  public final int layoutId = com.cupidwell.R.layout.fragment_change_password;

  @Override public void onViewCleared() {

  }
}
