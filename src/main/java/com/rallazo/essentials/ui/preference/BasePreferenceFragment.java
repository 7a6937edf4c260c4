/*
 * Base preference screen that can wrap the standard preference list inside a custom layout, fill
 * itself from an XML preference resource, and give subclasses dependency injectors, a router and
 * lifecycle scopes. Subclasses override getLayoutRes, getContainerId and getXmlRes. While these
 * return -1, the fragment uses the stock preference view and loads no XML. View lookups go through
 * an id cache that onDestroyView empties. onViewCreated builds a view-lifecycle scope provider so
 * subscriptions made with it end with the view. Interface members without their own logic delegate
 * to each interface's DefaultImpls helper.
 */
package com.rallazo.essentials.ui.preference;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleOwner;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.preference.Preference;
import android.support.v7.preference.PreferenceFragmentCompat;
import android.support.v7.preference.PreferenceGroup;
import android.support.v7.preference.PreferenceScreen;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.rallazo.essentials.injection.FragmentInjectorOwner;
import com.rallazo.essentials.injection.Injectable;
import com.rallazo.essentials.injection.InjectorOwner;
import com.rallazo.essentials.ui.common.TitleOwner;
import com.rallazo.essentials.ui.common.appbar.AppBarScreen;
import com.rallazo.essentials.ui.traveler.RouterOwner;
import com.rallazo.essentials.util.ContextAware;
import com.rallazo.essentials.util.InjectorContextWrapper;
import com.rallazo.essentials.util.screen.ScreenInfo;
import com.rallazo.traveler.Router;
import com.rallazo.viewinjection.core.ViewInjectorHolder;
import com.uber.autodispose.LifecycleScopeProvider;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;

