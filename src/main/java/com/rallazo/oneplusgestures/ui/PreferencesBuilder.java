package com.rallazo.oneplusgestures.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.airbnb.epoxy.EpoxyController;
import com.rallazo.epoxyprefs.BooleanPreferenceModel;
import com.rallazo.epoxyprefs.CategoryPreferenceModel;
import com.rallazo.epoxyprefs.ListPreferenceExt;
import com.rallazo.epoxyprefs.ListPreferenceModel;
import com.rallazo.epoxyprefs.PreferenceEpoxyController;
import com.rallazo.epoxyprefs.PreferenceExt;
import com.rallazo.epoxyprefs.PreferenceModel;
import com.rallazo.epoxyprefs.SeekBarPreferenceModel;
import com.rallazo.epoxyprefs.SwitchPreferenceExt;
import com.rallazo.essentials.ui.common.AppPickerDestination;
import com.rallazo.essentials.util.UnitValueTextProvider;
import com.rallazo.oneplusgestures.R;
import com.rallazo.oneplusgestures.data.action.Action;
import com.rallazo.oneplusgestures.data.gestures.Gesture;
import com.rallazo.oneplusgestures.util.XposedUtil;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds the whole preference list into the controller it is invoked with, in a fixed order: the
 * gestures switch first, then categories for activation area, behaviour, gestures, nav bar,
 * broadcasts, misc and about, each followed by its entries. Every entry follows the same steps: a
 * new builder from the controller's context, a key, texts and limits, then build and addTo.
 * Several entries hand off to companion classes, GesturesEnabledConfigurer,
 * ActivationAreaColorClickListener, ActionPickerProvider, HideNavBarChangeListener and
 * DonationsProvider, which capture this object to reach the fragment's stores, prefs and router.
 */
final class PreferencesBuilder extends Lambda implements Function1 {
    /**
     * The fragment supplies stores, strings, context and navigation helpers, and the companion
     * listeners reach it through this field.
     */
    final HomeFragment fragment;

    @Override
    public Object invoke(Object o) {
        buildPreferences((PreferenceEpoxyController) o);
        return Unit.INSTANCE;
    }

