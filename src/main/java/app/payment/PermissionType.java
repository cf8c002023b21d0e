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
     * Maps each constant to the ChargeCategory of the same name, except VIDEO_CALL, which maps to
     * VIDEO.
     */
    public final ChargeCategory toChargeType() {
        switch (this) {
            case CALL:
                return ChargeCategory.CALL;
            case GIFT:
                return ChargeCategory.GIFT;
            case FRIENDS:
                return ChargeCategory.FRIENDS;
            case CHAT:
                return ChargeCategory.CHAT;
            case NEARBY:
                return ChargeCategory.NEARBY;
            case SAYHI:
                return ChargeCategory.SAYHI;
            case CONTACT:
                return ChargeCategory.CONTACT;
            case VIP:
                return ChargeCategory.VIP;
            case VIDEO_CALL:
                return ChargeCategory.VIDEO;
            case RECHARGE:
                return ChargeCategory.RECHARGE;
            case WHO_LIKE_ME:
                return ChargeCategory.WHO_LIKE_ME;
            // Every current constant has a case, so only a constant added later without a case
            // reaches this line and throws.
            default:
                throw new l0.f_2();
        }
    }
}
