/*
 * Maps a permission type and the user's gender to the title, description and icon resources shown
 * on the VIP charge screen. It also resolves coin-package icons by building drawable names from a
 * coin spec's id, and holds the ordered list of permission types offered as VIP benefits.
 * getStyleData picks one of two parallel switch tables by isMale. The coin helpers look a drawable
 * up by name at runtime and fall back to a fixed one. All members are static, and the only state
 * is the lazily built benefit list.
 */
package app.payment;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Intrinsics;

import app.config.CoinSpec;
import com.cupidwell.R;

import com.blankj.utilcode.util.ResourceUtils;

import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.NoWhenBranchMatchedException;
import kotlin.collections.CollectionsKt;

public final class ChargeVipHelper {
    /**
     * Built once, on first access, through the Kotlin lazy delegate. It holds eight of the eleven
     * PermissionType constants in the order written here, leaving out GIFT, RECHARGE and CALL.
     */
    public static final Lazy vipStylesLazy = LazyKt.lazy((Function0)(new Function0() {
        public final List invoke() {
            return CollectionsKt.listOf(new PermissionType[]{PermissionType.VIP, PermissionType.VIDEO_CALL, PermissionType.SAYHI, PermissionType.NEARBY, PermissionType.CHAT, PermissionType.CONTACT, PermissionType.FRIENDS, PermissionType.WHO_LIKE_ME});
        }
    }));

    /**
     * Every current PermissionType constant has a branch in both tables, so any non-null style
     * yields a non-null ChargeVipStyleData; a null style fails the check below.
     */
    public static final ChargeVipStyleData getStyleData(PermissionType style, boolean isMale) {
        Intrinsics.checkNotNullParameter(style, "style");
        ChargeVipStyleData styleData;
        // The male and female tables share titles. They differ in icons, and for CHAT, SAYHI,
        // NEARBY and WHO_LIKE_ME also in description strings.
        if (isMale) {
            Intrinsics.checkNotNullParameter(style, "style");
            switch (style) {
                case VIP:
                    styleData = new ChargeVipStyleData(R.string.charge_vip_for_badge, R.string.vip_desc_badge, R.drawable.ic_charge_badge);
                    break;
                case CHAT:
                    styleData = new ChargeVipStyleData(R.string.charge_vip_for_chat, R.string.vip_desc_chat, R.drawable.ic_charge_chat);
                    break;
                case FRIENDS:
                    styleData = new ChargeVipStyleData(R.string.charge_vip_for_friends, R.string.vip_desc_friends, R.drawable.ic_charge_friends);
                    break;
                case SAYHI:
                    styleData = new ChargeVipStyleData(R.string.charge_vip_for_sayhi, R.string.vip_desc_sayhi, R.drawable.ic_charge_sayhi);
                    break;
                // NEARBY reuses the friends icon rather than an icon of its own.
                case NEARBY:
                    styleData = new ChargeVipStyleData(R.string.charge_vip_for_nearby, R.string.vip_desc_nearby, R.drawable.ic_charge_friends);
                    break;
                case CONTACT:
                    styleData = new ChargeVipStyleData(R.string.charge_vip_for_contact, R.string.vip_desc_contact, R.drawable.ic_charge_contact);
                    break;
                case WHO_LIKE_ME:
                    styleData = new ChargeVipStyleData(R.string.charge_vip_for_who_like_me, R.string.vip_desc_who_like_me, R.drawable.ic_charge_who_like_me);
                    break;
                // RECHARGE and GIFT carry 0 for both title and description ids, and 0 is never a
                // valid Android resource id, so only the gift icon is meaningful for them.
                case RECHARGE:
                case GIFT:
                    styleData = new ChargeVipStyleData(0, 0, R.drawable.ic_charge_gift);
                    break;
                case CALL:
                    styleData = new ChargeVipStyleData(R.string.charge_vip_for_call, R.string.vip_desc_call, R.drawable.ic_charge_call);
                    break;
                case VIDEO_CALL:
                    styleData = new ChargeVipStyleData(R.string.charge_vip_for_video_call, R.string.vip_desc_video_call, R.drawable.ic_charge_video_call);
                    break;
                // Reached only if PermissionType gains a constant without a branch here, since
                // every current constant is handled.
                default:
                    throw new NoWhenBranchMatchedException();
            }
        } else {
            Intrinsics.checkNotNullParameter(style, "style");
            switch (style) {
                case VIP:
                    styleData = new ChargeVipStyleData(R.string.charge_vip_for_badge, R.string.vip_desc_badge, R.drawable.ic_charge_female_badge);
                    break;
                case CHAT:
                    styleData = new ChargeVipStyleData(R.string.charge_vip_for_chat, R.string.vip_desc_female_chat, R.drawable.ic_charge_female_chat);
                    break;
                case FRIENDS:
                    styleData = new ChargeVipStyleData(R.string.charge_vip_for_friends, R.string.vip_desc_friends, R.drawable.ic_charge_female_friends);
                    break;
                case SAYHI:
                    styleData = new ChargeVipStyleData(R.string.charge_vip_for_sayhi, R.string.vip_desc_female_sayhi, R.drawable.ic_charge_female_sayhi);
                    break;
                case NEARBY:
                    styleData = new ChargeVipStyleData(R.string.charge_vip_for_nearby, R.string.vip_desc_female_nearby, R.drawable.ic_charge_female_friends);
                    break;
                case CONTACT:
                    styleData = new ChargeVipStyleData(R.string.charge_vip_for_contact, R.string.vip_desc_contact, R.drawable.ic_charge_female_contact);
                    break;
                case WHO_LIKE_ME:
                    styleData = new ChargeVipStyleData(R.string.charge_vip_for_who_like_me, R.string.vip_desc_female_who_like_me, R.drawable.ic_charge_female_who_like_me);
                    break;
                case RECHARGE:
                case GIFT:
                    styleData = new ChargeVipStyleData(0, 0, R.drawable.ic_charge_female_gift);
                    break;
                case CALL:
                    styleData = new ChargeVipStyleData(R.string.charge_vip_for_call, R.string.vip_desc_call, R.drawable.ic_charge_female_call);
                    break;
                case VIDEO_CALL:
                    // Female VIDEO_CALL shares the female call icon, while the male table gives
                    // video calls a separate icon.
                    styleData = new ChargeVipStyleData(R.string.charge_vip_for_video_call, R.string.vip_desc_video_call, R.drawable.ic_charge_female_call);
                    break;
                default:
                    throw new NoWhenBranchMatchedException();
            }
        }

        return styleData;
    }