    /**
     * Models are added to the controller in call order, so the order of blocks below decides the
     * order of entries in the list.
     */
    public final void buildPreferences(PreferenceEpoxyController controller) {
        SwitchPreferenceExt.switchPreference(controller, new GesturesEnabledConfigurer(this));
        // The same controller as its Epoxy base type; every built model is added to it.
        EpoxyController epoxyController = controller;
        // context is read again from the controller before each new builder, so every entry gets
        // the controller's current context.
        Context context = controller.getContext();
        CategoryPreferenceModel.Builder activationAreaCategory = new CategoryPreferenceModel.Builder(context);
        activationAreaCategory.key("category_activation_area");
        PreferenceExt.titleRes(activationAreaCategory, R.string.pref_category_activation_area);
        activationAreaCategory.buildCategory().addTo(epoxyController);
        context = controller.getContext();
        SeekBarPreferenceModel.Builder activationAreaHeight = new SeekBarPreferenceModel.Builder(context);
        activationAreaHeight.key("activation_area_height");
        // Height bar: default 60 within 0..200, labelled in pixels by the UnitValueTextProvider;
        // min 0 is within range, so a height of zero can be chosen.
        activationAreaHeight.defaultValue(60);
        PreferenceExt.summaryRes(activationAreaHeight, R.string.pref_summary_activation_area_height);
        PreferenceExt.titleRes(activationAreaHeight, R.string.pref_title_activation_area_height);
        // The unit label provider is created from the builder's own context, as for every seek bar
        // below.
        activationAreaHeight.valueTextProvider(new UnitValueTextProvider(activationAreaHeight.getContext(),
                UnitValueTextProvider.ValueUnit.PX));
        activationAreaHeight.max(200);
        activationAreaHeight.min(0);
        activationAreaHeight.buildSeekBar().addTo(epoxyController);
        context = controller.getContext();
        BooleanPreferenceModel.Builder activationAreaVisible = new BooleanPreferenceModel.Builder(context);
        activationAreaVisible.key("activation_area_visible");
        // Visibility defaults to on; the colour entry below depends on this key.
        activationAreaVisible.defaultValue(true);
        PreferenceExt.summaryRes(activationAreaVisible, R.string.pref_summary_activation_area_visible);
        PreferenceExt.titleRes(activationAreaVisible, R.string.pref_title_activation_area_visible);
        activationAreaVisible.buildBoolean().addTo(epoxyController);
        context = controller.getContext();
        PreferenceModel.Builder activationAreaColor = new PreferenceModel.Builder(context);
        activationAreaColor.key("activation_area_color");
        // Dependency on activation_area_visible, the key set just above; the string must match
        // that key exactly or the link is lost.
        PreferenceExt.dependency(activationAreaColor, "activation_area_visible", true);
        PreferenceExt.summaryRes(activationAreaColor, R.string.pref_summary_activation_area_color);
        PreferenceExt.titleRes(activationAreaColor, R.string.pref_title_activation_area_color);
        // The click opens the colour chooser; the picked colour returns through
        // HomeFragment.onColorSelection.
        PreferenceExt.onClick(activationAreaColor, new ActivationAreaColorClickListener(this));
        activationAreaColor.build().addTo(epoxyController);
        context = controller.getContext();
        ListPreferenceModel.Builder landscapeOrientation = new ListPreferenceModel.Builder(context);
        landscapeOrientation.key("landscape_orientation");
        // The default nav_bar must appear in values_landscape_orientation, and the entries and
        // values arrays must line up index by index, as for every list preference here.
        landscapeOrientation.defaultValue("nav_bar");
        ListPreferenceExt.entries(landscapeOrientation, R.array.entries_landscape_orientation);
        ListPreferenceExt.entryValues(landscapeOrientation, R.array.values_landscape_orientation);
        PreferenceExt.summaryRes(landscapeOrientation, R.string.pref_summary_landscape_orientation);
        PreferenceExt.titleRes(landscapeOrientation, R.string.pref_title_landscape_orientation);
        landscapeOrientation.buildList().addTo(epoxyController);
        context = controller.getContext();
        BooleanPreferenceModel.Builder showOnLockScreen = new BooleanPreferenceModel.Builder(context);
        showOnLockScreen.key("show_on_lock_screen");
        PreferenceExt.summaryRes(showOnLockScreen, R.string.pref_summary_show_on_lock_screen);
        PreferenceExt.titleRes(showOnLockScreen, R.string.pref_title_show_on_lock_screen);
        // Enabled below API 26, that is SDK_INT 25 or lower, or on any API level while XposedUtil
        // reports Xposed running; for example on API 28 without Xposed the entry is shown
        // disabled.
        showOnLockScreen.enabled(Build.VERSION.SDK_INT < 26 || XposedUtil.INSTANCE.isXposedRunning());
        showOnLockScreen.buildBoolean().addTo(epoxyController);
        context = controller.getContext();
        CategoryPreferenceModel.Builder behaviorCategory = new CategoryPreferenceModel.Builder(context);
        behaviorCategory.key("category_behavior");
        PreferenceExt.titleRes(behaviorCategory, R.string.pref_category_behavior);
        behaviorCategory.buildCategory().addTo(epoxyController);
        context = controller.getContext();
        SeekBarPreferenceModel.Builder horizontalSwipeDistance = new SeekBarPreferenceModel.Builder(context);
        horizontalSwipeDistance.key("horizontal_swipe_distance");
        // Horizontal swipe distance in pixels: default 200, range 50..1000, step 10.
        horizontalSwipeDistance.defaultValue(200);
        PreferenceExt.summaryRes(horizontalSwipeDistance, R.string.pref_summary_horizontal_swipe_distance);
        PreferenceExt.titleRes(horizontalSwipeDistance, R.string.pref_title_horizontal_swipe_distance);
        horizontalSwipeDistance.valueTextProvider(new UnitValueTextProvider(horizontalSwipeDistance.getContext(),
                UnitValueTextProvider.ValueUnit.PX));
        horizontalSwipeDistance.max(1000);
        horizontalSwipeDistance.min(50);
        horizontalSwipeDistance.increment(10);
        horizontalSwipeDistance.buildSeekBar().addTo(epoxyController);
        context = controller.getContext();
        SeekBarPreferenceModel.Builder verticalSwipeDistance = new SeekBarPreferenceModel.Builder(context);
        verticalSwipeDistance.key("vertical_swipe_distance");
        // Vertical distance uses the same 50..1000 range and step 10 as horizontal, but defaults
        // to 100 instead of 200.
        verticalSwipeDistance.defaultValue(100);
        PreferenceExt.summaryRes(verticalSwipeDistance, R.string.pref_summary_vertical_swipe_distance);
        PreferenceExt.titleRes(verticalSwipeDistance, R.string.pref_title_vertical_swipe_distance);
        verticalSwipeDistance.valueTextProvider(new UnitValueTextProvider(verticalSwipeDistance.getContext(),
                UnitValueTextProvider.ValueUnit.PX));
        verticalSwipeDistance.max(1000);
        verticalSwipeDistance.min(50);
        verticalSwipeDistance.increment(10);
        verticalSwipeDistance.buildSeekBar().addTo(epoxyController);
        context = controller.getContext();
        SeekBarPreferenceModel.Builder doubleTapTime = new SeekBarPreferenceModel.Builder(context);
        doubleTapTime.key("double_tap_time");
        // Double-tap window in milliseconds: default 300, range 200..500, step 50.
        doubleTapTime.defaultValue(300);
        PreferenceExt.summaryRes(doubleTapTime, R.string.pref_summary_double_tap_time);
        PreferenceExt.titleRes(doubleTapTime, R.string.pref_title_double_tap_time);
        doubleTapTime.valueTextProvider(new UnitValueTextProvider(doubleTapTime.getContext(),
                UnitValueTextProvider.ValueUnit.MILLIS));
        doubleTapTime.max(500);
        doubleTapTime.min(200);
        doubleTapTime.increment(50);
        doubleTapTime.buildSeekBar().addTo(epoxyController);
        context = controller.getContext();
        SeekBarPreferenceModel.Builder holdTime = new SeekBarPreferenceModel.Builder(context);
        holdTime.key("hold_time");
        // Hold time in milliseconds: default 500, range 150..1500, step 50; the default sits a
        // third of the way through that span.
        holdTime.defaultValue(500);
        PreferenceExt.summaryRes(holdTime, R.string.pref_summary_hold_time);
        PreferenceExt.titleRes(holdTime, R.string.pref_title_hold_time);
        holdTime.valueTextProvider(new UnitValueTextProvider(holdTime.getContext(),
                UnitValueTextProvider.ValueUnit.MILLIS));
        holdTime.max(1500);
        holdTime.min(150);
        holdTime.increment(50);
        holdTime.buildSeekBar().addTo(epoxyController);
        context = controller.getContext();
        ListPreferenceModel.Builder hapticFeedback = new ListPreferenceModel.Builder(context);
        hapticFeedback.key("haptic_feedback");
        // The default use_system must appear in values_haptic_feedback.
        hapticFeedback.defaultValue("use_system");
        ListPreferenceExt.entries(hapticFeedback, R.array.entries_haptic_feedback);
        ListPreferenceExt.entryValues(hapticFeedback, R.array.values_haptic_feedback);
        PreferenceExt.summaryRes(hapticFeedback, R.string.pref_summary_haptic_feedback);
        PreferenceExt.titleRes(hapticFeedback, R.string.pref_title_haptic_feedback);
        hapticFeedback.buildList().addTo(epoxyController);
        context = controller.getContext();
        SeekBarPreferenceModel.Builder hapticFeedbackTime = new SeekBarPreferenceModel.Builder(context);
        hapticFeedbackTime.key("haptic_feedback_time");
        // Vibration length in milliseconds: default 10, range 1..100; min is 1, so zero cannot be
        // picked, and no increment is set, unlike the distance and time bars above.
        hapticFeedbackTime.defaultValue(10);
        PreferenceExt.summaryRes(hapticFeedbackTime, R.string.pref_summary_haptic_feedback_time);
        PreferenceExt.titleRes(hapticFeedbackTime, R.string.pref_title_haptic_feedback_time);
        hapticFeedbackTime.valueTextProvider(new UnitValueTextProvider(hapticFeedbackTime.getContext(),
                UnitValueTextProvider.ValueUnit.MILLIS));
        hapticFeedbackTime.max(100);
        hapticFeedbackTime.min(1);
        hapticFeedbackTime.buildSeekBar().addTo(epoxyController);
        context = controller.getContext();
        ListPreferenceModel.Builder clickSound = new ListPreferenceModel.Builder(context);
        clickSound.key("click_sound");
        // The default off must appear in values_click_sound.
        clickSound.defaultValue("off");
        ListPreferenceExt.entries(clickSound, R.array.entries_click_sound);
        ListPreferenceExt.entryValues(clickSound, R.array.values_click_sound);
        PreferenceExt.summaryRes(clickSound, R.string.pref_summary_click_sound);
        PreferenceExt.titleRes(clickSound, R.string.pref_title_click_sound);
        clickSound.buildList().addTo(epoxyController);
        context = controller.getContext();
        BooleanPreferenceModel.Builder showToast = new BooleanPreferenceModel.Builder(context);
        showToast.key("show_toast");
        PreferenceExt.summaryRes(showToast, R.string.pref_summary_show_toast);
        PreferenceExt.titleRes(showToast, R.string.pref_title_show_toast);
        showToast.buildBoolean().addTo(epoxyController);
        context = controller.getContext();
        CategoryPreferenceModel.Builder gesturesCategory = new CategoryPreferenceModel.Builder(context);
        gesturesCategory.key("category_gestures");
        PreferenceExt.titleRes(gesturesCategory, R.string.pref_category_gestures);
        gesturesCategory.buildCategory().addTo(epoxyController);
        // Gestures are taken in the order of Gesture.Companion.getAllKeys, the same key list
        // HomeFragment observes, so each gesture listed here has a stream that triggers a rebuild
        // when its action changes.
        String[] gestureKeys = Gesture.Companion.getAllKeys();
        List<Gesture> gestures = new ArrayList<>(gestureKeys.length);

        for (String gestureKey : gestureKeys) {
            // All gestures are gathered first, then turned into entries in the loop below, in the
            // same key order.
            gestures.add(fragment.getGesturesStore().getGesture(gestureKey));
        }

        for (Gesture gesture : gestures) {
            // The action is read on every build from the gesture's stored action key, so after
            // HomeFragment saves a new action and the list rebuilds, this summary shows the new
            // action's title.
            Action action = fragment.getActionStore().getAction(fragment.getGesturesStore().getActionKey(gesture.getKey()));
            context = controller.getContext();
            PreferenceModel.Builder gesturePreference = new PreferenceModel.Builder(context);
            gesturePreference.key(gesture.getKey());
            // The summary is pref_summary_gesture formatted with the gesture description as first
            // argument and the action title as second.
            gesturePreference.summary(fragment.getString(R.string.pref_summary_gesture,
                    gesture.getDescription(), action.getTitle()));
            gesturePreference.title(gesture.getTitle());
            // ActionPickerProvider builds the destination only when clicked, reading the stored
            // action key at that time.
            fragment.navigateOnClickLazily(gesturePreference, new ActionPickerProvider(gesture, action, this, controller));
            gesturePreference.build().addTo(epoxyController);
        }

        context = controller.getContext();
        CategoryPreferenceModel.Builder navBarCategory = new CategoryPreferenceModel.Builder(context);
        navBarCategory.key("pref_category_nav_bar");
        PreferenceExt.titleRes(navBarCategory, R.string.pref_category_nav_bar);
        navBarCategory.buildCategory().addTo(epoxyController);
        context = controller.getContext();
        BooleanPreferenceModel.Builder hideNavBar = new BooleanPreferenceModel.Builder(context);
        // Key of the nav bar hiding switch; HomeFragment resets the same preference through
        // getHideNavBar when the hiding app is missing.
        hideNavBar.key("hide_nav_bar_");
        PreferenceExt.summaryRes(hideNavBar, R.string.pref_summary_hide_nav_bar);
        PreferenceExt.titleRes(hideNavBar, R.string.pref_title_hide_nav_bar);
        // Turning this on is refused by HideNavBarChangeListener until the hiding app is
        // installed.
        PreferenceExt.onChange(hideNavBar, new HideNavBarChangeListener(this));
        hideNavBar.buildBoolean().addTo(epoxyController);
        Context fragmentContext = fragment.requireContext();
        // getLaunchIntentForPackage returns null when that package is absent or has no launch
        // activity.
        Intent launchIntent = fragmentContext.getPackageManager()
                .getLaunchIntentForPackage("com.rallazo.hidenavbar");
        context = controller.getContext();
        PreferenceModel.Builder hideNavBarSettings = new PreferenceModel.Builder(context);
        hideNavBarSettings.key("hide_nav_bar_settings");
        PreferenceExt.summaryRes(hideNavBarSettings, R.string.pref_summary_hide_nav_bar_settings);
        PreferenceExt.titleRes(hideNavBarSettings, R.string.pref_title_hide_nav_bar_settings);
        // With no launch intent the settings entry is disabled and receives an empty Intent, so
        // clickIntent is never handed null.
        hideNavBarSettings.enabled(launchIntent != null);
        PreferenceExt.clickIntent(hideNavBarSettings, launchIntent == null ? new Intent() : launchIntent);
        hideNavBarSettings.build().addTo(epoxyController);
        context = controller.getContext();
        CategoryPreferenceModel.Builder broadcastsCategory = new CategoryPreferenceModel.Builder(context);
        broadcastsCategory.key("category_broadcasts");
        PreferenceExt.titleRes(broadcastsCategory, R.string.pref_category_broadcasts);
        broadcastsCategory.buildCategory().addTo(epoxyController);
        context = controller.getContext();
        PreferenceModel.Builder turnGesturesOn = new PreferenceModel.Builder(context);
        turnGesturesOn.key("broadcast_turn_gestures_on");
        PreferenceExt.summaryRes(turnGesturesOn, R.string.pref_summary_broadcast_turn_gestures_on);
        // Broadcast entries show the action string itself as their title and copy that same string
        // on click, so what is shown is what gets copied.
        turnGesturesOn.title("com.rallazo.oneplusgestures.TURN_GESTURES_ON");
        // The static helper on HomeFragment attaches the clipboard copy and toast to this entry.
        HomeFragment.setCopyOnClick(fragment, turnGesturesOn, "com.rallazo.oneplusgestures.TURN_GESTURES_ON");
        turnGesturesOn.build().addTo(epoxyController);
        context = controller.getContext();
        PreferenceModel.Builder turnGesturesOff = new PreferenceModel.Builder(context);
        turnGesturesOff.key("broadcast_turn_gestures_off");
        PreferenceExt.summaryRes(turnGesturesOff, R.string.pref_summary_broadcast_turn_gestures_off);
        // Same pattern as above for the turn-off action string.
        turnGesturesOff.title("com.rallazo.oneplusgestures.TURN_GESTURES_OFF");
        HomeFragment.setCopyOnClick(fragment, turnGesturesOff, "com.rallazo.oneplusgestures.TURN_GESTURES_OFF");
        turnGesturesOff.build().addTo(epoxyController);
        context = controller.getContext();
        PreferenceModel.Builder toggleGestures = new PreferenceModel.Builder(context);
        toggleGestures.key("broadcast_toggle_gestures");
        PreferenceExt.summaryRes(toggleGestures, R.string.pref_summary_broadcast_toggle_gestures);
        // Same pattern for the toggle action string.
        toggleGestures.title("com.rallazo.oneplusgestures.TOGGLE_GESTURES");
        HomeFragment.setCopyOnClick(fragment, toggleGestures, "com.rallazo.oneplusgestures.TOGGLE_GESTURES");
        toggleGestures.build().addTo(epoxyController);
        context = controller.getContext();
        PreferenceModel.Builder gesturesStateChanged = new PreferenceModel.Builder(context);
        gesturesStateChanged.key("broadcast_gestures_state_changed");
        PreferenceExt.summaryRes(gesturesStateChanged, R.string.pref_summary_broadcast_gestures_state_changed);
        // Same pattern for the state-changed action string; only the copy behaviour is attached,
        // nothing here sends or receives it.
        gesturesStateChanged.title("com.rallazo.oneplusgestures.GESTURES_STATE_CHANGED");
        HomeFragment.setCopyOnClick(fragment, gesturesStateChanged, "com.rallazo.oneplusgestures.GESTURES_STATE_CHANGED");
        gesturesStateChanged.build().addTo(epoxyController);
        context = controller.getContext();
        CategoryPreferenceModel.Builder miscCategory = new CategoryPreferenceModel.Builder(context);
        miscCategory.key("category_misc");
        PreferenceExt.titleRes(miscCategory, R.string.pref_category_misc);
        miscCategory.buildCategory().addTo(epoxyController);
        context = controller.getContext();
        BooleanPreferenceModel.Builder showForegroundNotification = new BooleanPreferenceModel.Builder(context);
        showForegroundNotification.key("show_foreground_notification");
        // The foreground notification defaults to on.
        showForegroundNotification.defaultValue(true);
        PreferenceExt.summaryRes(showForegroundNotification, R.string.pref_summary_show_foreground_notification);
        PreferenceExt.titleRes(showForegroundNotification, R.string.pref_title_show_foreground_notification);
        showForegroundNotification.buildBoolean().addTo(epoxyController);
        context = controller.getContext();
        PreferenceModel.Builder mediaApp = new PreferenceModel.Builder(context);
        mediaApp.key("media_app");
        PreferenceExt.summaryRes(mediaApp, R.string.pref_summary_media_app);
        PreferenceExt.titleRes(mediaApp, R.string.pref_title_media_app);
        // Opens the app picker, whose result arrives on channel 2; HomeFragment stores its package
        // name as the media app.
        fragment.navigateOnClick(mediaApp, new AppPickerDestination(null, 2));
        mediaApp.build().addTo(epoxyController);
        context = controller.getContext();
        CategoryPreferenceModel.Builder aboutCategory = new CategoryPreferenceModel.Builder(context);
        aboutCategory.key("pref_category_about");
        PreferenceExt.titleRes(aboutCategory, R.string.pref_category_about);
        aboutCategory.buildCategory().addTo(epoxyController);
        context = controller.getContext();
        PreferenceModel.Builder rate = new PreferenceModel.Builder(context);
        rate.key("about_rate");
        PreferenceExt.summaryRes(rate, R.string.pref_summary_rate);
        PreferenceExt.titleRes(rate, R.string.pref_title_rate);
        // Opens the app's store listing in a browser or store app on click.
        PreferenceExt.clickUrl(rate, "https://play.google.com/store/apps/details?id=com.rallazo.oneplusgestures");
        rate.build().addTo(epoxyController);
        context = controller.getContext();
        PreferenceModel.Builder donate = new PreferenceModel.Builder(context);
        donate.key("about_donate");
        PreferenceExt.summaryRes(donate, R.string.pref_summary_donate);
        PreferenceExt.titleRes(donate, R.string.pref_title_donate);
        // DonationsProvider creates the destination only on click, since it needs the fragment's
        // context then.
        fragment.navigateOnClickLazily(donate, new DonationsProvider(this));
        donate.build().addTo(epoxyController);
        context = controller.getContext();
        PreferenceModel.Builder joinCommunity = new PreferenceModel.Builder(context);
        joinCommunity.key("about_join_community");
        PreferenceExt.summaryRes(joinCommunity, R.string.pref_summary_join_community);
        PreferenceExt.titleRes(joinCommunity, R.string.pref_title_join_community);
        // Opens the community page on click.
        PreferenceExt.clickUrl(joinCommunity, "https://plus.google.com/communities/000000000000000000000");
        joinCommunity.build().addTo(epoxyController);
        context = controller.getContext();
        PreferenceModel.Builder moreApps = new PreferenceModel.Builder(context);
        moreApps.key("about_more_apps");
        PreferenceExt.summaryRes(moreApps, R.string.pref_summary_more_apps);
        PreferenceExt.titleRes(moreApps, R.string.pref_title_more_apps);
        PreferenceExt.titleRes(moreApps, R.string.pref_title_more_apps);
        // Opens the developer's store page on click.
        PreferenceExt.clickUrl(moreApps, "https://play.google.com/store/apps/developer?id=Sample+Developer");
        moreApps.build().addTo(epoxyController);
    }

    /**
     * Keeps the fragment so this builder and the companion listeners can reach its stores, prefs,
     * router and permission helper.
     */
    PreferencesBuilder(HomeFragment fragment) {
        super(1);
        this.fragment = fragment;
    }
}