import java.util.HashMap;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public abstract class BasePreferenceFragment extends PreferenceFragmentCompat implements InjectorOwner,
        FragmentInjectorOwner, Injectable, TitleOwner, AppBarScreen, RouterOwner,
        ContextAware, ScreenInfo {

    /**
     * Public so it can be assigned from outside. androidInjector returns whatever is stored here,
     * which is null if it was never assigned.
     */
    public DispatchingAndroidInjector<Fragment> supportFragmentInjector;

    public DispatchingAndroidInjector<View> viewInjector;

    /**
     * Maps a view id to the view found under the root view. findCachedViewById creates it lazily,
     * and it is emptied on onDestroyView so views from a destroyed hierarchy are not handed out.
     */
    private HashMap viewCache;
    @Override public AndroidInjector androidInjector() {
        return getSupportFragmentInjector();
    }

    @Override public AndroidInjector<Fragment> fragmentInjector() {
        return FragmentInjectorOwner.DefaultImpls.fragmentInjector(this);
    }

    @Override public Context getActivityContext() {
        Context requireActivity = requireActivity();
        Intrinsics.checkExpressionValueIsNotNull(requireActivity, "requireActivity()");
        return requireActivity;
    }

    @Override public String getScreenName() {
        return ScreenInfo.DefaultImpls.getScreenName(this);
    }

    @Override public int getThemeRes() {
        return ScreenInfo.DefaultImpls.getThemeRes(this);
    }

    /**
     * Assigned in onViewCreated from the view lifecycle owner. It is null before the first view
     * exists and is replaced each time the view is recreated.
     */
    public LifecycleScopeProvider<Lifecycle.Event> viewScopeProvider;

    /**
     * Built once at construction and bound to the fragment's own lifecycle rather than its view's.
     */
    private final LifecycleScopeProvider<Lifecycle.Event> scopeProvider =
            AndroidLifecycleScopeProvider.from((LifecycleOwner) this);

    @Override public boolean hasToolbar() {
        return AppBarScreen.DefaultImpls.hasToolbar(this);
    }

    public Router router;

    /**
     * -1 is the sentinel for no wrapping layout. onCreateView checks it together with
     * getContainerId.
     */
    private final int layoutRes = -1;

    public int getLayoutRes() {
        return layoutRes;
    }

    private final int containerId = -1;

    public int getContainerId() {
        return containerId;
    }

    /**
     * -1 means onCreatePreferences loads no XML.
     */
    private final int xmlRes = -1;

    public int getXmlRes() {
        return xmlRes;
    }

    public void clearViewCache() {
        if (viewCache != null) {
            viewCache.clear();
        }
    }

    @Override public Router getRouter() {
        return router;
    }

    @Override public String getTitle() {
        return TitleOwner.DefaultImpls.getTitle(this);
    }

    @Override public int getTitleRes() {
        return TitleOwner.DefaultImpls.getTitleRes(this);
    }

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkParameterIsNotNull(inflater, "inflater");
        // Wrapping happens only when both values are set. For example, a subclass that returns a
        // layout but -1 for the container gets the plain preference view.
        if (getLayoutRes() != -1 && getContainerId() != -1) {
            Context requireContext = requireContext();
            Intrinsics.checkExpressionValueIsNotNull(requireContext, "requireContext()");
            // Inflation goes through an InjectorContextWrapper around the fragment's context,
            // which holds this fragment as the ViewInjectorHolder.
            LayoutInflater contextInflater = inflater.cloneInContext(new InjectorContextWrapper(requireContext, (ViewInjectorHolder) this));
            contextInflater.inflate(getLayoutRes(), container, false);

            View view = contextInflater.inflate(getLayoutRes(), container, false);

            // The container id must exist in the inflated layout. If it does not, findViewById
            // returns null and addView below fails.
            ViewGroup containerView = view.findViewById(getContainerId());

            // The stock preference view is built with the container as its parent and then added
            // to it, so the list sits inside the custom layout.
            containerView.addView(super.onCreateView(inflater, containerView, savedInstanceState));

            return view;
        }

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        // With -1 no XML is loaded, and the screen stays empty unless a subclass adds preferences
        // itself.
        if (getXmlRes() != -1) {
            addPreferencesFromResource(getXmlRes());
        }
    }

    /**
     * Checks both arguments for null, then lets RouterOwner's default implementation tie the
     * preference to the provider. HomeFragment passes a function that builds a destination on each
     * call.
     */
    public void bindPreference(final Preference preference,
            final Function0<?> preferenceProvider) {
        Intrinsics.checkParameterIsNotNull(preference, "$receiver");
        Intrinsics.checkParameterIsNotNull(preferenceProvider, "key");
        RouterOwner.DefaultImpls.bindPreference(this, preference, preferenceProvider);
    }

    @Override public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkParameterIsNotNull(view, "view");
        super.onViewCreated(view, savedInstanceState);
        // A new provider is built for each view, so subscriptions made with it are disposed with
        // that view rather than with the fragment.
        this.viewScopeProvider = AndroidLifecycleScopeProvider.from(getViewLifecycleOwner());
    }

    /**
     * Preferences are rendered through BasePreferenceAdapter instead of the library default
     * adapter.
     */
    @Override protected RecyclerView.Adapter<?> onCreateAdapter(PreferenceScreen preferenceScreen) {
        return new BasePreferenceAdapter((PreferenceGroup) preferenceScreen);
    }

    /**
     * Checks the cache first, then searches the current root view and stores the result. Returns
     * null while there is no view. A search that finds nothing caches null, so the next call
     * searches again.
     */
    public View findCachedViewById(int id) {
        if(this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View)this.viewCache.get(Integer.valueOf(id));
        if(view == null) {
            View rootView = this.getView();
            if(rootView == null) {
                return null;
            }

            view = rootView.findViewById(id);
            this.viewCache.put(id, view);
        }

        return view;
    }

    @Override public void onDestroyView() {
        // The cache is cleared after the view is gone so the next view hierarchy starts fresh.
        super.onDestroyView();
        this.clearViewCache();
    }

    public DispatchingAndroidInjector<Fragment> getSupportFragmentInjector() {
        return supportFragmentInjector;
    }

    public final LifecycleScopeProvider<Lifecycle.Event> getViewScopeProvider() {
        return viewScopeProvider;
    }
}