    /**
     * Builds a drawable name from the coin spec id and resolves it by name at runtime; for
     * example, id 3 gives "ic_coins_big_3". A coin tier therefore gets its icon from a drawable
     * named to match.
     */
    public static final int getBigCoinIcon(CoinSpec $this$iconBig) {
        Intrinsics.checkNotNullParameter($this$iconBig, "$this$iconBig");
        StringBuilder name = new StringBuilder();
        name.append("ic_coins_big_");
        name.append($this$iconBig.id);
        int iconId = ResourceUtils.getDrawableIdByName(name.toString());
        // A result of 0 means no drawable has that name; R.drawable.ic_coins_small_1 is returned
        // instead, so the method never returns 0.
        return iconId == 0 ? R.drawable.ic_coins_small_1 : iconId;
    }

    public static final int getSmallCoinIcon(CoinSpec $this$iconSmall) {
        Intrinsics.checkNotNullParameter($this$iconSmall, "$this$iconSmall");
        StringBuilder name = new StringBuilder();
        name.append("ic_coins_small_");
        name.append($this$iconSmall.id);
        // Same fallback as the big icon: an id with no matching ic_coins_small_ drawable yields
        // ic_coins_small_1.
        int iconId = ResourceUtils.getDrawableIdByName(name.toString());
        return iconId == 0 ? R.drawable.ic_coins_small_1 : iconId;
    }

    public static final List<PermissionType> getVipStyles() {
        // Every caller receives the same list instance built by vipStylesLazy.
        return (List)vipStylesLazy.getValue();
    }
}
