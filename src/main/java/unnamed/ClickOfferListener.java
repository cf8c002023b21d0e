/*
 * Click listener for ids 0 and 1. When disableOnClick is set, it makes the view held in the view
 * field non-clickable, then calls offer on the object in channel with the stored clickedView. The
 * v argument is never read, and any other id throws a NullPointerException.
 */
package unnamed;

import android.view.View;

public final class ClickOfferListener implements View.OnClickListener {
   public final int id;
   public final Object view;
   public final Object channel;
   public final Object clickedView;
   public final boolean disableOnClick;

   @Override
   public final void onClick(View v) {
      switch(this.id) {
         case 0:
            // The view is made non-clickable before the offer, so it no longer responds to clicks
            // once this one is handled.
            if (this.disableOnClick) {
               ((View)this.view).setClickable(false);
            }

            ((d0.a.l2.u)this.channel).offer((View)this.clickedView);
            break;
         case 1:
            if (this.disableOnClick) {
               ((View)this.view).setClickable(false);
            }

            ((d0.a.l2.u)this.channel).offer((View)this.clickedView);
            break;
         default:
            throw null;
         }

   }

   public ClickOfferListener(int id, Object view, Object channel, Object clickedView, boolean disableOnClick) {
      this.id = id;
      this.view = view;
      this.channel = channel;
      this.clickedView = clickedView;
      this.disableOnClick = disableOnClick;
   }
}
