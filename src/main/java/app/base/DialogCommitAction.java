/*
 * Builds the transaction that showDialog and showDialogAndAwait run for a DialogFragment. It
 * derives and registers the dialog's instance tag, and can record a back stack entry named with
 * that tag. It applies custom animations only when a transition is given, then lets show() add the
 * dialog under that tag.
 */
package app.base;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentTransaction;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Commits its own transaction through dialog.show, so showDialog passes commitNow and
 * allowStateLoss as false.
 */
public final class DialogCommitAction extends Lambda implements Function1 {

    public final FragmentNavigator navigator;

    public final DialogFragment dialog;

    public final boolean addToBackStack;

    public final NavigationTransition transition;

    public DialogCommitAction(FragmentNavigator fragmentNavigator, DialogFragment dialog, boolean z, NavigationTransition navigationTransition) {
        super(1);
        this.navigator = fragmentNavigator;
        this.dialog = dialog;
        this.addToBackStack = z;
        this.transition = navigationTransition;
    }

    @Override
    public Object invoke(Object o) {
        FragmentTransaction receiver = (FragmentTransaction) o;
        // The tag's id suffix comes from the arguments that createDeferred filled, so the callers
        // create the deferred before running this block; otherwise the suffix would be -1.
        String instanceTag = this.navigator.makeInstanceTag(this.dialog);
        this.navigator.registerTag(this.dialog);
        if (this.addToBackStack) {
            FragmentNavigator.addToBackStack(this.navigator, receiver, instanceTag);
        }
        NavigationTransition anim = this.transition;
        // Unlike navigateDeferred, a null transition adds no default slide animations.
        if (anim != null) {
            receiver.setCustomAnimations(anim.enterAnim, anim.exitAnim, anim.popEnterAnim, anim.popExitAnim);
        }
        // Added without a container view, then committed.
        this.dialog.show(receiver, instanceTag);
        return Unit.INSTANCE;
    }
}
