/*
 * Function that narrows a Long to an int for each id from 0 to 3; other ids throw a
 * NullPointerException.
 */
package unnamed;

import androidx.arch.core.util.Function;

public final class LongToIntConverter<I, O> implements Function {
   public final int id;

   @Override
   public final Object apply(Object input) {
      switch(this.id) {
      case 0:
         // The cast keeps the low 32 bits, so 4294967297L becomes 1. A null input throws on
         // unboxing.
         return (int)((Long)input).longValue();
      case 1:
         return (int)((Long)input).longValue();
      case 2:
         return (int)((Long)input).longValue();
      case 3:
         return (int)((Long)input).longValue();
      default:
         throw null;
      }
   }

   public LongToIntConverter(int id) {
      this.id = id;
   }
}
