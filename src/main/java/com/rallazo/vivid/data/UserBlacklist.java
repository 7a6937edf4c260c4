/*
 * Keeps a blacklist of package names in the Set<String> preference that Prefs.getBlacklist()
 * returns, and exposes it as an Observable list. Each mutating method copies the current set into
 * a new mutable set, changes the copy and writes it back with set(), so the stored value is
 * replaced rather than changed in place.
 */
package com.rallazo.vivid.data;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import com.rallazo.prefs.Pref;
import com.rallazo.prefs.rx.ObservablePref;

import java.util.Collection;
import java.util.List;
import java.util.Set;

public final class UserBlacklist {
    private final Pref<Set<String>> prefs;

    public UserBlacklist(Prefs prefs) {
        Intrinsics.checkParameterIsNotNull(prefs, "prefs");
        this.prefs = prefs.getBlacklist();
    }

    public static final Pref prefsOf(UserBlacklist userBlacklist) {
        return userBlacklist.prefs;
    }

    public final Observable<List<String>> observePackageNames() {
        // Emits a List built from each Set the preference publishes, with elements in the set's
        // iteration order.
        Observable packageNames = ObservablePref.observable(this.prefs).map((Function) ToListMapper.INSTANCE);
        Intrinsics.checkExpressionValueIsNotNull(packageNames, "pref.observable()\n            .map { it.toList() }");
        return packageNames;
    }

    public final void addPackageNames(List<String> packageNames) {
        Intrinsics.checkParameterIsNotNull(packageNames, "packageNames");
        // Names that repeat within packageNames, or that are already stored, collapse because the
        // result is a set. For example, {a} plus [a, b, b] stores {a, b}.
        Set set = CollectionsKt.toMutableSet((Iterable) prefsOf(this).get());
        set.addAll((Collection) packageNames);
        prefsOf(this).set(set);
    }

    public final boolean isBlacklisted(String packageName) {
        Intrinsics.checkParameterIsNotNull(packageName, "packageName");
        return this.prefs.get().contains(packageName);
    }

    public final void clearPackageNames() {
        Set set = CollectionsKt.toMutableSet((Iterable) prefsOf(this).get());
        // The set is copied before it is cleared, so an empty set is written through set() and the
        // instance returned by get() is left untouched.
        set.clear();
        prefsOf(this).set(set);
    }

    public final void addPackageName(String packageName) {
        Intrinsics.checkParameterIsNotNull(packageName, "packageName");
        Set set = CollectionsKt.toMutableSet((Iterable) prefsOf(this).get());
        set.add(packageName);
        prefsOf(this).set(set);
    }

    public final void removePackageName(String packageName) {
        Intrinsics.checkParameterIsNotNull(packageName, "packageName");
        Set set = CollectionsKt.toMutableSet((Iterable) prefsOf(this).get());
        // Removing a name that is absent still writes the unchanged set back.
        set.remove(packageName);
        prefsOf(this).set(set);
    }
}
