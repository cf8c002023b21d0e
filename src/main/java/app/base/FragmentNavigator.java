/*
 * Wraps one FragmentManager and container to push fragments, replace the whole stack, show
 * dialogs, pop and handle back presses. Each shown fragment gets a CompletableDeferred that
 * completes when it is popped or dismissed. Its instance tag, class name plus an id that
 * createDeferred writes into its arguments, names the fragment, its back stack entry, its slot in
 * the class-to-tags map and its deferred key. So createDeferred must run before makeInstanceTag,
 * and the pop paths rely on entry names equalling fragment tags. executeTransaction also runs
 * pending transactions, so later lookups see the result at once.
 */
package app.base;

import android.os.Bundle;
import android.util.ArrayMap;
import android.util.Log;

import app.R;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.text.StringsKt;
import kotlinx.coroutines.CompletableDeferred;
import kotlinx.coroutines.CompletableDeferredKt;
import kotlinx.coroutines.Deferred;

/**
 * 对fragment操作的封装
 * 非线程安全
 */
public class FragmentNavigator implements Navigator, BackPressHandler {

    public static final Companion companion = new Companion(null);

    /**
     * Shared by every navigator and created on first use; each constructor call takes the next
     * value for its log tag.
     */
    public static final Lazy navIdCounter = LazyKt.lazy(NavIdCounterFactory.INSTANCE);

    /**
     * Set only by replaceAll, whose fragment has no back stack entry; getPrimaryFragment(true)
     * falls back to it when the back stack is empty.
     */
    public String lastTag;
    public final FragmentManager fragmentManager;
    public final int containerId;
    public final String logTag;

    /**
     * Per-navigator counter, from 0, for the ids createDeferred writes into fragment arguments; a
     * fragment shown again gets a fresh id and so a new tag.
     */
    public final Lazy popIdCounter;

    /**
     * Fully qualified class name to that class's instance tags in registration order; findFragment
     * reads it newest first, and removeTag and trimBackStack prune it.
     */
    public final Lazy tagMap;

    /**
     * Instance tag to the CompletableDeferred that createDeferred made; the first completeDeferred
     * call for a tag removes its entry.
     */
    public final Lazy deferredMap;

    /**
     * Fallback used by handleBackPressed when the primary fragment does not implement
     * BackPressHandler.
     */
    public final BackPressHandler backPressHandler;

    public FragmentNavigator(FragmentManager fragmentManager, int containerId) {
        this.fragmentManager = fragmentManager;
        this.containerId = containerId;
        // Example: the third navigator constructed logs as NAVIGATOR2, since the shared counter
        // starts at 0.
        this.logTag = "NAVIGATOR" + ((AtomicLong) navIdCounter.getValue()).getAndIncrement();
        this.popIdCounter = LazyKt.lazy(DialogIdCounterFactory.INSTANCE);
        this.tagMap = LazyKt.lazy(TagMapFactory.INSTANCE);
        this.deferredMap = LazyKt.lazy(DeferredMapFactory.INSTANCE);
        this.backPressHandler = new BackPressHandler() {
            @Override
            public boolean handleBackPressed() {
                boolean popped = false;
                if (isBackStackEmpty(fragmentManager)) {
                    Log.i(logTag, "onBackPressed: but back stack is empty");
                    return false;
                }
                Log.i(logTag, "onBackPressed: pop back stack immediate");
                String topTag;
                // The top tag is read before popping, because after the pop getTopFragment would
                // return the fragment beneath.
                Fragment topFragment = getTopFragment();
                if (topFragment != null) {
                    topTag = topFragment.getTag();
                } else {
                    topTag = null;
                }
                FragmentManager manager = fragmentManager;
                boolean skipPop;
                try {
                    // When the state is saved nothing is popped; an exception counts as false,
                    // so the pop still happens.
                    skipPop = manager.isStateSaved();
                } catch (Exception ex) {
                    ex.printStackTrace();
                    skipPop = false;
                }
                if (!skipPop) {
                    try {
                        popped = manager.popBackStackImmediate();
                    } catch (Exception ignored) {
                    }
                }
                // Completes the old top's deferred with null even when the pop was skipped or
                // failed; a null top tag only logs an error.
                completeDeferred(topTag, null);
                return popped;
            }
        };
    }

