/*
 * Shows a settings list of every gesture, grouped under category headers, where each row shows the
 * action currently assigned to that gesture. Rows are built from gesturesStore and actionStore
 * each time the list is rebuilt. A tap opens an action picker with request code 1. Picker results
 * on that code are written back to gesturesStore. A combined stream over all gesture actions then
 * asks for a rebuild, so the new action shows up. Both stores must be assigned before the view is
 * created, because they are read without null checks.
 */
package com.rallazo.oneplusgestures.ui;

import android.os.Bundle;
import android.view.View;

import com.airbnb.epoxy.EpoxyController;
import com.rallazo.director.scopes.ControllerScopes;
import com.rallazo.epoxyktx.EpoxyKtx;
import com.rallazo.epoxyprefs.CategoryPreferenceModel;
import com.rallazo.epoxyprefs.PreferenceModel;
import com.rallazo.epoxyprefs.PreferenceModelExtensions;
import com.rallazo.essentials.ui.prefs.PrefsController;
import com.rallazo.essentials.util.ResourceExtensions;
import com.rallazo.essentials.util.ext.RxSchedulers;
import com.rallazo.essentials.util.ext.TravelerExtensions;
import com.rallazo.oneplusgestures.R;
import com.rallazo.oneplusgestures.data.action.ActionMeta;
import com.rallazo.oneplusgestures.data.action.ActionStore;
import com.rallazo.oneplusgestures.data.gestures.Gesture;
import com.rallazo.oneplusgestures.data.gestures.GesturesStore;
import com.rallazo.scopes.rx.RxScopes;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class GesturesController extends PrefsController {

    /**
     * Turns a stored action key into the ActionMeta whose title appears in each row's summary. It
     * is read through getActionStore during every rebuild.
     */
    public ActionStore actionStore;

    /**
     * Holds the gesture-to-action mapping. It is read when rows are built and when the picker
     * opens, written when a picker result arrives, and observed to trigger rebuilds.
     */
    public GesturesStore gesturesStore;

    /**
     * Created on first use by findView, keyed by view id, and emptied in onDestroyView.
     */
    private HashMap viewCache;

    @Override
    protected int getTitleRes() {
        return R.string.screen_label_gestures;
    }

    @Override
    protected EpoxyController buildModels() {
        // Each rebuild runs GesturesModelsBuilder against a fresh EpoxyController, so rows always
        // reflect the stores at that moment.
        return EpoxyKtx.epoxyController$default(false, false, new GesturesModelsBuilder(this), 3, null);
    }

    @Override
    public void onDestroyView() {
        // Emptying the cache drops views of the destroyed hierarchy, so the next findView looks
        // them up in the new layout.
        if (viewCache != null) viewCache.clear();
    }
    
    @Override
    public View findView(int i) {
        // With no container view, null is returned and nothing is cached. A stored null reads back
        // as absent, so a missed id is looked up again on the next call.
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

    @Override
    protected void onViewCreated(View view, Bundle bundle) throws Throwable {
        super.onViewCreated(view, bundle);

        ((View) getExtraView()).setVisibility(View.GONE);


        // update after picker result
        Disposable subscription = TravelerExtensions.results(getTravelerRouter(), 1)
                .observeOn(RxSchedulers.mainThread())
                .subscribe(new Consumer<Pair<? extends Gesture, ActionMeta>>() {
                    @Override
                    public final void accept(Pair<? extends Gesture, ActionMeta> result) {
                        GesturesController.this.getGesturesStore().setAction(result.getFirst(), result.getSecond().getKey());
                    }
                });
        // Bound to the view scope, so it ends with the view and is subscribed again on the next
        // onViewCreated.
        RxScopes.disposeBy(subscription, ControllerScopes.viewScope(this));

        Gesture[] gestures = Gesture.values();
        Collection destination = new ArrayList(gestures.length);
        for (Gesture gesture : gestures) {
            // Each gesture's stream is added whole. The first combined value is dropped below, so
            // only later changes cause a rebuild. The first render comes from buildModels.
            destination.add(gesturesStore.observeAction(gesture));
        }
        // combineLatest emits only after every gesture stream has emitted once, then again on any
        // change. NoOpArrayConsumer reduces each emission to Unit, and postInvalidate on the main
        // thread triggers buildModels.
        Disposable allSubscription = Observable.combineLatest((Iterable) (List) destination, (Function) NoOpArrayConsumer.instance)
                .skip(1L)
                .observeOn(RxSchedulers.mainThread())
                .subscribe(new Consumer<Unit>() {
                    @Override
                    public final void accept(Unit unit) {
                        GesturesController.this.postInvalidate();
                    }
                });
        RxScopes.disposeBy(allSubscription, ControllerScopes.viewScope(this));
    }

    /**
     * Stateless combiner shared through one instance. It maps the array of latest actions to Unit
     * because only the fact of a change is used.
     */
    static final class NoOpArrayConsumer implements Function<Object[], Object> {

        public static final NoOpArrayConsumer instance = new NoOpArrayConsumer();

        @Override
        public Object apply(Object[] it) {
            consume(it);
            return Unit.INSTANCE;
        }

        public final void consume(Object[] it) {
            // the combined values are ignored, only the emission matters
        }
    }

    /**
     * Epoxy build callback that lays out category headers and one preference per gesture.
     */
    static final class GesturesModelsBuilder extends Lambda implements Function1 {
        final GesturesController controller;

        GesturesModelsBuilder(GesturesController controller) {
            super(1);
            this.controller = controller;
        }

        public final void buildGestureModels(EpoxyController receiver) {
            Gesture[] gestures = Gesture.values();
            // LinkedHashMap keeps categories in the order they first appear in Gesture.values(),
            // and each list keeps enum order. For example, A(cat X), B(cat Y), C(cat X) gives
            // X:[A, C], Y:[B].
            Map gesturesByCategory = new LinkedHashMap();
            for (Gesture gesture : gestures) {
                Integer category = gesture.getCategoryRes();
                Object group = gesturesByCategory.get(category);
                if (group == null) {
                    group = new ArrayList();
                    gesturesByCategory.put(category, group);
                }
                ((List) group).add(gesture);
            }
            // Re-keys groups by resolved title text. If two category resources resolve to the same
            // text, the later list replaces the earlier one while keeping the first position.
            Map gesturesByTitle = new LinkedHashMap(MapsKt.mapCapacity(gesturesByCategory.size()));
            for (Map.Entry entry : (Set<Map.Entry>) gesturesByCategory.entrySet()) {
                gesturesByTitle.put(ResourceExtensions.getString(controller, ((Number) entry.getKey()).intValue()), entry.getValue());
            }
            for (Map.Entry mapEntry : (Set<Map.Entry>) gesturesByTitle.entrySet()) {
                String groupName = (String) mapEntry.getKey();
                List groupGestures = (List) mapEntry.getValue();
                GesturesController.addHeader(controller, receiver, new GroupHeaderBuilder(groupName));
                for (Gesture gesture : (List<Gesture>) groupGestures) {
                    // The meta is resolved from the stored action at build time, so a changed
                    // action appears only after a rebuild.
                    ActionMeta meta = controller.getActionStore().getMeta(controller.getGesturesStore().getAction(gesture));
                    GesturesController.addGesturePref(controller, receiver, new GestureItemBuilder(gesture, meta, this, receiver));
                }
            }
        }

        @Override
        public Object invoke(Object o) {
            buildGestureModels((EpoxyController) o);
            return Unit.INSTANCE;
        }
    }

    /**
     * Configures one gesture row: key, summary, icon and click navigation.
     */
    static final class GestureItemBuilder extends Lambda implements Function1 {
        final Gesture gesture;
        final ActionMeta meta;
        final GesturesModelsBuilder builder;
        final EpoxyController receiver;

        GestureItemBuilder(Gesture gesture, ActionMeta meta, GesturesModelsBuilder builder, EpoxyController receiver) {
            super(1);
            this.gesture = gesture;
            this.meta = meta;
            this.builder = builder;
            this.receiver = receiver;
        }

        public final void bindGesture(PreferenceModel.Builder receiver) {
            // The gesture key doubles as the model key, which keeps rows stable across rebuilds.
            receiver.key(gesture.getKey());
            // The summary fills pref_summary_gesture with the gesture's title and the assigned
            // action's title.
            receiver.summary(ResourceExtensions.getString(builder.controller, R.string.pref_summary_gesture,
                    ResourceExtensions.getString(builder.controller, gesture.getTitleRes()), meta.getTitle()));

            PreferenceModelExtensions.icon(receiver, gesture.getIcon());

            // The picker state is created at click time, so it carries the current stored action
            // rather than the meta captured when the row was built.
            TravelerExtensions.navigateOnClick(receiver, builder.controller.getTravelerRouter(), new Function0<ActionPickerState>() {
                @Override
                public final ActionPickerState invoke() {
                    return new ActionPickerState(builder.controller.getGesturesStore().getAction(gesture), gesture.getPickerTitle(), gesture, 1);
                }
            });
        }

        @Override
        public Object invoke(Object o) {
            bindGesture((PreferenceModel.Builder) o);
            return Unit.INSTANCE;
        }
    }

    /**
     * Header binder. The title serves as both key and label, so two headers stay distinct only
     * while their titles differ.
     */
    static final class GroupHeaderBuilder extends Lambda implements Function1 {
        final String title;

        GroupHeaderBuilder(String title) {
            super(1);
            this.title = title;
        }

        public final void bindHeader(CategoryPreferenceModel.Builder receiver) {
            receiver.key(title);
            receiver.title(title);
        }

        @Override
        public Object invoke(Object o) {
            bindHeader((CategoryPreferenceModel.Builder) o);
            return Unit.INSTANCE;
        }
    }

    /**
     * Returns the field as is, so it is null until the field is assigned.
     */
    public final ActionStore getActionStore() {
        ActionStore actionStore = this.actionStore;
        return actionStore;
    }

    public final GesturesStore getGesturesStore() {
        GesturesStore gesturesStore = this.gesturesStore;
        return gesturesStore;
    }

    /**
     * Static bridge to the controller's buildHeader, used from the nested builders.
     */
    public static final CategoryPreferenceModel addHeader(GesturesController controller, EpoxyController recv, Function1 init) {
        return controller.buildHeader(recv, init);
    }

    /**
     * Static bridge to the controller's buildGesturePref, used for each gesture row.
     */
    public static final PreferenceModel addGesturePref(GesturesController controller, EpoxyController recv, Function1 init) {
        return controller.buildGesturePref(recv, init);
    }
}
