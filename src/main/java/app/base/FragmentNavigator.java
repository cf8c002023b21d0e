package app.base;

import android.os.Bundle;
import android.util.ArrayMap;
import android.util.Log;

import app.R;

import d0.a.j0_2;
import d0.a.s;
import d0.a.t;

import f0.o.d.b0;
import f0.o.d.c0;
import f0.o.d.k0_2;
import f0.o.d.l;
import f0.o.d.m;
import f0.o.d.y0;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

/**
 * 对fragment操作的封装
 * 非线程安全
 */
public class FragmentNavigator implements Navigator, BackPressHandler {

    public static final Companion companion = new Companion(null);

    public static final l0.e navIdCounter = h0.j.a.e.i0.i.W1(NavIdCounterFactory.INSTANCE);

    /**
     * Tag of the last replaceAll root; getPrimaryFragment(true) falls back to it because that root
     * has no back stack entry.
     */
    public String lastTag;
    public final b0 fragmentManager;
    public final int containerId;
    public final String logTag;

    /**
     * The counter, tag map and deferred map belong to this navigator, so ids restart at 0 for each
     * instance.
     */
    public final l0.e popIdCounter;

    public final l0.e tagMap;

    public final l0.e deferredMap;

    public final BackPressHandler backPressHandler;

    public FragmentNavigator(b0 fragmentManager, int containerId) {
        this.fragmentManager = fragmentManager;
        this.containerId = containerId;
        this.logTag = "NAVIGATOR" + ((AtomicLong) navIdCounter.getValue()).getAndIncrement();
        this.popIdCounter = h0.j.a.e.i0.i.W1(DialogIdCounterFactory.INSTANCE);
        this.tagMap = h0.j.a.e.i0.i.W1(TagMapFactory.INSTANCE);
        this.deferredMap = h0.j.a.e.i0.i.W1(DeferredMapFactory.INSTANCE);
        // Default handling when the current fragment does not handle the back press itself.
        this.backPressHandler = new BackPressHandler() {
            @Override
            public boolean handleBackPressed() {
                boolean popped = false;
                // An empty back stack returns false so the caller handles the press.
                if (isBackStackEmpty(fragmentManager)) {
                    Log.i(logTag, "onBackPressed: but back stack is empty");
                    return false;
                }
                Log.i(logTag, "onBackPressed: pop back stack immediate");
                // The top tag is read before popping, because afterwards the top is a different
                // fragment.
                String topTag;
                m topFragment = getTopFragment();
                if (topFragment != null) {
                    topTag = topFragment.y_2;
                } else {
                    topTag = null;
                }
                b0 manager = fragmentManager;
                if (manager instanceof c0) {
                    boolean skipPop;
                    try {
                        // When X() returns true nothing is popped; an exception counts as false,
                        // so the pop still happens.
                        skipPop = ((c0) manager).X();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        skipPop = false;
                    }
                    if (!skipPop) {
                        try {
                            popped = manager.c0();
                        } catch (Exception ignored) {
                        }
                    }
                }
                // The popped fragment's awaiter always receives null, even when nothing was
                // popped.
                completeDeferred(topTag, null);
                return popped;
            }
        };
    }

    /**
     * Mask bit 1 forces commitNow false and bit 2 forces allowStateLoss true; callers pass 3, so
     * their flags are ignored and e() is used.
     */
    public static void executeTransactionDefaults(FragmentNavigator navigator, b0 fragmentManager, boolean commitNow, boolean allowStateLoss, l0.t.b.l block, int mask, Object obj) {
        if ((mask & 1) != 0) {
            commitNow = false;
        }
        if ((mask & 2) != 0) {
            allowStateLoss = true;
        }
        navigator.executeTransaction(fragmentManager, commitNow, allowStateLoss, block);
    }

