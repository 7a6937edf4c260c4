/*
 * Lists the permissions named in this screen's navigation key that are not yet granted and helps
 * the user grant them. Tapping one starts a 100 ms poll on that permission and opens its system
 * intent. Once the permission is granted, the poll relaunches the activity's own intent to return
 * to the app. On each resume the poll is stopped and the missing list is recomputed. If nothing is
 * missing, the screen leaves, sending true under the key's result code unless skipResult is set.
 * Back press sends false.
 */
package com.rallazo.oneplusgestures.ui;

import android.content.Intent;
import android.view.View;

import com.airbnb.epoxy.EpoxyController;
import com.rallazo.director.scopes.ControllerScopes;
import com.rallazo.epoxyktx.EpoxyKtx;
import com.rallazo.essentials.ui.simple.SimpleController;
import com.rallazo.essentials.ui.traveler.key.IntentKey;
import com.rallazo.essentials.ui.traveler.key.KeyDelegates;
import com.rallazo.oneplusgestures.util.permission.PermissionHelper;
import com.rallazo.oneplusgestures.util.permission.PermissionInfo;
import com.rallazo.scopes.rx.RxScopes;
import com.rallazo.traveler.RouterExtensions;
import com.rallazo.traveler.result.ResultExtensions;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;

import kotlin.Lazy;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

public final class PermissionController extends SimpleController {

    /**
     * Maps the permission list from the key to PermissionInfo objects. It is queried again on
     * every getMissingPermissions call.
     */
    public PermissionHelper permissionHelper;

    /**
     * Binds the navigation key lazily, on first read in getKey2.
     */
    private final Lazy keyDelegate = KeyDelegates.bindKey(this);

