/*
 * Function that returns the chip text of a ProfileChipText. The static block creates two shared
 * instances, with ids 0 and 1, and both branches do the same thing. A null argument throws.
 */
package unnamed;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import pub.fury.im.features.user.editProfile.ProfileChipText;

public final class ChipTextGetter extends Lambda implements Function1 {
   public static final ChipTextGetter INSTANCE;
   public static final ChipTextGetter INSTANCE$1;
   public final int id;

   @Override
   public final Object invoke(Object p1) {
      switch(this.id) {
      case 0:
         ProfileChipText it = (ProfileChipText)p1;
         Intrinsics.checkParameterIsNotNull(it, "it");
         return it.getChipText();
      case 1:
         ProfileChipText it2 = (ProfileChipText)p1;
         Intrinsics.checkParameterIsNotNull(it2, "it");
         return it2.getChipText();
      default:
         // Any id other than 0 or 1 throws a NullPointerException.
         throw null;
      }
   }

   static {
      ChipTextGetter first = new ChipTextGetter(0);
      INSTANCE = first;
      ChipTextGetter second = new ChipTextGetter(1);
      INSTANCE$1 = second;
   }

   /**
    * super(1) marks this as a one-argument function.
    */
   public ChipTextGetter(int id) {
      super(1);
      this.id = id;
   }
}
