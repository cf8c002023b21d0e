/*
 * Immutable pair of a count and a badge flag with value equality; the no-argument constructor
 * gives count 10 and badge true.
 */
package app.conversation.notice;

public final class JalvaRiaEntryData {

    public final long count;

    public final boolean badge;

    public JalvaRiaEntryData(long count, boolean badge) {
        this.count = count;
        this.badge = badge;
    }

    public JalvaRiaEntryData() {
        this(10, true);
    }

    @Override
    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof JalvaRiaEntryData) {
                JalvaRiaEntryData jalvaRiaEntryData = (JalvaRiaEntryData) o;
                if (count == jalvaRiaEntryData.count) {
                    if (badge == jalvaRiaEntryData.badge) {
                        return true;
                    }
                }
            }
            return false;
        }
        return true;
    }

    public int hashCode() {
        // For count 10 and badge true: Long.hashCode(10) is 10, so 10 * 31 + 1 = 311; equal
        // instances always get equal hashes.
        return ((Long.hashCode(count) * 31) + (badge ? 1 : 0));
    }

    public String toString() {
        return "JalvaRiaEntryData(count=" + this.count + ", badge=" + this.badge + ")";
    }
}