    static final KProperty[] propertyDescriptors = new KProperty[]{(KProperty) Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(PermissionController.class), "key", "getKey()Lcom/rallazo/oneplusgestures/ui/PermissionKey;"))};

    /**
     * Keeps only the most recent poll. A new startRequest overwrites it, so onResume stops only
     * that poll, while an earlier one still ends with the controller scope.
     */
    private Disposable pollSubscription;

    private HashMap viewCache;

    @Override
    protected String getTitle() {
        return "Permissions Required";
    }

    @Override
    protected EpoxyController buildModels() {
        // Each rebuild runs PermissionModelsBuilder, which reads the missing permissions anew.
        return EpoxyKtx.epoxyController$default(false, false, new PermissionModelsBuilder(this), 3, null);
    }

    @Override
    public void onDestroyView() {
        if (viewCache != null) viewCache.clear();
    }
    
    @Override
    public View findView(int i) {
        // Same lookup cache as in the gesture screen: a missing container gives null without
        // caching, and onDestroyView empties the cache.
        if (viewCache == null) viewCache = new HashMap();
        View view = (View) viewCache.get(i);
        if (view == null) {
            View containerView = getContainerView();
            if (containerView == null)
                return null;
            view = containerView.findViewById(i);
            viewCache.put(i, view);
        }
        return view;
    }

    /**
     * Polling stops whenever the screen resumes, as the user is back from the system screen. If
     * nothing is missing by then, the screen leaves right away.
     */
    @Override
    public void onResume() {
        super.onResume();
        Disposable subscription = pollSubscription;
        if (subscription != null) {
            subscription.dispose();
        }
        // The missing list is recomputed from live isGranted checks, so a grant made in system
        // settings is seen here.
        if (getMissingPermissions().isEmpty()) {
            // With skipResult the screen simply goes back. Otherwise the result code is sent with
            // true.
            if (getKey2().getSkipResult()) {
                RouterExtensions.goBack(getTravelerRouter());
            } else {
                ResultExtensions.goBackWithResult(getTravelerRouter(), getKey2().getResultCode(), Boolean.valueOf(true));
            }
        }
    }

    @Override
    public boolean onBackPressed() {
        // Reports false before the default back handling, so the caller learns the user left
        // without finishing.
        ResultExtensions.sendResult(getTravelerRouter(), getKey2().getResultCode(), Boolean.valueOf(false));
        return super.onBackPressed();
    }

    private final void startRequest(PermissionInfo permission) {
        // Ticks every 100 ms and maps each tick to a fresh isGranted check. Only true passes, and
        // take(1) ends the poll, so the relaunch happens at most once per request.
        Disposable subscription = Observable.interval(100L, TimeUnit.MILLISECONDS)
                .map((Function) new PermissionGrantedFilter(permission))
                .filter((Predicate) BooleanPassFilter.instance)
                .take(1L)
                .subscribe(
                        new Consumer<Boolean>() {
                            @Override
                            public final void accept(Boolean it) {
                                // Starting the activity's own launch intent brings the app back
                                // from the system screen, which in turn fires onResume.
                                PermissionController.this.getActivity().startActivity(PermissionController.this.getActivity().getIntent());
                            }
                        });
        // Kept so onResume can stop it. It is also bound to the controller scope, so it never
        // outlives the controller.
        pollSubscription = RxScopes.disposeBy(subscription, ControllerScopes.controllerScope(this));

        Intent intent = permission.getIntent();
        // The poll starts before navigating, so the grant is watched while the system screen is
        // open.
        RouterExtensions.navigate$default(getTravelerRouter(), new IntentKey(intent), null, 2, null);
    }

    /**
     * Passes only true values, leaving ticks where the permission is still missing behind.
     */
    static final class BooleanPassFilter<T> implements Predicate {

        public static final BooleanPassFilter instance = new BooleanPassFilter();

        public final Boolean passThrough(Boolean it) {
            return it;
        }

        @Override
        public boolean test(Object o) {
            return passThrough((Boolean) o);
        }
    }

    /**
     * Ignores the tick count and reads the permission's current grant state on every tick.
     */
    static final class PermissionGrantedFilter<T, R> implements Function<T, R> {
        final PermissionInfo permission;

        PermissionGrantedFilter(PermissionInfo permission) {
            this.permission = permission;
        }

        @Override
        public Object apply(Object o) {
            return isPermissionGranted((Long) o);
        }

        public final boolean isPermissionGranted(Long it) {
            return permission.isGranted();
        }
    }

    /**
     * Row click handler that starts the request flow for its permission.
     */
    static final class PermissionItemClickListener extends Lambda implements Function1 {
        final PermissionInfo permission;
        final PermissionModelsBuilder builder;
        final EpoxyController receiver;

        PermissionItemClickListener(PermissionInfo permission, PermissionModelsBuilder builder,
                                    EpoxyController receiver) {
            super(1);
            this.permission = permission;
            this.builder = builder;
            this.receiver = receiver;
        }

        public final void onClick(View view) {
            PermissionController.requestPermission(builder.controller, permission);
        }

        @Override
        public Object invoke(Object o) {
            onClick((View) o);
            return Unit.INSTANCE;
        }
    }

    static final class PermissionModelsBuilder extends Lambda implements Function1 {
        final PermissionController controller;

        PermissionModelsBuilder(PermissionController controller) {
            super(1);
            this.controller = controller;
        }

        /**
         * Adds one fixed header with id "header", then one row per missing permission.
         */
        public final void buildPermissionModels(EpoxyController receiver) {
            HeaderModel_ headerModel = new HeaderModel_();
            ((HeaderModelBuilder) headerModel).id((CharSequence) "header");
            headerModel.addTo(receiver);

            for (PermissionInfo permission : (List<PermissionInfo>) PermissionController.getPermissions(controller)) {
                PermissionItemModel_ permissionItemModel = new PermissionItemModel_();
                PermissionItemModelBuilder itemBuilder = (PermissionItemModelBuilder) permissionItemModel;
                // The id is the sum of the icon, title and description resource ids, for example
                // 10 + 20 + 30 = 60. It stays the same across rebuilds for the same permission.
                itemBuilder.id((Number) Integer.valueOf(permission.getIconRes() + permission.getTitleRes() + permission.getDescRes()));
                itemBuilder.permission(permission);
                itemBuilder.onClick((Function1) new PermissionItemClickListener(permission, this, receiver));
                permissionItemModel.addTo(receiver);
            }
        }

        @Override
        public Object invoke(Object o) {
            buildPermissionModels((EpoxyController) o);
            return Unit.INSTANCE;
        }
    }

    /**
     * Static bridge that lets the nested builder read the missing permissions.
     */
    public static final List getPermissions(PermissionController controller) {
        return controller.getMissingPermissions();
    }

    /**
     * Static bridge from the click listener to the private startRequest.
     */
    public static final void requestPermission(PermissionController controller, PermissionInfo permission) {
        controller.startRequest(permission);
    }

    /**
     * Resolves the lazily bound key on first call and returns the same object afterwards.
     */
    private final PermissionKey getKey2() {
        Lazy keyDelegate = this.keyDelegate;
        KProperty property = propertyDescriptors[0];
        return (PermissionKey) keyDelegate.getValue();
    }

    /**
     * Keeps only the entries whose isGranted is false, in the helper's order. An empty result
     * makes onResume leave the screen.
     */
    private final List<PermissionInfo> getMissingPermissions() {
        PermissionHelper permissionHelper = this.permissionHelper;

        Iterable permissions = (Iterable) permissionHelper.getPermissions(getKey2().getPermissions());

        Collection destination = new ArrayList();
        for (Object element : permissions) {
            if (!((PermissionInfo) element).isGranted()) {
                destination.add(element);
            }
        }

        return (List) destination;
    }
}
