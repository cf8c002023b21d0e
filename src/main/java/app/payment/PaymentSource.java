/*
 * Lists thirteen payment source constants; their declaration order fixes each ordinal().
 */
package app.payment;

public enum PaymentSource {
    CONTACT,
    GIFT,
    RECHARGE,
    SAYHI,
    NEARBY,
    WHO_LIKE_ME,
    FRIENDS,
    CHAT,
    CALL,
    VIDEO,
    VIP,
    COIN,
    VIP_FEMALE
}
