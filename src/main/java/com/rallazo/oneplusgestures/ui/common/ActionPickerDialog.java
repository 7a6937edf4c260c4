/*
 * Shows the actions from ActionStore as a list dialog and hands the chosen one back to the
 * preselect owner, along with the destination's result code and gesture key. Choosing the app
 * entry opens an app picker. Choosing the shortcut entry opens the system's shortcut-creator
 * picker. Those results become Actions through AppItemToAction or ShortcutToAction. A picked
 * Action whose permissions are not all granted leads to PermissionDestination instead of a result.
 * The NEUTRAL button returns the action matching the destination's default key, and NEGATIVE exits
 * with nothing. The public actionStore, permissionHelper and activityResultStarter fields must be
 * assigned before the list is built or a pick is handled.
 */
package com.rallazo.oneplusgestures.ui.common;

import android.app.Dialog;
import android.arch.lifecycle.Lifecycle;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.rallazo.autodispose.AutoDisposeExt;
import com.rallazo.essentials.ui.base.BaseDialogFragment;
import com.rallazo.essentials.ui.common.AppPickerDestination;
import com.rallazo.essentials.ui.traveler.destination.ResultDestination;
import com.rallazo.essentials.util.ContextAware;
import com.rallazo.essentials.util.ext.LazyExt;
import com.rallazo.essentials.util.ext.RouterExt;
import com.rallazo.oneplusgestures.R;
import com.rallazo.oneplusgestures.data.action.Action;
import com.rallazo.rxactivityresult.ActivityResult;
import com.rallazo.rxactivityresult.ActivityResultStarter;
import com.rallazo.traveler.NavigationExt;

import d.b.h_2;
import d.b.p;

import e.d.b.m;
import e.d.b.n;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

public final class ActionPickerDialog extends BaseDialogFragment {

    /**
     * Property descriptors for the two lazily backed values. Index 0 names destination and index 1
     * names actions, each with its getter signature; getDestination and getActions read the
     * matching entry.
     */
    static final e.f.e_2[] properties = {
            (e.f.e_2) n.a(new m(n.a(ActionPickerDialog.class), "destination", "getDestination()Lcom/rallazo/oneplusgestures/ui/common/ActionPickerDestination;")),
            (e.f.e_2) n.a(new m(n.a(ActionPickerDialog.class), "actions", "getActions()Ljava/util/List;"))};

    /**
     * Supplies the ActionPickerDestination that getDestination returns. Its result code, gesture
     * key and default key drive returnAction and the NEUTRAL button.
     */
    private final e.b_2 destinationLazy = ActionPickerArgsKt.lazyDestination(this);
    /**
     * Holds the action list shown in the dialog. onCreateDialog, handleSelection and the NEUTRAL
     * callback all read it, so a list position means the same action in each.
     */
    private final e.b_2 actionsLazy;

    /**
     * Assigned from outside this class. It must be set before the action supplier runs, because
     * the supplier reads it through getActionStore.
     */
    public com.rallazo.oneplusgestures.data.action.ActionStore actionStore;

    /**
     * Must be set before a pick is handled, since handleSelection asks it whether the chosen
     * action's permissions are granted.
     */
    public com.rallazo.oneplusgestures.util.permission.PermissionHelper permissionHelper;

    /**
     * Starts the shortcut picker and, in the fallback branch, the picked shortcut creator; it must
     * be set before the shortcut entry is chosen.
     */
    public ActivityResultStarter activityResultStarter;

    private HashMap viewCache;

    /**
     * Only wires the action supplier and does not touch the store, so the assigned-from-outside
     * fields may still be unset at construction time.
     */
    public ActionPickerDialog() {
        // loads the available actions from the store on first access
        final class ActionsSupplier extends e.d.b.j implements e.d.a.a_2 {
            ActionsSupplier() {
                super(0);
            }

            @Override
            public Object a() {
                return loadActions();
            }

            public final List<Action> loadActions() {
                return ActionPickerDialog.this.getActionStore().getActions();
            }
        }
        this.actionsLazy = LazyExt.unsafeLazy((e.d.a.a_2) new ActionsSupplier());
    }

