package app.payment;

/**
 * Immutable triple of Android resource ids for a charge screen entry's title, description and
 * icon, compared by value. A title or description id of 0 marks an entry that has only an icon.
 */
public final class ChargeVipStyleData {
    public final int titleId;
    public final int descId;
    public final int iconId;

    public ChargeVipStyleData(int titleId, int descId, int iconId) {
        this.titleId = titleId;
        this.descId = descId;
        this.iconId = iconId;
    }

    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof ChargeVipStyleData) {
                ChargeVipStyleData other = (ChargeVipStyleData)o;
                if (this.titleId == other.titleId && this.descId == other.descId && this.iconId == other.iconId) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    public int hashCode() {
        // For example, ids 1, 2 and 3 hash to (1*31+2)*31+3 = 1026.
        return (this.titleId * 31 + this.descId) * 31 + this.iconId;
    }

    public String toString() {
        return "ChargeVipStyleData(titleId=" + this.titleId + ", descId=" + this.descId + ", iconId=" + this.iconId + ")";
    }
}
