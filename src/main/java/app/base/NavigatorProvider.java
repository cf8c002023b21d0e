/*
 * Gives access to a Navigator, such as a FragmentNavigator.
 */
package app.base;

public interface NavigatorProvider {
    public Navigator getNavigator();
}
