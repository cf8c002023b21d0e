/*
 * Observer on a BaseSessionFragment whose id picks which view reacts to a Boolean value. Id 0
 * shows or hides the online-state text; id 1 enables the add-friend text only while the value is
 * false.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import app.session.chat.ui.BaseSessionFragment;
import app.ui.ids.ViewIds;

import kotlin.jvm.internal.Intrinsics;

public final class BooleanViewObserver<T> implements Observer<T> {
   public final int id;
   public final Object fragment;

   @Override
   public final void onChanged(T value) {
      // Any other id throws a NullPointerException. The fragment must be a BaseSessionFragment and
      // the value a Boolean, or the casts fail.
      switch(this.id) {
      case 0:
         TextView stateView = (TextView)((BaseSessionFragment)this.fragment).findChildView(ViewIds.onlineState);
         Intrinsics.checkExpressionValueIsNotNull(stateView, "onlineState");
         // true makes the view VISIBLE; false makes it GONE, so it takes no space.
         stateView.setVisibility(((Boolean)value).booleanValue() ? View.VISIBLE : View.GONE);
         break;
      case 1:
         TextView addFriendView = (TextView)((BaseSessionFragment)this.fragment).findChildView(ViewIds.addFriend);
         Intrinsics.checkExpressionValueIsNotNull(addFriendView, "addFriend");
         addFriendView.setEnabled(!((Boolean)value).booleanValue());
         break;
      default:
         throw null;
      }

   }

   public BooleanViewObserver(int id, Object fragment) {
      this.id = id;
      this.fragment = fragment;
   }
}
