/*
 * Enumerates the kinds of feature or purchase that can lead to a charge, such as contact access,
 * gifts, top-ups, greetings and calls. An exhaustive switch converts each into a PaymentSource
 * constant. ChargeVipHelper uses these constants to pick screen resources and to list VIP
 * benefits.
 */
package app.payment;

public enum PermissionType {
    /**
     * 联系方式
     */
    CONTACT,
    /**
     * 礼物
     */
    GIFT,
    /**
     * 充值
     */
    RECHARGE,
    /**
     * Say Hi
     */
    SAYHI,
    /**
     * 附近的人
     */
    NEARBY,
    /**
     * who like me
     */
    WHO_LIKE_ME,
    /**
     * 好友
     */
    FRIENDS,
    VIP,
    CHAT,
    CALL,
    VIDEO_CALL;

    /**
     * Maps each constant to the PaymentSource of the same name, except VIDEO_CALL, which maps to
     * VIDEO.
     */
    public final PaymentSource toChargeType() {
        switch (this) {
            case CALL:
                return PaymentSource.CALL;
            case GIFT:
                return PaymentSource.GIFT;
            case FRIENDS:
                return PaymentSource.FRIENDS;
            case CHAT:
                return PaymentSource.CHAT;
            case NEARBY:
                return PaymentSource.NEARBY;
            case SAYHI:
                return PaymentSource.SAYHI;
            case CONTACT:
                return PaymentSource.CONTACT;
            case VIP:
                return PaymentSource.VIP;
            case VIDEO_CALL:
                return PaymentSource.VIDEO;
            case RECHARGE:
                return PaymentSource.RECHARGE;
            case WHO_LIKE_ME:
                return PaymentSource.WHO_LIKE_ME;
            // Unreachable for the current constants, since each has a case above; a constant added
            // without a case would throw here at runtime.
            default:
                throw new kotlin.NoWhenBranchMatchedException();
        }
    }
}