    /**
     * Throws when transaction.h is false. The instance tag is stored in i; pops later compare back
     * stack entry names with fragment y_2.
     */
    public static final void addToBackStack(FragmentNavigator navigator, k0_2 transaction, String instanceTag) {
        if (!transaction.h) {
            throw new IllegalStateException("This FragmentTransaction is not allowed to be added to the back stack.");
        }
        transaction.g = true;
        transaction.i = instanceTag;
        transaction.f = 0;
        Log.i(navigator.logTag, "add to stack " + instanceTag);
    }

    @Override
    public <T extends m> T findFragment(Class<T> clazz) {
        // Tags are searched newest first, so the most recently registered live instance wins; an
        // absent or empty list gives null.
        String name = clazz.getName();
        List<String> list = (List) getTagMap().get(name);
        if (list == null) {
            list = (List) l0.o.h_2.a_4;
        }
        if (list.isEmpty()) {
            return null;
        }
        ListIterator<String> iterator = list.listIterator(list.size());
        m found = null;
        while (iterator.hasPrevious()) {
            String tag = iterator.previous();
            found = fragmentManager.J(tag);
            if (found != null) {
                break;
            }
        }
        // The cast is unchecked: a hit under the class name is assumed to be of type T.
        return found instanceof m ? (T) found : null;
    }

    /**
     * With both flags false neither d() nor e() is called; the block must commit on its own, as
     * DialogCommitAction does.
     */
    public final void executeTransaction(b0 fragmentManager, boolean commitNow, boolean allowStateLoss, l0.t.b.l<? super k0_2, l0.n> block) {
        k0_2 transaction = new f0.o.d.a(fragmentManager);
        block.n(transaction);
        if (commitNow) {
            transaction.d();
        } else if (allowStateLoss) {
            transaction.e();
        }
        // run pending transactions unless the manager refuses it
        y0 pending = new y0(fragmentManager);
        // Managers that are not c0 never have pending work run here.
        if (fragmentManager instanceof c0) {
            boolean skipExecute;
            try {
                skipExecute = ((c0) fragmentManager).X();
            } catch (Exception ex) {
                ex.printStackTrace();
                skipExecute = false;
            }
            if (!skipExecute) {
                pending.b();
            }
        }
    }

    @Override
    public m getPrimaryFragment(boolean backstackOnly) {
        // With an empty back stack this falls back to lastTag; a null lastTag goes to J unchanged.
        if (backstackOnly) {
            if (!isBackStackEmpty(fragmentManager)) {
                return getTopFragment();
            }
            return fragmentManager.J(lastTag);
        }
        return getTopFragment();
    }

    @Override
    public m findFragmentByTag(String tag) {
        return fragmentManager.J(tag);
    }

    @Override
    public void navigate(m fragment, NavigationTransition transition) {
        navigateDeferred(fragment, true, transition);
    }

    @Override
    public boolean popBackStack() {
        return popBackStackWithResult(null);
    }

    @Override
    public <T> boolean popBackStackWithResult(T data) {
        m fragment = getTopFragment();
        if (fragment != null) {
            return popFragmentWithResult(fragment, data);
        }
        return false;
    }

    @Override
    public m getTopFragment() {
        // Walks Q() from the end and returns the first candidate passing f0() whose y_2 equals the
        // top back stack entry name; com.bumptech.glide.manager is skipped.
        List<m> list = this.fragmentManager.Q();
        ListIterator<m> listIterator = list.listIterator(list.size());
        while (listIterator.hasPrevious()) {
            m it = listIterator.previous();
            if (!l0.t.c.j.a(it.y_2, "com.bumptech.glide.manager") && it.f0()) {
                b0.j top;
                b0 manager = fragmentManager;
                if (isBackStackEmpty(manager)) {
                    top = null;
                } else {
                    top = manager.L(manager.M() - 1);
                }
                String topName;
                if (top != null) {
                    topName = top.a();
                } else {
                    topName = null;
                }
                if (l0.t.c.j.a(topName, it.y_2)) {
                    return it;
                }
            }
        }
        return null;
    }

