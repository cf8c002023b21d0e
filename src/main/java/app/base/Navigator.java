package app.base;

/**
 * Navigation over one fragment container, which also acts as that container's back press handler.
 */
public interface Navigator extends BackPressHandler {
    public <T extends f0.o.d.m> T findFragment(Class<T> clazz);

    public f0.o.d.m getPrimaryFragment(boolean backstackOnly);

    public f0.o.d.m findFragmentByTag(String name);

    public void navigate(f0.o.d.m fragment, NavigationTransition transition);

    public boolean popBackStack();

    /**
     * The result reaches whoever awaits the popped fragment.
     */
    public <T> boolean popBackStackWithResult(T result);

    public f0.o.d.m getTopFragment();

    public <T extends f0.o.d.m> boolean hasFragment(Class<T> clazz);

    public void navigateReplace(f0.o.d.m fragment);

    public void showDialog(f0.o.d.l dialog, boolean addToBackStack, NavigationTransition transition);

    /**
     * The await variants return once the deferred for the shown dialog or fragment is completed by
     * a pop, a dismiss or a back press.
     */
    public <T> java.lang.Object showDialogAndAwait(f0.o.d.l dialog, boolean addToBackStack, NavigationTransition navigationTransition, l0.q.d<? super T> continuation);

    public <T> java.lang.Object navigateAndAwait(f0.o.d.m fragment, NavigationTransition transition, l0.q.d<? super T> continuation);

    public boolean popFragment(f0.o.d.m fragment);

    public <T> boolean popFragmentWithResult(f0.o.d.m fragment, T result);

    public <T> void dismissDialog(f0.o.d.l dialog, T result);

    public void clearBackStack();

    public <T extends f0.o.d.m> java.lang.String getFragmentTag(T t);
}
