package app.base;

import f0.o.d.k0_2;

/**
 * Commits its own transaction through d(), so showDialog passes commitNow and allowStateLoss as
 * false.
 */
public final class DialogCommitAction extends l0.t.c.k implements l0.t.b.l {

    public final FragmentNavigator navigator;

    public final f0.o.d.l dialog;

    public final boolean addToBackStack;

    public final NavigationTransition transition;

    public DialogCommitAction(FragmentNavigator fragmentNavigator, f0.o.d.l dialog, boolean z, NavigationTransition navigationTransition) {
        super(1);
        this.navigator = fragmentNavigator;
        this.dialog = dialog;
        this.addToBackStack = z;
        this.transition = navigationTransition;
    }

    @Override
    public Object n(Object o) {
        k0_2 receiver = (k0_2) o;
        // The tag must be built after createDeferred has stored the id, or it ends in _-1 and no
        // deferred matches it.
        String instanceTag = this.navigator.makeInstanceTag(this.dialog);
        this.navigator.registerTag(this.dialog);
        if (this.addToBackStack) {
            FragmentNavigator.addToBackStack(this.navigator, receiver, instanceTag);
        }
        // A null transition leaves the animations unset; unlike navigate, dialogs get no slide
        // default.
        NavigationTransition anim = this.transition;
        if (anim != null) {
            receiver.b_4 = anim.enterAnim;
            receiver.c = anim.exitAnim;
            receiver.d = anim.popEnterAnim;
            receiver.e = anim.popExitAnim;
        }
        f0.o.d.l dialogFragment = this.dialog;
        dialogFragment.p0 = false;
        dialogFragment.q0 = true;
        // Container id 0, so the dialog is added without a container view.
        receiver.h(0, dialogFragment, instanceTag, 1);
        dialogFragment.o0 = false;
        dialogFragment.k0 = receiver.d();
        return l0.n.a;
    }
}
