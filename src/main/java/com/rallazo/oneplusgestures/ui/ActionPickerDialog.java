/*
 * Shows a list dialog of gesture actions from the ActionStore and returns the chosen ActionMeta to
 * the previous screen as a router result, paired with the ActionPickerKey's pref key and sent
 * under its result code. Plain actions go straight to onActionPicked. The keys "#app#",
 * "#keycode#" and "#shortcut#" first open an app picker, a text input or the Android
 * shortcut-creation flow. Their answers come back through router result streams subscribed in
 * onCreate, are turned into ActionMeta by the store, and fed into onActionPicked. That method
 * returns the action only when its permissions are granted; otherwise it stores the action and
 * opens a permission screen, whose positive result replays it.
 */
package com.rallazo.oneplusgestures.ui;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;

import com.afollestad.materialdialogs.MaterialDialog;
import com.rallazo.director.scopes.ControllerScopes;
import com.rallazo.essentials.app.AppInfo;
import com.rallazo.essentials.app.AppPickerKey;
import com.rallazo.essentials.picker.TextInputKey;
import com.rallazo.essentials.ui.base.EsDialogController;
import com.rallazo.essentials.ui.common.ActivityResult;
import com.rallazo.essentials.ui.common.ActivityResultKey;
import com.rallazo.essentials.ui.navigation.key.ControllerKeys;
import com.rallazo.essentials.util.ResourceExt;
import com.rallazo.essentials.util.ext.LazyExt;
import com.rallazo.essentials.util.ext.RouterResults;
import com.rallazo.essentials.util.ext.ToastExt;
import com.rallazo.oneplusgestures.R;
import com.rallazo.oneplusgestures.data.action.ActionMeta;
import com.rallazo.oneplusgestures.data.action.ActionStore;
import com.rallazo.oneplusgestures.util.StateDelegates;
import com.rallazo.oneplusgestures.util.permission.PermissionHelper;
import com.rallazo.scopes.rx.DisposableScopes;
import com.rallazo.traveler.Router;
import com.rallazo.traveler.RouterCommands;
import com.rallazo.traveler.result.ResultCommands;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;

import kotlin.Lazy;
import kotlin.TuplesKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.MutablePropertyReference1Impl;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.properties.ReadWriteProperty;
import kotlin.reflect.KProperty;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

public final class ActionPickerDialog extends EsDialogController {

