/*
 * Click listener for a ChatViewHolder row that passes its position, UserInfo and holder to one of
 * the holder's listeners. Id 0 uses startChatListener and id 1 uses addFriendListener.
 */
package unnamed;

import android.view.View;

import app.model.UserInfo;
import app.relationship.likeme.ChatViewHolder;

public final class ItemClickListener implements View.OnClickListener {
   public final int id;
   /**
    * The position is fixed when the listener is built, so it is the row's place at that moment,
    * not at click time.
    */
   public final int position;
   public final Object holder;
   public final Object data;

   @Override
   public final void onClick(View view) {
      switch(this.id) {
      case 0:
         ChatViewHolder chatHolder = (ChatViewHolder)this.holder;
         ChatViewHolder.ChatItemClickListener startChatListener = chatHolder.startChatListener;
         // A holder with no listener set ignores the click.
         if (startChatListener != null) {
            startChatListener.onItemAction(this.position, (UserInfo)this.data, chatHolder);
         }
         break;
      case 1:
         ChatViewHolder friendHolder = (ChatViewHolder)this.holder;
         ChatViewHolder.ChatItemClickListener addFriendListener = friendHolder.addFriendListener;
         if (addFriendListener != null) {
            addFriendListener.onItemAction(this.position, (UserInfo)this.data, friendHolder);
         }
         break;
      // Any other id throws a NullPointerException.
      default:
         throw null;
      }

   }

   public ItemClickListener(int id, int position, Object holder, Object data) {
      this.id = id;
      this.position = position;
      this.holder = holder;
      this.data = data;
   }
}