    /**
     * Mask bit 1 forces commitNow false and bit 2 forces allowStateLoss true; callers pass 3, so
     * their flags are ignored and commitAllowingStateLoss() is used.
     */
    public static void executeTransactionDefaults(FragmentNavigator navigator, FragmentManager fragmentManager, boolean commitNow, boolean allowStateLoss, Function1 block, int mask, Object obj) {
        if ((mask & 1) != 0) {
            commitNow = false;
        }
        if ((mask & 2) != 0) {
            allowStateLoss = true;
        }
        navigator.executeTransaction(fragmentManager, commitNow, allowStateLoss, block);
    }

    /**
     * Throws when the transaction may not be added to the back stack. The instance tag is the
     * entry name; pops later compare back stack entry names with the fragment tag.
     */
    public static final void addToBackStack(FragmentNavigator navigator, FragmentTransaction transaction, String instanceTag) {
        transaction.addToBackStack(instanceTag);
        Log.i(navigator.logTag, "add to stack " + instanceTag);
    }

    @Override
    public <T extends Fragment> T findFragment(Class<T> clazz) {
        // Checks the class's tags from newest to oldest, so the most recently registered instance
        // still in the manager wins; null when the class was never registered or none is found.
        String name = clazz.getName();
        List<String> list = (List) getTagMap().get(name);
        if (list == null) {
            list = CollectionsKt.emptyList();
        }
        if (list.isEmpty()) {
            return null;
        }
        ListIterator<String> iterator = list.listIterator(list.size());
        Fragment found = null;
        while (iterator.hasPrevious()) {
            String tag = iterator.previous();
            found = fragmentManager.findFragmentByTag(tag);
            if (found != null) {
                break;
            }
        }
        return found instanceof Fragment ? (T) found : null;
    }

    /**
     * With both flags false neither commit() nor commitAllowingStateLoss() is called; the block
     * must commit on its own, as DialogCommitAction does.
     */
    public final void executeTransaction(FragmentManager fragmentManager, boolean commitNow, boolean allowStateLoss, Function1<? super FragmentTransaction, Unit> block) {
        // The block fills the transaction before any commit; the commitNow flag calls commit(),
        // which only schedules it, so executePendingTransactions below is what applies it
        // synchronously.
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        block.invoke(transaction);
        if (commitNow) {
            transaction.commit();
        } else if (allowStateLoss) {
            transaction.commitAllowingStateLoss();
        }
        // run pending transactions unless the manager refuses it
        boolean skipExecute;
        try {
            skipExecute = fragmentManager.isStateSaved();
        } catch (Exception ex) {
            ex.printStackTrace();
            skipExecute = false;
        }
        if (!skipExecute) {
            // Once this has run, getTopFragment and findFragmentByTag already see the
            // transaction's fragments.
            fragmentManager.executePendingTransactions();
        }
    }

    @Override
    public Fragment getPrimaryFragment(boolean backstackOnly) {
        // With an empty back stack this falls back to lastTag; a null lastTag goes to
        // findFragmentByTag unchanged.
        if (backstackOnly) {
            if (!isBackStackEmpty(fragmentManager)) {
                return getTopFragment();
            }
            return fragmentManager.findFragmentByTag(lastTag);
        }
        // With backstackOnly false the top fragment is returned even when that is null; there is
        // no lastTag fallback.
        return getTopFragment();
    }

    @Override
    public Fragment findFragmentByTag(String tag) {
        return fragmentManager.findFragmentByTag(tag);
    }

