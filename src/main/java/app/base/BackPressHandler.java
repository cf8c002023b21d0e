/*
 * Back-press callback; FragmentNavigator returns true when its back stack was popped.
 */
package app.base;

public interface BackPressHandler {
    boolean handleBackPressed();
}
