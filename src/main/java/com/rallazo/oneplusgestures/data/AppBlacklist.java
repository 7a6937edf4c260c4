/*
 * Keeps the blacklisted package names as one Set<String> preference handle taken from Prefs. Every
 * change copies the set from pref.d() into a new mutable set, edits the copy and passes the whole
 * set to pref.a. observePackageNames maps each emitted set to a List through SetToList.
 */
package com.rallazo.oneplusgestures.data;

import com.rallazo.d.i;

import java.util.List;
import java.util.Set;

import io.reactivex.Observable;
import io.reactivex.functions.Function;
import kotlin.collections.CollectionsKt;

/**
 * App blacklist
 */
public final class AppBlacklist {

    private final i<Set<String>> pref;

    public AppBlacklist(Prefs prefs) {
        pref = prefs.getAppBlacklist();
    }

    public final Observable<List<String>> observePackageNames() {
        Observable observable = com.rallazo.d.b.a_2.a(pref)
                .map((Function) SetToList.INSTANCE);
        return observable;
    }

    public final void addAll(List<String> packageNames) {
        // Being a set, the copy drops duplicate names, both within packageNames and against
        // entries already present.
        Set<String> set = CollectionsKt.toMutableSet(pref.d());
        set.addAll(packageNames);
        pref.a(set);
    }

    public final boolean isBlacklisted(String packageName) {
        return pref.d().contains(packageName);
    }

    public final void clearAll() {
        Set<String> set = CollectionsKt.toMutableSet(pref.d());
        set.clear();
        pref.a(set);
    }

    public final void addPackage(String packageName) {
        Set<String> set = CollectionsKt.toMutableSet(pref.d());
        set.add(packageName);
        pref.a(set);
    }

    public final void removePackage(String packageName) {
        Set<String> set = CollectionsKt.toMutableSet(pref.d());
        // Removing an absent name leaves the copy equal to the old set, yet it is still passed to
        // pref.a.
        set.remove(packageName);
        pref.a(set);
    }

}