    /**
     * These static bridges let the anonymous callbacks below reach the private getActions,
     * returnAction, handleSelection and getDestination.
     */
    public static final List getActionsOf(ActionPickerDialog dialog) {
        return dialog.getActions();
    }

    public static final void submitAction(ActionPickerDialog dialog, Action action) {
        dialog.returnAction(action);
    }

    public static final void selectItem(ActionPickerDialog dialog, int index) {
        dialog.handleSelection(index);
    }

    public static final ActionPickerDestination getDestinationOf(ActionPickerDialog dialog) {
        return dialog.getDestination();
    }

    private final ActionPickerDestination getDestination() {
        e.b_2 lazy = this.destinationLazy;
        e.f.e_2 prop = properties[0];

        return (ActionPickerDestination) lazy.a();
    }

    private final List<Action> getActions() {
        e.b_2 lazy = this.actionsLazy;
        e.f.e_2 prop = properties[1];

        return (List) lazy.a();
    }

    private final void returnAction(Action action) {
        // Closes this screen through the preselect owner. It passes the destination's result code
        // and a value built by e.n.a from the gesture key and the chosen action, so the caller
        // learns which gesture got which action.
        getPreselectOwner().exitWithResult(getDestination().getResultCode(), e.n.a(getDestination().getGestureKey(), action));
    }

    private final h_2<Action> createShortcutPickerAction() {
        // PICK_ACTIVITY with EXTRA_INTENT set to a CREATE_SHORTCUT intent asks the system to list
        // the activities that can create shortcuts.
        Intent newPickShortcutIntent = new Intent("android.intent.action.PICK_ACTIVITY");
        newPickShortcutIntent.putExtra("android.intent.extra.INTENT", (Parcelable) new Intent("android.intent.action.CREATE_SHORTCUT"));
        ActivityResultStarter starter = this.activityResultStarter;
        if (starter == null) {
            e.d.b.i.b("activityResultStarter");
        }
        // The picker result goes through SuccessFilter, which tests isSuccess(). The function
        // below then yields a shortcut data intent, ShortcutToAction turns it into an Action, and
        // the error handler shows the err_pick_shortcut toast.
        h_2 prefixedShortcutObservable = ActivityResultStarter.DefaultImpls.startForResult(starter, newPickShortcutIntent, 0, 2, null)
                .a((d.b.d.i) SuccessFilter.INSTANCE)
                .a((d.b.d.f_2) new d.b.d.f_2() {
                    public final h_2 a(ActivityResult result) {
                        e.d.b.i.b(result, "result");
                        Intent intent = result.getData();

                        // A picker result that already carries EXTRA_SHORTCUT_INTENT holds the
                        // shortcut data and is emitted as it is.
                        Intent pickResult = (intent != null ? (Intent) intent.getParcelableExtra("android.intent.extra.shortcut.INTENT") : null);
                        if (pickResult == null) {
                            // the picked activity still has to be started to create the shortcut
                            ActivityResultStarter fallbackStarter = ActionPickerDialog.this.getActivityResultStarter();
                            Intent intent1 = result.getData();

                            if (intent1 == null) {
                                e.d.b.i.a();
                            }

                            // The creator's result goes through FallbackSuccessFilter and
                            // FallbackResultIntent, so ShortcutToAction receives the data intent
                            // the creator returned.
                            return ActivityResultStarter.DefaultImpls.startForResult(fallbackStarter, intent1, 0, 2, null)
                                    .a((d.b.d.i) FallbackSuccessFilter.INSTANCE).b((d.b.d.f_2) FallbackResultIntent.INSTANCE);
                        } else {
                            return h_2.a(pickResult);
                        }
                    }

                    @Override
                    public Object a(Object o) {
                        return a((ActivityResult) o);
                    }
                }).b((d.b.d.f_2) ShortcutToAction.INSTANCE).a((d.b.d.e_2) new d.b.d.e_2<Throwable>() {
                    @Override
                    public final void a(Throwable error) {
                        // Any error in the chain ends up here. The message takes no format
                        // arguments, so the empty array is just passed through to getString.
                        ContextAware contextAware = ActionPickerDialog.this;
                        Object[] args = new Object[0];
                        Context context = contextAware.getProvidedContext();
                        Object[] argsCopy = Arrays.copyOf(args, args.length);
                        String message = context.getString(R.string.err_pick_shortcut, Arrays.copyOf(argsCopy, argsCopy.length));
                        e.d.b.i.a(message, "getString(messageRes, *args)");
                        Toast toast = b.a.a.b_2.b(context, (CharSequence) message);
                        toast.show();
                        e.d.b.i.a(toast, "Toasty.error(this, message).apply { show() }");
                    }
                }).a();
        e.d.b.i.a(prefixedShortcutObservable, "activityResultStarter.st\u2026       .onErrorComplete()");

        return prefixedShortcutObservable;
    }