    @Override
    public void navigate(Fragment fragment, NavigationTransition transition) {
        // The returned deferred is dropped, but its map entry stays and is still completed with
        // null or the pop result later.
        navigateDeferred(fragment, true, transition);
    }

    @Override
    public boolean popBackStack() {
        return popBackStackWithResult(null);
    }

    @Override
    public <T> boolean popBackStackWithResult(T data) {
        // False without popping when no added fragment's tag equals the top entry name, e.g. when
        // only a replaceAll fragment is shown.
        Fragment fragment = getTopFragment();
        if (fragment != null) {
            return popFragmentWithResult(fragment, data);
        }
        return false;
    }

    @Override
    public Fragment getTopFragment() {
        // Walks getFragments() from the end and returns the first added candidate whose tag equals
        // the top back stack entry name; com.bumptech.glide.manager is skipped.
        List<Fragment> list = this.fragmentManager.getFragments();
        ListIterator<Fragment> listIterator = list.listIterator(list.size());
        while (listIterator.hasPrevious()) {
            Fragment it = listIterator.previous();
            if (!Intrinsics.areEqual(it.getTag(), "com.bumptech.glide.manager") && it.isAdded()) {
                FragmentManager.BackStackEntry top;
                FragmentManager manager = fragmentManager;
                // With an empty back stack topName is null, so only an added fragment with a null
                // tag could match.
                if (isBackStackEmpty(manager)) {
                    top = null;
                } else {
                    top = manager.getBackStackEntryAt(manager.getBackStackEntryCount() - 1);
                }
                String topName;
                if (top != null) {
                    topName = top.getName();
                } else {
                    topName = null;
                }
                if (Intrinsics.areEqual(topName, it.getTag())) {
                    return it;
                }
            }
        }
        return null;
    }

