/*
 * Function that returns the userId of a UserInfo. The static block makes four shared instances,
 * ids 0 to 3, and every branch returns the same field. Any other id throws a NullPointerException,
 * and a null argument also throws.
 */
package unnamed;

import app.model.UserInfo;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ReceiverFieldGetter extends Lambda implements Function1 {
   public static final ReceiverFieldGetter INSTANCE;
   public static final ReceiverFieldGetter INSTANCE$1;
   public static final ReceiverFieldGetter INSTANCE$2;
   public static final ReceiverFieldGetter INSTANCE$3;
   public final int id;

   @Override
   public final Object invoke(Object p1) {
      switch(this.id) {
      case 0:
         UserInfo receiver = (UserInfo)p1;
         // The non-null check runs before the field is read, so a null receiver fails with
         // $receiver named in the message.
         Intrinsics.checkParameterIsNotNull(receiver, "$receiver");
         return receiver.userId;
      case 1:
         UserInfo receiver2 = (UserInfo)p1;
         Intrinsics.checkParameterIsNotNull(receiver2, "$receiver");
         return receiver2.userId;
      case 2:
         UserInfo receiver3 = (UserInfo)p1;
         Intrinsics.checkParameterIsNotNull(receiver3, "$receiver");
         return receiver3.userId;
      case 3:
         UserInfo receiver4 = (UserInfo)p1;
         Intrinsics.checkParameterIsNotNull(receiver4, "$receiver");
         return receiver4.userId;
      default:
         throw null;
      }
   }

   static {
      ReceiverFieldGetter first = new ReceiverFieldGetter(0);
      INSTANCE = first;
      ReceiverFieldGetter second = new ReceiverFieldGetter(1);
      INSTANCE$1 = second;
      ReceiverFieldGetter third = new ReceiverFieldGetter(2);
      INSTANCE$2 = third;
      ReceiverFieldGetter fourth = new ReceiverFieldGetter(3);
      INSTANCE$3 = fourth;
   }

   /**
    * super(1) declares a one-argument function; the id alone picks the branch in invoke.
    */
   public ReceiverFieldGetter(int id) {
      super(1);
      this.id = id;
   }
}