    private final h_2<Action> createAppPickerAction() {
        // Opens the app picker through the preselect owner's router, and each AppInfo it returns
        // becomes an Action via AppItemToAction.
        h_2 appPickerObservable = RouterExt.navigateToForResult(getPreselectOwner(), (ResultDestination) new AppPickerDestination(null, 2))
                .b(1L).h().b((d.b.d.f_2) AppItemToAction.INSTANCE);
        e.d.b.i.a(appPickerObservable, "router.navigateToForResu\u2026          )\n            }");

        return appPickerObservable;
    }

    private final void handleSelection(int index) {
        // The index comes from the list built in onCreateDialog from the same getActions list, so
        // clicks from that list stay in range.
        Action chosenAction = (Action) getActions().get(index);
        h_2 actionPicker;
        String key = chosenAction.getKey();
        int keyHash = key.hashCode();

        // app and shortcut entries open a further picker, all others are used as they are
        if (keyHash != -315612198) {
            if (keyHash == 35324101 && key.equals("#app#")) {
                actionPicker = this.createAppPickerAction();
            } else {
                actionPicker = h_2.a(chosenAction);
            }
        } else if (key.equals("#shortcut#")) {
            actionPicker = this.createShortcutPickerAction();
        } else {
            actionPicker = h_2.a(chosenAction);
        }

        p mainThread = d.b.a.b.a_2.a();
        e.d.b.i.a(mainThread, "AndroidSchedulers.mainThread()");
        // Each Action that comes out is checked against permissionHelper. If hasPermissions
        // accepts its permissions, it is returned to the caller. Otherwise the user is sent to
        // PermissionDestination with those permissions, and no result is returned from this call.
        d.b.b.b_2 disposable = actionPicker.a(mainThread).b((d.b.d.e_2) new d.b.d.e_2<Action>() {
            @Override
            public final void a(Action it) {
                if (ActionPickerDialog.this.getPermissionHelper().hasPermissions(it.getPermissions())) {
                    ActionPickerDialog dialog = ActionPickerDialog.this;
                    e.d.b.i.a(it, "it");
                    ActionPickerDialog.submitAction(dialog, it);
                } else {
                    NavigationExt.navigate(ActionPickerDialog.this.getPreselectOwner(),
                            new PermissionDestination(it.getPermissions(), false, 2, null), null, 2, null);
                }
            }
        });
        e.d.b.i.a(disposable, "actionPicker\n           \u2026          }\n            }");

        // Registers the subscription with AutoDisposeExt for the ON_DESTROY event of the lifecycle
        // from ak(), so it is disposed at that event.
        AutoDisposeExt.disposeOn(disposable, ak(), Lifecycle.Event.ON_DESTROY);
    }

    @Override
    public void clearFindViewByIdCache() {
        // Clears the view cache only if it was created; onDestroyView calls this after the super
        // call.
        if (this.viewCache != null) {
            this.viewCache.clear();
        }
    }