    @Override
    public <T extends Fragment> boolean hasFragment(Class<T> clazz) {
        // Unlike findFragment, order does not matter: true as soon as any registered tag of the
        // class is still found by the manager.
        List<String> list = (List) getTagMap().get(getClassName(clazz));
        if (list == null) {
            list = CollectionsKt.emptyList();
        }
        if (!list.isEmpty()) {
            for (String tag : list) {
                if (this.fragmentManager.findFragmentByTag(tag) != null) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void navigateReplace(Fragment fragment) {
        // Drops the whole back stack and shows the fragment alone; the deferred from replaceAll is
        // discarded.
        replaceAll(fragment);
    }

    public <T> Deferred<T> navigateDeferred(final Fragment fragment, final boolean addToBackStack, final NavigationTransition transition) {
        // Created first so the fragment's arguments hold its new id before the block derives the
        // instance tag from them.
        CompletableDeferred<T> createDeferred = createDeferred(fragment);
        final class ReplaceFragmentAction extends Lambda implements Function1 {
            ReplaceFragmentAction() {
                super(1);
            }

            @Override
            public Object invoke(Object o) {
                FragmentTransaction transaction = (FragmentTransaction) o;
                // Tag, back stack entry name and replace tag are the same string, which
                // getTopFragment and popFragmentWithResult depend on.
                String instanceTag = makeInstanceTag(fragment);
                registerTag(fragment);
                if (addToBackStack) {
                    FragmentNavigator.addToBackStack(FragmentNavigator.this, transaction, instanceTag);
                }
                NavigationTransition anim = transition;
                if (anim == null) {
                    // default slide animations
                    anim = new NavigationTransition(R.anim.slide_in_right, R.anim.slide_out_left, R.anim.slide_in_left,
                            R.anim.slide_out_right);
                }
                transaction.setCustomAnimations(anim.enterAnim, anim.exitAnim, anim.popEnterAnim, anim.popExitAnim);
                int container = containerId;
                // Checked inside the block, after the tag is registered, so a zero container
                // throws out of executeTransaction before any commit.
                if (container == 0) {
                    throw new IllegalArgumentException("Must use non-zero containerViewId");
                }
                // replace removes the fragments now in this container; the back stack entry
                // restores them on pop.
                transaction.replace(container, fragment, instanceTag);
                return Unit.INSTANCE;
            }
        }
        executeTransactionDefaults(this, fragmentManager, false, false, new ReplaceFragmentAction(), 3, null);
        return createDeferred;
    }

    public <T> Deferred<T> replaceAll(Fragment fragment) {
        // Runs first: it completes the deferreds of every current back stack entry with null and
        // pops them all, before the new fragment's deferred exists.
        trimBackStack(fragmentManager);
        CompletableDeferred<T> createDeferred = createDeferred(fragment);
        String instanceTag = makeInstanceTag(fragment);
        registerTag(fragment);
        // The new fragment gets no back stack entry, so getTopFragment cannot find it; lastTag
        // lets getPrimaryFragment(true) still return it.
        this.lastTag = instanceTag;
        FragmentManager manager = fragmentManager;
        ReplaceAllAction replaceAllAction = new ReplaceAllAction(manager, this, fragment, instanceTag);
        executeTransactionDefaults(this, manager, false, false, replaceAllAction, 3, null);
        return createDeferred;
    }

    public final <T> CompletableDeferred<T> createDeferred(Fragment fragment) {
        // Starts active with no parent job.
        CompletableDeferred<T> b = CompletableDeferredKt.CompletableDeferred(null);
        long andIncrement = ((AtomicLong) this.popIdCounter.getValue()).getAndIncrement();
        StringBuilder sb = new StringBuilder();
        sb.append("createPopDeferred ");
        sb.append(fragment.getClass().getSimpleName());
        sb.append(" id:");
        sb.append(andIncrement);
        Log.i(this.logTag, sb.toString());
        // Reuses existing arguments so their other keys survive; only the id key is overwritten.
        Bundle bundle = fragment.getArguments();
        if (bundle == null) {
            bundle = new Bundle();
        }
        bundle.putLong("KEY_GLOBAL_DIALOG_ID", andIncrement);
        fragment.setArguments(bundle);
        ((ArrayMap) this.deferredMap.getValue()).put(makeInstanceTag(fragment), b);
        return b;
    }

    @Override
    public void showDialog(DialogFragment dialog, boolean addToBackStack, NavigationTransition transition) {
        // Called for its side effects only: the id in the arguments and the map entry that
        // dismissDialog or a pop later completes.
        createDeferred(dialog);
        executeTransaction(fragmentManager, false, false, new DialogCommitAction(this, dialog, addToBackStack, transition));
    }

    @Override
    public <T> Object showDialogAndAwait(DialogFragment dialog, boolean addToBackStack, NavigationTransition transition, Continuation<? super T> continuation) {
        CompletableDeferred<T> createDeferred = createDeferred(dialog);
        executeTransaction(fragmentManager, false, false, new DialogCommitAction(this, dialog, addToBackStack, transition));
        // Suspends until dismissDialog, popFragmentWithResult or a back press completes the
        // dialog's deferred; the Object result is the value or the coroutine suspension marker.
        return createDeferred.await(continuation);
    }

    public final <T extends Fragment> String getClassName(Class<T> clazz) {
        return clazz.getName();
    }

    @Override
    public boolean popFragment(Fragment fragment) {
        return popFragmentWithResult(fragment, null);
    }

    @Override
    public <T> boolean popFragmentWithResult(Fragment fragment, T data) {
        // Read before removeTag, which matches on the same current tag.
        String tag = fragment.getTag();
        Log.i(this.logTag, "try pop " + tag);
        removeTag(fragment);
        FragmentManager manager = this.fragmentManager;
        FragmentManager.BackStackEntry entry = null;
        // Searches from the top for the entry named with the tag; POP_BACK_STACK_INCLUSIVE then
        // pops that entry and every one above it, while only this tag's deferred is completed
        // below.
        if (!isBackStackEmpty(manager)) {
            int i = manager.getBackStackEntryCount();
            while (true) {
                i--;
                if (i < 0) {
                    break;
                }
                FragmentManager.BackStackEntry candidate = manager.getBackStackEntryAt(i);
                if (Intrinsics.areEqual(candidate.getName(), tag)) {
                    entry = candidate;
                    break;
                }
            }
        }
        boolean result = true;
        if (entry != null) {
            result = this.fragmentManager.popBackStackImmediate(entry.getId(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
        } else {
            PopFragmentAction popFragmentAction = new PopFragmentAction(fragment);
            executeTransactionDefaults(this, this.fragmentManager, false, false, popFragmentAction, 3, null);
            Log.i(this.logTag, "pop stack " + tag + " failed, target not found");
        }
        // Completes whether or not the pop succeeded; a tag without a map entry only logs.
        completeDeferred(tag, data);
        StringBuilder sb = new StringBuilder();
        sb.append("pop ");
        sb.append(tag);
        sb.append(" result=");
        sb.append(result);
        Log.i(this.logTag, sb.toString());
        return result;
    }

    public final <T> void completeDeferred(String instanceTag, T data) {
        // Null or empty tags, such as an unadded fragment's, return before the map is touched.
        if (instanceTag == null || instanceTag.length() == 0) {
            Log.e(this.logTag, "GLOBAL NAV ID EMPTY");
            return;
        }
        // Removal comes before the state checks, so a second call for the same tag logs NOT FOUND
        // instead of completing again.
        CompletableDeferred remove = (CompletableDeferred) ((ArrayMap) this.deferredMap.getValue()).remove(instanceTag);
        if (remove == null) {
            Log.e(this.logTag, "GLOBAL NAV ID NOT FOUND : " + instanceTag);
        } else if (remove.isCancelled() || remove.isCompleted()) {
            Log.i(this.logTag, "TRANSACTION CANCELED OR COMPLETED. GLOBAL NAV ID " + instanceTag);
        } else if (!remove.isActive()) {
            StringBuilder sb = new StringBuilder();
            sb.append("TYPE MISS MATCH, NEEDED: ");
            sb.append(CompletableDeferred.class.getSimpleName());
            sb.append(" ACTUAL: ");
            sb.append(data);
            Log.e(this.logTag, sb.toString());
        } else {
            // Resumes any coroutine awaiting this tag in showDialogAndAwait or navigateAndAwait
            // with data.
            remove.complete(data);
            Log.i(this.logTag, "complete deferred: " + instanceTag);
        }
    }

    public final <T extends Fragment> void removeTag(T fragment) {
        // Keyed by the runtime class, the same key registerTag used.
        String className = getClassName(fragment.getClass());
        List<String> list = getTagMap().get(className);
        if (list != null) {
            // Removes every entry equal to the current tag, so duplicates registered for one
            // instance go as well.
            CollectionsKt.removeAll(list, new FragmentTagMatcher(fragment));
            getTagMap().put(className, list);
            StringBuilder sb = new StringBuilder();
            sb.append("remove instance tag ");
            sb.append(fragment.getTag());
            Log.i(this.logTag, sb.toString());
        }
    }

    @Override
    public <T> void dismissDialog(DialogFragment dialog, T data) {
        // The dialog itself is not dismissed here; this only unregisters its tag and completes its
        // deferred with data.
        removeTag(dialog);
        completeDeferred(dialog.getTag(), data);
    }

    /**
     * Visits back stack indices from count-1 down to 0, unregistering each named entry's tag and
     * completing its deferred with null. It then pops inclusively to entry 0. E.g. count 3 visits
     * 2, 1 and 0.
     */
    public final void trimBackStack(FragmentManager manager) {
        if (!isBackStackEmpty(manager)) {
            int i = manager.getBackStackEntryCount();
            AtomicInteger backStackCount = new AtomicInteger(i);
            while (true) {
                backStackCount.decrementAndGet();
                if (backStackCount.get() < 0) {
                    break;
                }
                FragmentManager.BackStackEntry entry = manager.getBackStackEntryAt(backStackCount.get());
                String entryName = entry.getName();
                if (entryName != null) {
                    for (Map.Entry<String, List<String>> tagEntry : getTagMap().entrySet()) {
                        String key = tagEntry.getKey();
                        List<String> value = tagEntry.getValue();
                        // removePrefix leaves the name unchanged when it lacks "key_", so only a
                        // class whose name prefixes an id-suffixed entry matches; e.g. entry
                        // x.y.Home_4 with key x.y.Home leaves 4, which parses.
                        if (StringsKt.toLongOrNull(StringsKt.removePrefix(entryName, key + "_")) != null) {
                            CollectionsKt.removeAll(value, new StringTagMatcher(this, entryName));
                            getTagMap().put(key, value);
                        }
                    }
                    // Completed with null even when no tag list matched.
                    completeDeferred(entryName, null);
                }
            }
            // Popping entry 0 inclusively empties the whole back stack, after every name was
            // processed.
            FragmentManager.BackStackEntry firstEntry = manager.getBackStackEntryAt(0);
            manager.popBackStackImmediate(firstEntry.getId(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }
    }

    @Override
    public void clearBackStack() {
        trimBackStack(this.fragmentManager);
    }

    @Override
    public boolean handleBackPressed() {
        // Uses getPrimaryFragment(true), so after replaceAll the lastTag fragment can take the
        // press.
        Fragment currentFragment = getPrimaryFragment(true);
        BackPressHandler fragmentBackPressHandler = (BackPressHandler) (!(currentFragment instanceof BackPressHandler) ? null : currentFragment);
        if (fragmentBackPressHandler == null) {
            // A fragment implementing BackPressHandler takes the press entirely; the navigator
            // then pops nothing itself.
            fragmentBackPressHandler = this.backPressHandler;
        }
        return fragmentBackPressHandler.handleBackPressed();
    }

    @Override
    public <T> Object navigateAndAwait(Fragment fragment, NavigationTransition transition, Continuation<? super T> continuation) {
        // Resolves once the pushed fragment is popped by popFragmentWithResult with data, or by a
        // back press or trimBackStack with null.
        return this.<T>navigateDeferred(fragment, true, transition).await(continuation);
    }

    /**
     * Class name, an underscore, then KEY_GLOBAL_DIALOG_ID from the arguments or -1; e.g. x.y.Home
     * with id 4 gives x.y.Home_4, and without arguments x.y.Home_-1.
     */
    public final <T extends Fragment> String makeInstanceTag(T t) {
        StringBuilder sb = new StringBuilder();
        sb.append(getClassName(t.getClass()));
        sb.append('_');
        Bundle bundle = t.getArguments();
        sb.append(bundle != null ? bundle.getLong("KEY_GLOBAL_DIALOG_ID", -1L) : -1L);
        return sb.toString();
    }

    @Override
    public <T extends Fragment> String getFragmentTag(T t) {
        return makeInstanceTag(t);
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
        }
    }

    /**
     * Appends without checking for duplicates; a new list is made the first time a class is seen.
     */
    public final <T extends Fragment> void registerTag(T fragment) {
        String className = getClassName(fragment.getClass());
        List<String> list = getTagMap().get(className);
        if (list == null) {
            list = new ArrayList<>();
        }
        list.add(makeInstanceTag(fragment));
        getTagMap().put(className, list);
    }

    /**
     * The first call creates the map through TagMapFactory.
     */
    public final ArrayMap<String, List<String>> getTagMap() {
        return (ArrayMap) this.tagMap.getValue();
    }

    public final boolean isBackStackEmpty(FragmentManager manager) {
        if (manager.getBackStackEntryCount() != 0) {
            return false;
        }
        return true;
    }
}
