/*
 * Immutable value holding four animation resource ids in the order setCustomAnimations takes them:
 * enter, exit, pop enter, pop exit. Two instances are equal when all four ids match, and the hash
 * combines them in the same order.
 */
package app.base;

public final class NavigationTransition {

    public final int enterAnim;

    public final int exitAnim;

    public final int popEnterAnim;

    public final int popExitAnim;

    public NavigationTransition(int enterAnim, int exitAnim, int popEnterAnim, int popExitAnim) {
        this.enterAnim = enterAnim;
        this.exitAnim = exitAnim;
        this.popEnterAnim = popEnterAnim;
        this.popExitAnim = popExitAnim;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof NavigationTransition)) {
            return false;
        }
        NavigationTransition that = (NavigationTransition) other;
        if (this.enterAnim != that.enterAnim) {
            return false;
        }
        if (this.exitAnim != that.exitAnim) {
            return false;
        }
        if (this.popEnterAnim != that.popEnterAnim) {
            return false;
        }
        return this.popExitAnim == that.popExitAnim;
    }

    @Override
    public int hashCode() {
        // Example: ids 1, 2, 3, 4 hash to ((1*31+2)*31+3)*31+4 = 31810.
        int result = this.enterAnim;
        result = 31 * result + this.exitAnim;
        result = 31 * result + this.popEnterAnim;
        return 31 * result + this.popExitAnim;
    }

    @Override
    public String toString() {
        return "NavigationTransition(enter=" + this.enterAnim + ", exit=" + this.exitAnim + ", popEnter=" + this.popEnterAnim + ", popExit=" + this.popExitAnim + ")";
    }
}