    /**
     * Property descriptors handed to the delegates, in a fixed order: index 0 for key, 1 for
     * actions and 2 for selectedAction; the getters and setter below address them by these
     * indexes.
     */
    static final KProperty[] propertyDelegates = {
            (KProperty) Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(ActionPickerDialog.class), "key", "getKey()Lcom/rallazo/oneplusgestures/ui/ActionPickerKey;")),
            (KProperty) Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(ActionPickerDialog.class), "actions", "getActions()Ljava/util/List;")),
            (KProperty) Reflection.mutableProperty1(new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(ActionPickerDialog.class), "selectedAction", "getSelectedAction()Lcom/rallazo/oneplusgestures/data/action/ActionMeta;"))
    };
    @Deprecated
    public static final Companion companion = new Companion(null);
    /**
     * Lazily resolves the ActionPickerKey this controller was opened with; it supplies the result
     * code, the pref key and the default action key.
     */
    private final Lazy keyDelegate = ControllerKeys.bindKey(this);

    /**
     * Reads the action list from the store on first use and reuses it afterwards, so the dialog
     * rows and the indexes passed to pickAction refer to the same list; actionStore must be
     * assigned before the first read, or getActionStore throws.
     */
    private final Lazy actionsDelegate = LazyExt.lazy((Function0) (new Function0<List<ActionMeta>>() {
        public final List<ActionMeta> invoke() {
            return ActionPickerDialog.this.getActionStore().getActions();
        }
    }));
    /**
     * Holds the action waiting for a permission grant; it is null until onActionPicked finds
     * missing permissions, and is read back when the permission result with code 67 arrives.
     */
    private final ReadWriteProperty selectedActionDelegate;
    /**
     * Must be assigned before onCreate or dialog creation; getActionStore throws an
     * UninitializedPropertyAccessException while it is null.
     */
    public ActionStore actionStore;
    /**
     * Must be assigned before any action is picked; onActionPicked throws an
     * UninitializedPropertyAccessException while it is null.
     */
    public PermissionHelper permissionHelper;

    public static final Companion getCompanion() {
        return companion;
    }

    private final ActionPickerKey getKey() {
        Lazy delegate = this.keyDelegate;
        KProperty property = propertyDelegates[0];
        return (ActionPickerKey) delegate.getValue();
    }
    private final List<ActionMeta> getActions() {
        Lazy delegate = this.actionsDelegate;
        KProperty property = propertyDelegates[1];
        return (List) delegate.getValue();
    }
    private final ActionMeta getSelectedAction() {
        return (ActionMeta) selectedActionDelegate.getValue(this, propertyDelegates[2]);
    }

    public static final ActionMeta getSelectedAction(ActionPickerDialog dialog) {
        return dialog.getSelectedAction();
    }

    // Special actions open a picker first; their results are handled in onCreate
    private final void pickAction(int idx) {
        // idx is the row index from the list callback; it matches getActions because the row
        // titles are built from that list in the same order.
        ActionMeta action = this.getActions().get(idx);
        if (Intrinsics.areEqual(action.getKey(), "#app#")) {
            // The 65 passed here is the same code whose AppInfo results onCreate maps through
            // appAction.
            RouterCommands.navigate(this.getRouter(), new AppPickerKey(null, true, 65, 1, null), null, 2, null);
        } else if (Intrinsics.areEqual(action.getKey(), "#keycode#")) {
            // Uses code 66, matching the keycode stream in onCreate, which keeps only input that
            // Integer.parseInt accepts.
            TextInputKey keycodeInputKey = new TextInputKey(ResourceExt.getString(this, R.string.dialog_title_keycode_picker), ResourceExt.getString(this, R.string.dialog_hint_keycode_picker), 2, null, false, 66, 24, null);
            RouterCommands.navigate(this.getRouter(), keycodeInputKey, null, 2, null);
        } else if (Intrinsics.areEqual(action.getKey(), "#shortcut#")) {
            // Asks the system to let the user pick an activity that handles CREATE_SHORTCUT; code
            // 68 routes the answer to the shortcut stream in onCreate.
            Intent pickIntent = new Intent("android.intent.action.PICK_ACTIVITY");
            pickIntent.putExtra("android.intent.extra.INTENT", (Parcelable) (new Intent("android.intent.action.CREATE_SHORTCUT")));
            RouterCommands.navigate(this.getRouter(), new ActivityResultKey(68, pickIntent, 68), null, 2, null);
        } else {
            // Every other key is an ordinary action and needs no extra input.
            this.onActionPicked(action);
        }
    }
    private final void setSelectedAction(ActionMeta value) {
        this.selectedActionDelegate.setValue(this, propertyDelegates[2], value);
    }

    public static final void pickAction(ActionPickerDialog dialog, int idx) {
        dialog.pickAction(idx);
    }

    public static final List getActions(ActionPickerDialog dialog) {
        return dialog.getActions();
    }

    private final void onActionPicked(ActionMeta action) {
        // Every path that yields an action ends here, including the default button, the app,
        // keycode and shortcut results, and the replay after a permission grant.
        PermissionHelper helper = this.permissionHelper;
        if (helper == null) {
            Intrinsics.throwUninitializedPropertyAccessException("permissionHelper");
        }

        // The result is a pair of the key's pref key and the action, sent back with the key's
        // result code and closing this dialog.
        if (helper.hasPermissions(action.getPermissions())) {
            ResultCommands.goBackWithResult(this.getRouter(), this.getKey().getResultCode(), TuplesKt.to(this.getKey().getPrefKey(), action));
        } else {
            // The action is kept so the code-67 subscription can run it through this method again;
            // that second pass checks permissions again before returning anything.
            this.setSelectedAction(action);
            RouterCommands.navigate(this.getRouter(), new PermissionKey(action.getPermissions(), false, 67, 2, null), null, 2, null);
        }

    }

    public static final ActionPickerKey getKey(ActionPickerDialog dialog) {
        return dialog.getKey();
    }

    @Override
    protected void onCreate(Bundle savedViewState) {
        super.onCreate(savedViewState);
        // Each result stream below is tied to the destroy scope, so its subscription ends when the
        // controller is destroyed.
        Disposable disposable = RouterResults.results(this.getRouter(), 65).map((Function) (new Function<AppInfo, ActionMeta>() {
            public final ActionMeta apply(AppInfo it) {
                Intrinsics.checkParameterIsNotNull(it, "it");
                return ActionPickerDialog.this.getActionStore().appAction(it);
            }
        })).subscribe((Consumer) (new Consumer<ActionMeta>() {
            public final void accept(ActionMeta it) {
                ActionPickerDialog dialog = ActionPickerDialog.this;
                Intrinsics.checkExpressionValueIsNotNull(it, "it");
                dialog.onActionPicked(it);
            }
        }));
        Intrinsics.checkExpressionValueIsNotNull(disposable, "travelerRouter.results<A…be { onActionPicked(it) }");
        DisposableScopes.disposeBy(disposable, ControllerScopes.destroyScope(this));
        // Input that does not parse as an int is dropped and the dialog stays open: "24" becomes
        // keycodeAction(24), while "abc", an empty string or "99999999999", which overflows int,
        // are filtered out.
        disposable = RouterResults.results(this.getRouter(), 66).filter((Predicate) (new Predicate<String>() {
            public final boolean test(String it) {
                Intrinsics.checkParameterIsNotNull(it, "it");
                try {
                    Integer.parseInt(it);
                    return true;
                } catch (NumberFormatException e) {
                    return false;
                }
            }
        })).map((Function) (new Function<String, ActionMeta>() {
            public final ActionMeta apply(String it) {
                Intrinsics.checkParameterIsNotNull(it, "it");
                // Parsing cannot fail here, because the filter above already accepted the same
                // string.
                return ActionPickerDialog.this.getActionStore().keycodeAction(Integer.parseInt(it));
            }
        })).subscribe((Consumer) (new Consumer<ActionMeta>() {
            public final void accept(ActionMeta it) {
                ActionPickerDialog dialog = ActionPickerDialog.this;
                Intrinsics.checkExpressionValueIsNotNull(it, "it");
                dialog.onActionPicked(it);
            }
        }));
        Intrinsics.checkExpressionValueIsNotNull(disposable, "travelerRouter.results<S…be { onActionPicked(it) }");
        DisposableScopes.disposeBy(disposable, ControllerScopes.destroyScope(this));
        // The shortcut flow takes two code-68 results: the first carries the picked activity, and
        // the second, after that activity runs, carries EXTRA_SHORTCUT_INTENT.
        Observable shortcutActions = RouterResults.results(this.getRouter(), 68).filter((Predicate) (new Predicate<ActivityResult>() {
            public final boolean test(ActivityResult it) {
                Intrinsics.checkParameterIsNotNull(it, "it");
                Intent data = it.getData();
                // Only a result whose data holds a shortcut intent passes on to shortcutAction.
                boolean hasShortcut = data != null && data.getParcelableExtra("android.intent.extra.shortcut.INTENT") != null;
                // Without a shortcut intent the result is the chosen activity, which is started to create one
                if (!hasShortcut) {
                    Router router = ActionPickerDialog.this.getRouter();
                    ActionPickerDialog.getCompanion();
                    Intent resultData = it.getData();
                    // With no data, for example when the picker was cancelled, nothing is launched
                    // and the result is dropped.
                    if (resultData == null) {
                        return false;
                    }

                    ActionPickerDialog.getCompanion();
                    // Starts the chosen activity with code 68 again, so its shortcut answer comes
                    // back into this same filter.
                    RouterCommands.navigate(router, new ActivityResultKey(68, resultData, 68), null, 2, null);
                }

                return hasShortcut;
            }
        })).map((Function) (new Function<ActivityResult, ActionMeta>() {
            public final ActionMeta apply(ActivityResult it) {
                Intrinsics.checkParameterIsNotNull(it, "it");
                ActionStore store = ActionPickerDialog.this.getActionStore();
                Intent data = it.getData();
                // The filter passes only results with non-null data, so this null check does not
                // trip on values that reach it.
                if (data == null) {
                    Intrinsics.throwNpe();
                }

                return store.shortcutAction(data);
            }
        }));
        Intrinsics.checkExpressionValueIsNotNull(shortcutActions, "travelerRouter.results<A\u2026ortcutAction(it.data!!) }");
        Function1<ActionMeta, Unit> onShortcutAction = new Function1<ActionMeta, Unit>() {
            public final Unit invoke(ActionMeta it) {
                ActionPickerDialog dialog = ActionPickerDialog.this;
                Intrinsics.checkExpressionValueIsNotNull(it, "it");
                dialog.onActionPicked(it);
                return Unit.INSTANCE;
            }
        };
        // Passes the shortcut stream together with an error handler, which shows the
        // err_pick_shortcut toast, and onShortcutAction for each mapped action; the returned
        // subscription is tied to the destroy scope.
        DisposableScopes.disposeBy(c.b.h.b_2.a(shortcutActions, (Function1) (new Function1<Throwable, Unit>() {
            public final Unit invoke(Throwable it) {
                Intrinsics.checkParameterIsNotNull(it, "it");
                ToastExt.toast(ActionPickerDialog.this, R.string.err_pick_shortcut);
                return Unit.INSTANCE;
            }
        }), null, onShortcutAction, 2, null), ControllerScopes.destroyScope(this));
        // Handles the permission screen's answer: only true with a stored selectedAction goes on,
        // so a denial leaves the dialog open and nothing is returned.
        disposable = RouterResults.results(this.getRouter(), 67).filter((Predicate) (new Predicate<Boolean>() {
            public final boolean test(Boolean it) {
                Intrinsics.checkParameterIsNotNull(it, "it");
                // Guards against a grant result arriving when no action was stored.
                return it && ActionPickerDialog.this.getSelectedAction() != null;
            }
        })).subscribe((Consumer) (new Consumer<Boolean>() {
            public final void accept(Boolean it) {
                ActionPickerDialog dialog = ActionPickerDialog.this;
                ActionMeta selected = ActionPickerDialog.this.getSelectedAction();
                if (selected == null) {
                    Intrinsics.throwNpe();
                }

                // Runs the stored action through the permission check again instead of returning
                // it directly.
                dialog.onActionPicked(selected);
            }
        }));
        Intrinsics.checkExpressionValueIsNotNull(disposable, "travelerRouter.results<B…icked(selectedAction!!) }");
        DisposableScopes.disposeBy(disposable, ControllerScopes.destroyScope(this));
    }

    @Override
    protected Dialog onCreateDialog(Bundle savedViewState) {
        // Builds the dialog with a title, a cancel button that navigates back without a result,
        // and a default button.
        MaterialDialog dialog = MaterialDialog.b(MaterialDialog.a(MaterialDialog.a(new MaterialDialog(getActivity()), Integer.valueOf(R.string.dialog_title_action_picker), (String) null, 2, (Object) null), Integer.valueOf(R.string.action_cancel), null, (Function1) (new Function1<MaterialDialog, Unit>() {
            public final Unit invoke(MaterialDialog it) {
                Intrinsics.checkParameterIsNotNull(it, "it");
                RouterCommands.goBack(ActionPickerDialog.this.getRouter());
                return Unit.INSTANCE;
            }
        }), 2, (Object) null), Integer.valueOf(R.string.action_default), null, (Function1) (new Function1<MaterialDialog, Unit>() {
            // Default button: finds the first action whose key equals the ActionPickerKey's
            // defaultActionKey and picks it.
            public final Unit invoke(MaterialDialog it) {
                Intrinsics.checkParameterIsNotNull(it, "it");
                ActionPickerDialog picker = ActionPickerDialog.this;
                Iterator iterator = ActionPickerDialog.this.getActions().iterator();
                Object match;
                while(true) {
                    if (iterator.hasNext()) {
                        Object candidate = iterator.next();
                        if (!Intrinsics.areEqual(((ActionMeta)candidate).getKey(), ActionPickerDialog.this.getKey().getDefaultActionKey())) {
                            continue;
                        }

                        match = candidate;
                        break;
                    }

                    // Reached only when no action has the default key; the NoSuchElementException
                    // is not caught here, so the action list must contain that key.
                    NoSuchElementException error = new NoSuchElementException("Collection contains no element matching the predicate.");

                    throw error;
                }

                picker.onActionPicked((ActionMeta)match);
                return Unit.INSTANCE;
            }
        }), 2, (Object) null).g();
        Iterable actionsIterable = (Iterable)this.getActions();
        // Collects the titles in list order, so row n shows getActions().get(n); the capacity is
        // the list size, or 10 when the size is unknown.
        Collection titles = (Collection)(new ArrayList(CollectionsKt.collectionSizeOrDefault(actionsIterable, 10)));
        Iterator iterator = actionsIterable.iterator();

        while(iterator.hasNext()) {
            Object item = iterator.next();
            String title = ((ActionMeta)item).getTitle();
            titles.add(title);
        }

        return (Dialog)com.afollestad.materialdialogs.f.a_2.a(dialog, null, (List)titles, null, false, (Function3)(new Function3<MaterialDialog, Integer, String, Unit>() {
            public final Unit invoke(MaterialDialog materialDialog, Integer which, String text) {
                Intrinsics.checkParameterIsNotNull(materialDialog, "<anonymous parameter 0>");
                Intrinsics.checkParameterIsNotNull(text, "<anonymous parameter 2>");
                // The tapped row index goes to pickAction, which decides whether the action needs
                // an extra picker.
                ActionPickerDialog.this.pickAction(which);
                return Unit.INSTANCE;
            }
        }), 5, (Object)null);
    }

    /**
     * The lazy actions delegate and every result mapper in onCreate reach the store through this
     * getter.
     */
    public final ActionStore getActionStore() {
        ActionStore store = this.actionStore;
        if (store == null) {
            Intrinsics.throwUninitializedPropertyAccessException("actionStore");
        }

        return store;
    }

    public static final void onActionPicked(ActionPickerDialog dialog, ActionMeta action) {
        dialog.onActionPicked((ActionMeta) action);
    }

    public ActionPickerDialog() {
        // no action is selected initially
        this.selectedActionDelegate = StateDelegates.state(this, null, (Function0) (new Function0<Void>() {
            public final Void invoke() {
                return null;
            }
        }), 1, (Object) null);
    }

    private static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