    /**
     * Accessor used by the fallback branch of the shortcut picker to start the picked shortcut
     * creator.
     */
    public final ActivityResultStarter getActivityResultStarter() {
        ActivityResultStarter starter = this.activityResultStarter;

        if (starter == null) {
            e.d.b.i.b("activityResultStarter");
        }

        return starter;
    }

    /**
     * Read by the action supplier, so actionStore must be set before the action list is first
     * needed.
     */
    public final com.rallazo.oneplusgestures.data.action.ActionStore getActionStore() {
        com.rallazo.oneplusgestures.data.action.ActionStore store = this.actionStore;

        if (store == null) {
            e.d.b.i.b("actionStore");
        }

        return store;
    }

    /**
     * Read by handleSelection for the permission check on each picked Action.
     */
    public final com.rallazo.oneplusgestures.util.permission.PermissionHelper getPermissionHelper() {
        com.rallazo.oneplusgestures.util.permission.PermissionHelper helper = this.permissionHelper;

        if (helper == null) {
            e.d.b.i.b("permissionHelper");
        }

        return helper;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Iterable names;
        final ArrayList list;
        final Iterator iterator;
        Object newItem;

        // The title and button labels come from string resources, and the action titles are added
        // below.
        MaterialDialog.Builder builder = new MaterialDialog.Builder(this.h_()).a(R.string.dialog_title_action_picker)
                .e(R.string.action_cancel).d(R.string.action_default).b(false);

        // Titles are copied in the order of getActions, so the position handed to onSelection
        // equals the index into that list. Example: with actions A, B and C, tapping the second
        // row calls handleSelection(1), which picks B.
        names = (Iterable) getActions();
        list = new ArrayList(e.a.h.a(names, 10));
        iterator = names.iterator();

        while (iterator.hasNext()) {
            newItem = iterator.next();
            Action it = (Action) newItem;

            list.add(it.getTitle());
        }

        MaterialDialog dialog = builder.a((Collection) list).a((MaterialDialog.ListCallback) new MaterialDialog.ListCallback() {
            @Override
            public final void onSelection(MaterialDialog materialDialog, View view, int index, CharSequence charSequence) {
                ActionPickerDialog.selectItem(ActionPickerDialog.this, index);
            }
        }).d((MaterialDialog.SingleButtonCallback) new MaterialDialog.SingleButtonCallback() {
            @Override
            public final void onClick(MaterialDialog materialDialog, DialogAction which) {
                e.d.b.i.b(materialDialog, "<anonymous parameter 0>");
                e.d.b.i.b(which, "which");
                // NEGATIVE leaves without a result, NEUTRAL looks up the default action, and any
                // other button does nothing.
                switch (which) {
                    case NEGATIVE:
                        ActionPickerDialog.this.getPreselectOwner().exit();
                        break;
                    case NEUTRAL:
                        ActionPickerDialog picker = ActionPickerDialog.this;
                        Iterator actionIterator = ((Iterable) ActionPickerDialog.getActionsOf(ActionPickerDialog.this)).iterator();

                        // The first action whose key equals the destination's default key is
                        // returned, so with duplicate keys the later ones are never reached.
                        while (actionIterator.hasNext()) {
                            Object item = actionIterator.next();
                            Action it = (Action) item;

                            if (e.d.b.i.a((Object) it.getKey(),
                                    (Object) ActionPickerDialog.getDestinationOf(ActionPickerDialog.this).getDefaultKey())) {
                                ActionPickerDialog.submitAction(picker, it);
                                return;
                            }
                        }

                        // Reached only when no action in the list carries the default key.
                        throw new NoSuchElementException("Collection contains no element matching the predicate.");
                    default:
                }
            }
        }).b();

        e.d.b.i.a(dialog, "MaterialDialog.Builder(r\u2026   }\n            .build()");

        return (Dialog) dialog;
    }

    @Override
    public void onDestroyView() {
        // The view cache is cleared after the base class has torn down the view.
        super.onDestroyView();
        this.clearFindViewByIdCache();
    }
}
