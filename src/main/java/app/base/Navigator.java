/*
 * Navigation contract that FragmentNavigator implements: pushing, replacing and finding fragments,
 * showing and dismissing dialogs, popping with an optional result, clearing the stack, and
 * back-press handling inherited from BackPressHandler. The result passed to a pop or dismissal is
 * what the awaiting variants resume with.
 */
package app.base;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import kotlin.coroutines.Continuation;

public interface Navigator extends BackPressHandler {
    public <T extends Fragment> T findFragment(Class<T> clazz);

    public Fragment getPrimaryFragment(boolean backstackOnly);

    public Fragment findFragmentByTag(String name);

    public void navigate(Fragment fragment, NavigationTransition transition);

    public boolean popBackStack();

    public <T> boolean popBackStackWithResult(T result);

    public Fragment getTopFragment();

    public <T extends Fragment> boolean hasFragment(Class<T> clazz);

    public void navigateReplace(Fragment fragment);

    public void showDialog(DialogFragment dialog, boolean addToBackStack, NavigationTransition transition);

    /**
     * The Continuation parameter and Object return follow the Kotlin suspend calling convention;
     * the result is the value or the suspension marker.
     */
    public <T> java.lang.Object showDialogAndAwait(DialogFragment dialog, boolean addToBackStack, NavigationTransition navigationTransition, Continuation<? super T> continuation);

    public <T> java.lang.Object navigateAndAwait(Fragment fragment, NavigationTransition transition, Continuation<? super T> continuation);

    public boolean popFragment(Fragment fragment);

    public <T> boolean popFragmentWithResult(Fragment fragment, T result);

    public <T> void dismissDialog(DialogFragment dialog, T result);

    public void clearBackStack();

    public <T extends Fragment> java.lang.String getFragmentTag(T t);
}
