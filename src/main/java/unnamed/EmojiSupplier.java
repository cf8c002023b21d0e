/*
 * Zero-argument function with two shared instances. Id 0 returns 310 dp converted to pixels; id 1
 * returns the ViewIds.sendEmoji id. Other ids throw a NullPointerException.
 */
package unnamed;

import app.ui.ids.ViewIds;

import com.blankj.utilcode.util.SizeUtils;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class EmojiSupplier extends Lambda implements Function0 {
   public static final EmojiSupplier INSTANCE;
   public static final EmojiSupplier INSTANCE$1;
   public final int id;

   @Override
   public final Object invoke() {
      switch(this.id) {
      case 0:
         // The conversion runs on every call, so the pixel value follows the current screen
         // density.
         return SizeUtils.dp2px(310);
      case 1:
         return ViewIds.sendEmoji;
      default:
         throw null;
      }
   }

   static {
      EmojiSupplier first = new EmojiSupplier(0);
      INSTANCE = first;
      EmojiSupplier second = new EmojiSupplier(1);
      INSTANCE$1 = second;
   }

   public EmojiSupplier(int id) {
      super(0);
      this.id = id;
   }
}