    @Override
    public <T extends m> boolean hasFragment(Class<T> clazz) {
        List<String> list = (List) getTagMap().get(getClassName(clazz));
        if (list == null) {
            list = (List) l0.o.h_2.a_4;
        }
        if (!list.isEmpty()) {
            for (String tag : list) {
                if (this.fragmentManager.J(tag) != null) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void navigateReplace(m fragment) {
        replaceAll(fragment);
    }

    /**
     * The deferred is created before the transaction, so the id is already in the arguments when
     * the block builds the tag.
     */
    public <T> j0_2<T> navigateDeferred(final m fragment, final boolean addToBackStack, final NavigationTransition transition) {
        s<T> createDeferred = createDeferred(fragment);
        final class ReplaceFragmentAction extends l0.t.c.k implements l0.t.b.l {
            ReplaceFragmentAction() {
                super(1);
            }

            @Override
            public Object n(Object o) {
                k0_2 transaction = (k0_2) o;
                String instanceTag = makeInstanceTag(fragment);
                registerTag(fragment);
                if (addToBackStack) {
                    FragmentNavigator.addToBackStack(FragmentNavigator.this, transaction, instanceTag);
                }
                NavigationTransition anim = transition;
                // A null transition means the default slide animations.
                if (anim == null) {
                    // default slide animations
                    anim = new NavigationTransition(R.anim.slide_in_right, R.anim.slide_out_left, R.anim.slide_in_left,
                            R.anim.slide_out_right);
                }
                transaction.b_4 = anim.enterAnim;
                transaction.c = anim.exitAnim;
                transaction.d = anim.popEnterAnim;
                transaction.e = anim.popExitAnim;
                int container = containerId;
                // This is thrown only when the block runs, after createDeferred has already stored
                // a deferred for this tag.
                if (container == 0) {
                    throw new IllegalArgumentException("Must use non-zero containerViewId");
                }
                transaction.h(container, fragment, instanceTag, 2);
                return l0.n.a;
            }
        }
        executeTransactionDefaults(this, fragmentManager, false, false, new ReplaceFragmentAction(), 3, null);
        return createDeferred;
    }

    public <T> j0_2<T> replaceAll(m fragment) {
        // Existing entries are trimmed first, their awaiters receiving null, before the new root
        // is added.
        trimBackStack(fragmentManager);
        s<T> createDeferred = createDeferred(fragment);
        String instanceTag = makeInstanceTag(fragment);
        registerTag(fragment);
        // Recorded because this root gets no back stack entry, so getTopFragment cannot find it.
        this.lastTag = instanceTag;
        b0 manager = fragmentManager;
        ReplaceAllAction replaceAllAction = new ReplaceAllAction(manager, this, fragment, instanceTag);
        executeTransactionDefaults(this, manager, false, false, replaceAllAction, 3, null);
        return createDeferred;
    }

    /**
     * Must run before makeInstanceTag for this fragment: the id stored here is part of the tag and
     * of the deferred map key. A missing Bundle is created.
     */
    public final <T> s<T> createDeferred(m fragment) {
        s<T> b = h0.j.a.e.i0.i.b(null, 1);
        long andIncrement = ((AtomicLong) this.popIdCounter.getValue()).getAndIncrement();
        StringBuilder sb = new StringBuilder();
        sb.append("createPopDeferred ");
        sb.append(fragment.getClass().getSimpleName());
        sb.append(" id:");
        sb.append(andIncrement);
        Log.i(this.logTag, sb.toString());
        Bundle bundle = fragment.g_3;
        if (bundle == null) {
            bundle = new Bundle();
        }
        bundle.putLong("KEY_GLOBAL_DIALOG_ID", andIncrement);
        fragment.U0(bundle);
        ((ArrayMap) this.deferredMap.getValue()).put(makeInstanceTag(fragment), b);
        return b;
    }

    @Override
    public void showDialog(l dialog, boolean addToBackStack, NavigationTransition transition) {
        // The deferred is discarded here; dismissDialog still completes it and removes it from the
        // map.
        createDeferred(dialog);
        executeTransaction(fragmentManager, false, false, new DialogCommitAction(this, dialog, addToBackStack, transition));
    }

    @Override
    public <T> Object showDialogAndAwait(l dialog, boolean addToBackStack, NavigationTransition transition, l0.q.d<? super T> continuation) {
        s<T> createDeferred = createDeferred(dialog);
        executeTransaction(fragmentManager, false, false, new DialogCommitAction(this, dialog, addToBackStack, transition));
        return ((t) createDeferred).b0(continuation);
    }

    public final <T extends m> String getClassName(Class<T> clazz) {
        return clazz.getName();
    }

    @Override
    public boolean popFragment(m fragment) {
        return popFragmentWithResult(fragment, null);
    }

    @Override
    public <T> boolean popFragmentWithResult(m fragment, T data) {
        String tag = fragment.y_2;
        Log.i(this.logTag, "try pop " + tag);
        // The tag is unregistered before popping, whether or not a matching entry exists.
        removeTag(fragment);
        b0 manager = this.fragmentManager;
        b0.j entry = null;
        // The search runs from the top, so the newest entry with this name is used.
        if (!isBackStackEmpty(manager)) {
            int i = manager.M();
            while (true) {
                i--;
                if (i < 0) {
                    break;
                }
                b0.j candidate = manager.L(i);
                if (l0.t.c.j.a(candidate.a(), tag)) {
                    entry = candidate;
                    break;
                }
            }
        }
        boolean result = true;
        if (entry != null) {
            result = e0.a.a.a.a.m0(this.fragmentManager, entry.getId(), 1);
        } else {
            // With no matching entry the fragment is removed directly and result stays true.
            PopFragmentAction popFragmentAction = new PopFragmentAction(fragment);
            executeTransactionDefaults(this, this.fragmentManager, false, false, popFragmentAction, 3, null);
            Log.i(this.logTag, "pop stack " + tag + " failed, target not found");
        }
        // The awaiter receives data in both branches.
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
        // A null or empty tag logs and returns without touching the map.
        if (instanceTag == null || instanceTag.length() == 0) {
            Log.e(this.logTag, "GLOBAL NAV ID EMPTY");
            return;
        }
        // The entry is removed before the checks, so a second completion for the same tag only
        // logs NOT FOUND.
        s remove = (s) ((ArrayMap) this.deferredMap.getValue()).remove(instanceTag);
        if (remove == null) {
            Log.e(this.logTag, "GLOBAL NAV ID NOT FOUND : " + instanceTag);
        } else if (remove.isCancelled() || remove.Z()) {
            Log.i(this.logTag, "TRANSACTION CANCELED OR COMPLETED. GLOBAL NAV ID " + instanceTag);
        } else if (!remove.a()) {
            StringBuilder sb = new StringBuilder();
            sb.append("TYPE MISS MATCH, NEEDED: ");
            sb.append(s.class.getSimpleName());
            sb.append(" ACTUAL: ");
            sb.append(data);
            Log.e(this.logTag, sb.toString());
        } else {
            remove.E(data);
            Log.i(this.logTag, "complete deferred: " + instanceTag);
        }
    }

    public final <T extends m> void removeTag(T fragment) {
        String className = getClassName(fragment.getClass());
        // Only the list for the fragment's own class is searched; an absent list means nothing to
        // do.
        List<String> list = getTagMap().get(className);
        if (list != null) {
            h0.j.a.e.i0.i.x2(list, new FragmentTagMatcher(fragment));
            getTagMap().put(className, list);
            StringBuilder sb = new StringBuilder();
            sb.append("remove instance tag ");
            sb.append(fragment.y_2);
            Log.i(this.logTag, sb.toString());
        }
    }

    @Override
    public <T> void dismissDialog(l dialog, T data) {
        // Unlike popFragment, nothing is removed from the fragment manager; only the tag and the
        // deferred are settled.
        removeTag(dialog);
        completeDeferred(dialog.y_2, data);
    }

    /**
     * Visits back stack indices from M()-1 down to 1, unregistering each named entry's tag and
     * completing its deferred with null. It then passes entry 0's id to m0 with flag 1. E.g. M()=3
     * visits 2 and 1, then 0.
     */
    public final void trimBackStack(b0 manager) {
        if (!isBackStackEmpty(manager)) {
            int i = manager.M();
            AtomicInteger backStackCount = new AtomicInteger(i);
            while (true) {
                backStackCount.decrementAndGet();
                if (backStackCount.get() < 1) {
                    break;
                }
                b0.j entry = manager.L(backStackCount.get());
                String entryName = entry.a();
                if (entryName != null) {
                    for (Map.Entry<String, List<String>> tagEntry : getTagMap().entrySet()) {
                        String key = tagEntry.getKey();
                        List<String> value = tagEntry.getValue();
                        if (l0.z.f_2.E(l0.z.f_2.s(entryName, key + "_")) != null) {
                            h0.j.a.e.i0.i.x2(value, new StringTagMatcher(this, entryName));
                            getTagMap().put(key, value);
                        }
                    }
                    completeDeferred(entryName, null);
                }
            }
            b0.j firstEntry = manager.L(0);
            e0.a.a.a.a.m0(manager, firstEntry.getId(), 1);
        }
    }

    @Override
    public void clearBackStack() {
        trimBackStack(this.fragmentManager);
    }

    @Override
    public boolean handleBackPressed() {
        // A current fragment that implements BackPressHandler takes precedence over the default
        // pop.
        m currentFragment = h0.j.a.e.i0.i.m1(this, false, 1, null);
        BackPressHandler fragmentBackPressHandler = (BackPressHandler) (!(currentFragment instanceof BackPressHandler) ? null : currentFragment);
        if (fragmentBackPressHandler == null) {
            fragmentBackPressHandler = this.backPressHandler;
        }
        return fragmentBackPressHandler.handleBackPressed();
    }

    @Override
    public <T> Object navigateAndAwait(m fragment, NavigationTransition transition, l0.q.d<? super T> continuation) {
        return navigateDeferred(fragment, true, transition).b0(continuation);
    }

    /**
     * The tag is the class name, '_', then the stored id, or -1 without arguments or id; e.g.
     * a.b.Foo with id 5 gives a.b.Foo_5.
     */
    public final <T extends m> String makeInstanceTag(T t) {
        StringBuilder sb = new StringBuilder();
        sb.append(getClassName(t.getClass()));
        sb.append('_');
        Bundle bundle = t.g_3;
        sb.append(bundle != null ? bundle.getLong("KEY_GLOBAL_DIALOG_ID", -1L) : -1L);
        return sb.toString();
    }

    @Override
    public <T extends m> String getFragmentTag(T t) {
        return makeInstanceTag(t);
    }

    public static final class Companion {
        public Companion(l0.t.c.f_2 marker) {
        }
    }

    /**
     * Appends without a duplicate check, so registering the same fragment twice lists its tag
     * twice.
     */
    public final <T extends m> void registerTag(T fragment) {
        String className = getClassName(fragment.getClass());
        List<String> list = getTagMap().get(className);
        if (list == null) {
            list = new ArrayList<>();
        }
        list.add(makeInstanceTag(fragment));
        getTagMap().put(className, list);
    }

    public final ArrayMap<String, List<String>> getTagMap() {
        return (ArrayMap) this.tagMap.getValue();
    }

    public final boolean isBackStackEmpty(b0 manager) {
        if (manager.M() != 0) {
            return false;
        }
        return true;
    }
}
