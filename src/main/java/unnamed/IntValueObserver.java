/*
 * Observer that passes an incoming numeric value to a tab count of a ConversationTabsFragment,
 * with the id choosing the tab. Ids other than 0 to 2 throw a NullPointerException.
 */
package unnamed;

import androidx.lifecycle.Observer;

import app.conversation.notice.ConversationTabsFragment;

public final class IntValueObserver<T> implements Observer<T> {
   public final int id;
   public final Object fragment;

   @Override
   public final void onChanged(T value) {
      switch(this.id) {
         case 0:
            // The id-to-tab mapping is not in order: id 0 updates tab 0, id 1 updates tab 2 and id
            // 2 updates tab 1. intValue narrows the value, so a Long above Integer.MAX_VALUE
            // wraps.
            ConversationTabsFragment.updateTabCount((ConversationTabsFragment)this.fragment, 0, ((Number)value).intValue());
            break;
         case 1:
            ConversationTabsFragment.updateTabCount((ConversationTabsFragment)this.fragment, 2, ((Number)value).intValue());
            break;
         case 2:
            ConversationTabsFragment.updateTabCount((ConversationTabsFragment)this.fragment, 1, ((Number)value).intValue());
            break;
         default:
            throw null;
      }

   }

   public IntValueObserver(int id, Object fragment) {
      this.id = id;
      this.fragment = fragment;
   }
}
