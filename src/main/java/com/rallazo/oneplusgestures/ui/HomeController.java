/*
 * Builds the app's main settings screen as an ordered list of preference rows and connects each
 * row to stored settings, permission checks and other screens. buildModels describes every row,
 * grouped under category headers, and adds some rows only on certain platform checks. Rows that
 * need a grant (gestures, nav bar hiding) refuse the change and open a grant screen under a
 * request code. onViewCreated listens for results on the codes 100 to 103 and writes the matching
 * setting when a result arrives. onCreate and onAttach keep stored flags in line with the current
 * grants, and they read prefs and permissionHelper directly, so both fields must be assigned
 * before onCreate runs.
 */
package com.rallazo.oneplusgestures.ui;

import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.airbnb.epoxy.EpoxyController;
import com.rallazo.director.scopes.ControllerScopes;
import com.rallazo.epoxyktx.EpoxyKtx;
import com.rallazo.epoxyprefs.CategoryPreference;
import com.rallazo.epoxyprefs.CheckboxPreference;
import com.rallazo.epoxyprefs.ListPreference;
import com.rallazo.epoxyprefs.ListPreferenceBuilderExt;
import com.rallazo.epoxyprefs.Preference;
import com.rallazo.epoxyprefs.PreferenceBuilderExt;
import com.rallazo.epoxyprefs.SeekBarPreference;
import com.rallazo.epoxyprefs.SingleItemListPreference;
import com.rallazo.epoxyprefs.SwitchPreference;
import com.rallazo.essentials.app.AppInfo;
import com.rallazo.essentials.app.AppPickerKey;
import com.rallazo.essentials.hidenavbar.NavBarSettingsKey;
import com.rallazo.essentials.picker.ColorPickerKey;
import com.rallazo.essentials.securesettings.SecureSettingsKey;
import com.rallazo.essentials.securesettings.SecureSettingsUtil;
import com.rallazo.essentials.ui.prefs.PrefsController;
import com.rallazo.essentials.ui.traveler.TravelerNavOptions;
import com.rallazo.essentials.util.SeekBarPreferenceExt;
import com.rallazo.essentials.util.UnitValueTextProvider;
import com.rallazo.essentials.util.ext.AnyExt;
import com.rallazo.essentials.util.ext.RxExt;
import com.rallazo.essentials.util.ext.SdkExt;
import com.rallazo.essentials.util.ext.ToastExt;
import com.rallazo.essentials.util.ext.TravelerExt;
import com.rallazo.kprefs.Pref;
import com.rallazo.oneplusgestures.R;
import com.rallazo.oneplusgestures.data.ClickSound;
import com.rallazo.oneplusgestures.data.HapticFeedbackMode;
import com.rallazo.oneplusgestures.data.LandscapeOrientation;
import com.rallazo.oneplusgestures.data.Permission;
import com.rallazo.oneplusgestures.data.settings;
import com.rallazo.oneplusgestures.util.XposedUtil;
import com.rallazo.oneplusgestures.util.permission.PermissionHelper;
import com.rallazo.scopes.rx.DisposableExt;
import com.rallazo.traveler.Router;
import com.rallazo.traveler.RouterExt;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;

import java.util.HashMap;
import java.util.Set;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Overrides the PrefsController hooks to supply the title, turn off the back button and provide
 * the row list. State shared between hooks lives in the prefs object; the only state held here is
 * the view cache.
 */
public final class HomeController extends PrefsController {
	@Deprecated
	public static final HomeController.Companion companion = new Companion();

	/**
	 * Used only by setCopyClickListener, so it must be assigned before any broadcast row is
	 * clicked.
	 */
	public ClipboardManager clipboardManager;

	/**
	 * Answers hasPermissions() for the gesture switch, onCreate and onAttach.
	 */
	public PermissionHelper permissionHelper;
	/**
	 * Backing store for the flags this screen writes directly: gestures enabled, hide nav bar,
	 * media app, activation area colour and open-permissions-on-start.
	 */
	public settings prefs;
	/**
	 * Map from view id to the view found under the container view; created on first lookup and
	 * emptied by clearFindViewByIdCache.
	 */
	private HashMap viewCache;

	public static final HomeController.Companion getCompanion() {
		return companion;
	}

	// Copies the given text to the clipboard when the preference is clicked
	private final void setCopyClickListener(Preference.Builder builder, final String text) {
		// The handler returns true after copying and showing a toast. The four broadcast rows
		// share it, so each copies exactly the action string it was given.
		builder.onClick((Function1) new Function1<Preference, Boolean>() {
			@Override
			public Boolean invoke(Preference it) {
				HomeController.this.getClipboardManager().setText((CharSequence) text);
				ToastExt.toast(HomeController.this, R.string.msg_copied_to_clipboard);
				return true;
			}
		});
	}

	public final ClipboardManager getClipboardManager() {
		return this.clipboardManager;
	}

	public final PermissionHelper getPermissionHelper() {
		return this.permissionHelper;
	}

	public final settings getPrefs() {
		return this.prefs;
	}

	@Override
	protected int getTitleRes() {
		return R.string.app_name;
	}

	/**
	 * Returns the view with the given id under the container view. The first call does the lookup
	 * and later calls read the result from viewCache.
	 */
	@Override
	public View findCachedViewById(int id) {
		// The map is created lazily, which is why clearFindViewByIdCache checks for null before
		// clearing.
		if (this.viewCache == null) {
			this.viewCache = new HashMap();
		}

		View view = (View) this.viewCache.get(Integer.valueOf(id));
		if (view == null) {
			View containerView = this.getContainerView();
			// With no container view nothing is cached and null is returned, so a later call made
			// once the view exists still performs the lookup.
			if (containerView == null) {
				return null;
			}
			view = containerView.findViewById(id);
			// A null lookup result is stored as well. Because get then yields null, the next call
			// repeats the lookup rather than treating it as a hit.
			this.viewCache.put(Integer.valueOf(id), view);
		}

		return view;
	}

	@Override
	public void clearFindViewByIdCache() {
		HashMap cache = this.viewCache;
		if (cache != null) {
			cache.clear();
		}
	}

	@Override
	protected boolean hasBackButton() {
		return false;
	}

	@Override
	protected EpoxyController buildModels() {
		return EpoxyKtx.epoxyController$default(false, false, (Function1) new Function1<EpoxyController, Unit>() {
			@Override
			public Unit invoke(EpoxyController epoxyController) {
				HomeController.this.switchPreference(epoxyController, (Function1) new Function1<SwitchPreference.Builder, Unit>() {
					@Override
					public Unit invoke(SwitchPreference.Builder builder) {
						builder.key("gestures_enabled");
						Preference.Builder prefBuilder = (Preference.Builder) builder;
						PreferenceBuilderExt.summaryRes(prefBuilder, R.string.pref_summary_gestures_enabled);
						PreferenceBuilderExt.titleRes(prefBuilder, R.string.pref_title_gestures_enabled);
						// Change veto: turning the switch on without all permissions returns
						// false, so the change is not accepted, and opens the permission screen.
						// When that screen reports true, the subscriber in onViewCreated sets the
						// flag. Turning the switch off, or on while permissions are held, returns
						// true.
						prefBuilder.onChange((Function2) new Function2<Preference, Object, Boolean>() {
							@Override
							public Boolean invoke(Preference preference, Object newValue) {
								boolean result;
								// Gestures can only be enabled once all permissions are granted
								if ((Boolean) newValue && !HomeController.this.getPermissionHelper().hasPermissions()) {
									Router router = HomeController.this.getTravelerRouter();
									Set<Permission> permissions = Permission.Companion.all();
									// Request code 100 must match the results subscription for 100
									// in onViewCreated. The set requested is every Permission, not
									// only the missing ones.
									RouterExt.navigate$default(router, new PermissionRoute(permissions, false, 100, 2, null), null, 2, null);
									result = false;
								} else {
									result = true;
								}
								return result;
							}
						});
						return Unit.INSTANCE;
					}
				});
				HomeController.this.categoryPreference(epoxyController, (Function1) new Function1<CategoryPreference.Builder, Unit>() {
					@Override
					public Unit invoke(CategoryPreference.Builder builder) {
						builder.key("pref_category_nav_bar");
						PreferenceBuilderExt.titleRes((Preference.Builder) builder, R.string.pref_category_nav_bar);
						return Unit.INSTANCE;
					}
				});
				HomeController.this.checkboxPreference(epoxyController, (Function1) new Function1<CheckboxPreference.Builder, Unit>() {
					@Override
					public Unit invoke(CheckboxPreference.Builder builder) {
						builder.key("hide_nav_bar__");
						Preference.Builder prefBuilder = (Preference.Builder) builder;
						PreferenceBuilderExt.summaryRes(prefBuilder, R.string.pref_summary_hide_nav_bar);
						PreferenceBuilderExt.titleRes(prefBuilder, R.string.pref_title_hide_nav_bar);
						// Same veto pattern as the gesture switch. Enabling without
						// secure-settings write access returns false and opens SecureSettingsKey
						// with code 101, whose true result later sets hideNavBar. Disabling always
						// returns true.
						prefBuilder.onChange((Function2) new Function2<Preference, Object, Boolean>() {
							@Override
							public Boolean invoke(Preference preference, Object newValue) {
								boolean enabled = (Boolean) newValue;
								boolean result = true;
								// Hiding the nav bar needs the secure settings permission
								if (enabled
										&& !SecureSettingsUtil.canWriteSecureSettings((Context) HomeController.this.getActivity())) {
									Router router = HomeController.this.getTravelerRouter();
									RouterExt.navigate$default(router, new SecureSettingsKey(101), null, 2, null);
									result = false;
								}
								return result;
							}
						});
						return Unit.INSTANCE;
					}
				});
				HomeController.this.preference(epoxyController, (Function1) new Function1<Preference.Builder, Unit>() {
					@Override
					public Unit invoke(Preference.Builder builder) {
						builder.key("hide_nav_bar_settings");
						PreferenceBuilderExt.summaryRes(builder, R.string.pref_summary_hide_nav_bar_settings);
						PreferenceBuilderExt.titleRes(builder, R.string.pref_title_hide_nav_bar_settings);
						// The row is active only while the hide_nav_bar__ checkbox is true, and
						// the key string must match that checkbox key exactly, trailing
						// underscores included.
						PreferenceBuilderExt.dependency$default(builder, "hide_nav_bar__", Boolean.valueOf(true), null, 4, null);
						builder.onClick((Function1) new Function1<Preference, Boolean>() {
							@Override
							public Boolean invoke(Preference it) {
								// Opens the nav bar settings screen with a horizontal transition
								// and returns true to mark the click as handled.
								RouterExt.navigate(HomeController.this.getTravelerRouter(),
										new NavBarSettingsKey(false, false),
										TravelerNavOptions.horizontal$default(TravelerNavOptions.navOptions(), 0L,
										false, 3, null));
								return true;
							}
						});
						return Unit.INSTANCE;
					}
				});
				HomeController.this.categoryPreference(epoxyController, (Function1) new Function1<CategoryPreference.Builder, Unit>() {
					@Override
					public Unit invoke(CategoryPreference.Builder builder) {
						builder.key("category_activation_area");
						PreferenceBuilderExt.titleRes((Preference.Builder) builder, R.string.pref_category_activation_area);
						return Unit.INSTANCE;
					}
				});
				HomeController.this.seekBarPreference(epoxyController, (Function1) new Function1<SeekBarPreference.Builder, Unit>() {
					@Override
					public Unit invoke(SeekBarPreference.Builder builder) {
						// Height in pixels from 0 to 200, default 60. No increment is set, unlike
						// the swipe distance rows.
						builder.key("activation_area_height");
						builder.defaultValue(Integer.valueOf(60));
						Preference.Builder prefBuilder = (Preference.Builder) builder;
						PreferenceBuilderExt.summaryRes(prefBuilder, R.string.pref_summary_activation_area_height);
						PreferenceBuilderExt.titleRes(prefBuilder, R.string.pref_title_activation_area_height);
						SeekBarPreferenceExt.unitValueTextProvider(builder, UnitValueTextProvider.UnitType.PX);
						builder.max(200);
						builder.min(0);
						return Unit.INSTANCE;
					}
				});
				HomeController.this.checkboxPreference(epoxyController, (Function1) new Function1<CheckboxPreference.Builder, Unit>() {
					@Override
					public Unit invoke(CheckboxPreference.Builder builder) {
						builder.key("activation_area_visible");
						// Defaults to true, and the colour row below depends on this key being
						// true.
						builder.defaultValue(Boolean.valueOf(true));
						Preference.Builder prefBuilder = (Preference.Builder) builder;
						PreferenceBuilderExt.summaryRes(prefBuilder, R.string.pref_summary_activation_area_visible);
						PreferenceBuilderExt.titleRes(prefBuilder, R.string.pref_title_activation_area_visible);
						return Unit.INSTANCE;
					}
				});
				HomeController.this.preference(epoxyController, (Function1) new Function1<Preference.Builder, Unit>() {
					@Override
					public Unit invoke(Preference.Builder builder) {
						builder.key("activation_area_color");
						// Depends on activation_area_visible being true, so while the area is
						// hidden the colour row is inactive.
						PreferenceBuilderExt.dependency$default(builder, "activation_area_visible", Boolean.valueOf(true), null, 4, null);
						PreferenceBuilderExt.summaryRes(builder, R.string.pref_summary_activation_area_color);
						PreferenceBuilderExt.titleRes(builder, R.string.pref_title_activation_area_color);
						// The picker key is built at click time, so the picker opens on the colour
						// stored at that moment. Request code 103 pairs with the subscriber in
						// onViewCreated that saves the picked colour.
						TravelerExt.navigateOnClick(builder, HomeController.this.getTravelerRouter(), (Function0) new Function0<ColorPickerKey>() {
							@Override
							public ColorPickerKey invoke() {
								// The pref yields a Number, and intValue() turns it into the int
								// the picker key takes.
								int color = ((Number) HomeController.this.getPrefs().getActivationAreaColor().get()).intValue();
								return new ColorPickerKey(0, color, true, true, 103, 1, null);
							}
						});
						return Unit.INSTANCE;
					}
				});
				HomeController.this.singleItemListPreference(epoxyController, (Function1) new Function1<SingleItemListPreference.Builder, Unit>() {
					@Override
					public Unit invoke(SingleItemListPreference.Builder builder) {
						builder.key("landscape_orientation");
						builder.defaultValue((Object) LandscapeOrientation.NAV_BAR.getValue());
						ListPreference.Builder listBuilder = (ListPreference.Builder) builder;
						// Entries and entry values are paired by index, so the nth label stands
						// for the nth stored value. Both arrays must keep the same length and
						// order, and the values array must hold the default value set above.
						ListPreferenceBuilderExt.entries(listBuilder, R.array.entries_landscape_orientation);
						ListPreferenceBuilderExt.entryValues(listBuilder, R.array.values_landscape_orientation);
						Preference.Builder prefBuilder = (Preference.Builder) builder;
						PreferenceBuilderExt.summaryRes(prefBuilder, R.string.pref_summary_landscape_orientation);
						PreferenceBuilderExt.titleRes(prefBuilder, R.string.pref_title_landscape_orientation);
						return Unit.INSTANCE;
					}
				});
				HomeController.this.checkboxPreference(epoxyController, (Function1) new Function1<CheckboxPreference.Builder, Unit>() {
					@Override
					public Unit invoke(CheckboxPreference.Builder builder) {
						builder.key("show_above_keyboard");
						Preference.Builder prefBuilder = (Preference.Builder) builder;
						PreferenceBuilderExt.summaryRes(prefBuilder, R.string.pref_summary_show_above_keyboard);
						PreferenceBuilderExt.titleRes(prefBuilder, R.string.pref_title_show_above_keyboard);
						return Unit.INSTANCE;
					}
				});
				// The lock screen row is added when SdkExt.isOreo() is false or XposedUtil reports
				// running. Otherwise the row is left out of the list entirely rather than
				// disabled.
				if (!SdkExt.isOreo() || XposedUtil.INSTANCE.isXposedRunning()) {
					HomeController.this.checkboxPreference(epoxyController, (Function1) new Function1<CheckboxPreference.Builder, Unit>() {
						@Override
						public Unit invoke(CheckboxPreference.Builder builder) {
							builder.key("show_on_lock_screen");
							Preference.Builder prefBuilder = (Preference.Builder) builder;
							PreferenceBuilderExt.summaryRes(prefBuilder, R.string.pref_summary_show_on_lock_screen);
							PreferenceBuilderExt.titleRes(prefBuilder, R.string.pref_title_show_on_lock_screen);
							return Unit.INSTANCE;
						}
					});
				}

				HomeController.this.categoryPreference(epoxyController, (Function1) new Function1<CategoryPreference.Builder, Unit>() {
					@Override
					public Unit invoke(CategoryPreference.Builder builder) {
						builder.key("category_behavior");
						PreferenceBuilderExt.titleRes((Preference.Builder) builder, R.string.pref_category_behavior);
						return Unit.INSTANCE;
					}
				});
				HomeController.this.seekBarPreference(epoxyController, (Function1) new Function1<SeekBarPreference.Builder, Unit>() {
					@Override
					public Unit invoke(SeekBarPreference.Builder builder) {
						// Distance in pixels from 50 to 500 in steps of 10, default 100. For
						// example, the default sits (100 - 50) / 10 = 5 steps above the minimum.
						builder.key("horizontal_swipe_distance");
						builder.defaultValue(Integer.valueOf(100));
						Preference.Builder prefBuilder = (Preference.Builder) builder;
						PreferenceBuilderExt.summaryRes(prefBuilder, R.string.pref_summary_horizontal_swipe_distance);
						PreferenceBuilderExt.titleRes(prefBuilder, R.string.pref_title_horizontal_swipe_distance);
						SeekBarPreferenceExt.unitValueTextProvider(builder, UnitValueTextProvider.UnitType.PX);
						builder.max(500);
						builder.min(50);
						builder.increment(10);
						return Unit.INSTANCE;
					}
				});
				HomeController.this.seekBarPreference(epoxyController, (Function1) new Function1<SeekBarPreference.Builder, Unit>() {
					@Override
					public Unit invoke(SeekBarPreference.Builder builder) {
						builder.key("vertical_swipe_distance");
						// The default of 50 equals the minimum, so the slider starts at its lowest
						// position, zero steps in.
						builder.defaultValue(Integer.valueOf(50));
						Preference.Builder prefBuilder = (Preference.Builder) builder;
						PreferenceBuilderExt.summaryRes(prefBuilder, R.string.pref_summary_vertical_swipe_distance);
						PreferenceBuilderExt.titleRes(prefBuilder, R.string.pref_title_vertical_swipe_distance);
						SeekBarPreferenceExt.unitValueTextProvider(builder, UnitValueTextProvider.UnitType.PX);
						builder.max(500);
						builder.min(50);
						builder.increment(10);
						return Unit.INSTANCE;
					}
				});
				HomeController.this.seekBarPreference(epoxyController, (Function1) new Function1<SeekBarPreference.Builder, Unit>() {
					@Override
					public Unit invoke(SeekBarPreference.Builder builder) {
						builder.key("double_tap_time");
						// Window in milliseconds from 200 to 500 in steps of 50, default 300. That
						// gives (500 - 200) / 50 = 6 steps in all, with the default two steps in.
						builder.defaultValue(Integer.valueOf(300));
						Preference.Builder prefBuilder = (Preference.Builder) builder;
						PreferenceBuilderExt.summaryRes(prefBuilder, R.string.pref_summary_double_tap_time);
						PreferenceBuilderExt.titleRes(prefBuilder, R.string.pref_title_double_tap_time);
						SeekBarPreferenceExt.unitValueTextProvider(builder, UnitValueTextProvider.UnitType.MILLIS);
						builder.max(500);
						builder.min(200);
						builder.increment(50);
						return Unit.INSTANCE;
					}
				});
				HomeController.this.seekBarPreference(epoxyController, (Function1) new Function1<SeekBarPreference.Builder, Unit>() {
					@Override
					public Unit invoke(SeekBarPreference.Builder builder) {
						builder.key("hold_time");
						// Hold time in milliseconds from 150 to 1500 in steps of 50, default 350.
						// That is (350 - 150) / 50 = 4 steps above the minimum out of (1500 - 150)
						// / 50 = 27.
						builder.defaultValue(Integer.valueOf(350));
						Preference.Builder prefBuilder = (Preference.Builder) builder;
						PreferenceBuilderExt.summaryRes(prefBuilder, R.string.pref_summary_hold_time);
						PreferenceBuilderExt.titleRes(prefBuilder, R.string.pref_title_hold_time);
						SeekBarPreferenceExt.unitValueTextProvider(builder, UnitValueTextProvider.UnitType.MILLIS);
						builder.max(1500);
						builder.min(150);
						builder.increment(50);
						return Unit.INSTANCE;
					}
				});
				HomeController.this.singleItemListPreference(epoxyController, (Function1) new Function1<SingleItemListPreference.Builder, Unit>() {
					@Override
					public Unit invoke(SingleItemListPreference.Builder builder) {
						builder.key("haptic_feedback");
						// The default comes from HapticFeedbackMode.USE_SYSTEM's stored value, so
						// it must appear in values_haptic_feedback.
						builder.defaultValue((Object) HapticFeedbackMode.USE_SYSTEM.getValue());
						ListPreference.Builder listBuilder = (ListPreference.Builder) builder;
						ListPreferenceBuilderExt.entries(listBuilder, R.array.entries_haptic_feedback);
						ListPreferenceBuilderExt.entryValues(listBuilder, R.array.values_haptic_feedback);
						Preference.Builder prefBuilder = (Preference.Builder) builder;
						PreferenceBuilderExt.summaryRes(prefBuilder, R.string.pref_summary_haptic_feedback);
						PreferenceBuilderExt.titleRes(prefBuilder, R.string.pref_title_haptic_feedback);
						return Unit.INSTANCE;
					}
				});
				HomeController.this.seekBarPreference(epoxyController, (Function1) new Function1<SeekBarPreference.Builder, Unit>() {
					@Override
					public Unit invoke(SeekBarPreference.Builder builder) {
						builder.key("haptic_feedback_time");
						// Duration in milliseconds from 1 to 100, default 40, with no explicit
						// increment.
						builder.defaultValue(Integer.valueOf(40));
						Preference.Builder prefBuilder = (Preference.Builder) builder;
						PreferenceBuilderExt.summaryRes(prefBuilder, R.string.pref_summary_haptic_feedback_time);
						PreferenceBuilderExt.titleRes(prefBuilder, R.string.pref_title_haptic_feedback_time);
						SeekBarPreferenceExt.unitValueTextProvider(builder, UnitValueTextProvider.UnitType.MILLIS);
						builder.max(100);
						builder.min(1);
						return Unit.INSTANCE;
					}
				});
				// The strength row is added only when SdkExt.isOreo() is true. Otherwise the
				// stored strength keeps whatever value it had, and no row is shown to change it.
				if (SdkExt.isOreo()) {
					HomeController.this.seekBarPreference(epoxyController, (Function1) new Function1<SeekBarPreference.Builder, Unit>() {
						@Override
						public Unit invoke(SeekBarPreference.Builder builder) {
							builder.key("haptic_feedback_strength");
							builder.defaultValue(Integer.valueOf(20));
							Preference.Builder prefBuilder = (Preference.Builder) builder;
							PreferenceBuilderExt.summaryRes(prefBuilder, R.string.pref_summary_haptic_feedback_strength);
							PreferenceBuilderExt.titleRes(prefBuilder, R.string.pref_title_haptic_feedback_strength);
							SeekBarPreferenceExt.unitValueTextProvider(builder, UnitValueTextProvider.UnitType.PERCENTAGE);
							builder.max(100);
							builder.min(1);
							return Unit.INSTANCE;
						}
					});
				}

				HomeController.this.singleItemListPreference(epoxyController, (Function1) new Function1<SingleItemListPreference.Builder, Unit>() {
					@Override
					public Unit invoke(SingleItemListPreference.Builder builder) {
						builder.key("click_sound");
						// The default is ClickSound.OFF's stored value, which must be one of
						// values_click_sound.
						builder.defaultValue((Object) ClickSound.OFF.getValue());
						ListPreference.Builder listBuilder = (ListPreference.Builder) builder;
						ListPreferenceBuilderExt.entries(listBuilder, R.array.entries_click_sound);
						ListPreferenceBuilderExt.entryValues(listBuilder, R.array.values_click_sound);
						Preference.Builder prefBuilder = (Preference.Builder) builder;
						PreferenceBuilderExt.summaryRes(prefBuilder, R.string.pref_summary_click_sound);
						PreferenceBuilderExt.titleRes(prefBuilder, R.string.pref_title_click_sound);
						return Unit.INSTANCE;
					}
				});
				HomeController.this.checkboxPreference(epoxyController, (Function1) new Function1<CheckboxPreference.Builder, Unit>() {
					@Override
					public Unit invoke(CheckboxPreference.Builder builder) {
						builder.key("show_toast");
						Preference.Builder prefBuilder = (Preference.Builder) builder;
						PreferenceBuilderExt.summaryRes(prefBuilder, R.string.pref_summary_show_toast);
						PreferenceBuilderExt.titleRes(prefBuilder, R.string.pref_title_show_toast);
						return Unit.INSTANCE;
					}
				});
				HomeController.this.categoryPreference(epoxyController, (Function1) new Function1<CategoryPreference.Builder, Unit>() {
					@Override
					public Unit invoke(CategoryPreference.Builder builder) {
						builder.key("category_misc");
						PreferenceBuilderExt.titleRes((Preference.Builder) builder, R.string.pref_category_misc);
						return Unit.INSTANCE;
					}
				});
				HomeController.this.checkboxPreference(epoxyController, (Function1) new Function1<CheckboxPreference.Builder, Unit>() {
					@Override
					public Unit invoke(CheckboxPreference.Builder builder) {
						builder.key("show_foreground_notification");
						// Defaults to true, unlike the other checkboxes in this list, which set no
						// default.
						builder.defaultValue(Boolean.valueOf(true));
						Preference.Builder prefBuilder = (Preference.Builder) builder;
						PreferenceBuilderExt.summaryRes(prefBuilder, R.string.pref_summary_show_foreground_notification);
						PreferenceBuilderExt.titleRes(prefBuilder, R.string.pref_title_show_foreground_notification);
						return Unit.INSTANCE;
					}
				});
				HomeController.this.preference(epoxyController, (Function1) new Function1<Preference.Builder, Unit>() {
					@Override
					public Unit invoke(Preference.Builder builder) {
						builder.key("media_app");
						PreferenceBuilderExt.summaryRes(builder, R.string.pref_summary_media_app);
						PreferenceBuilderExt.titleRes(builder, R.string.pref_title_media_app);
						// Opens the app picker with request code 102. The matching subscriber in
						// onViewCreated saves the chosen package name, so this row itself writes
						// nothing.
						TravelerExt.navigateOnClick(builder, HomeController.this.getTravelerRouter(), (Function0) new Function0<AppPickerKey>() {
							@Override
							public AppPickerKey invoke() {
								return new AppPickerKey(null, false, 102, 3, null);
							}
						});
						return Unit.INSTANCE;
					}
				});
				HomeController.this.categoryPreference(epoxyController, (Function1) new Function1<CategoryPreference.Builder, Unit>() {
					@Override
					public Unit invoke(CategoryPreference.Builder builder) {
						builder.key("category_broadcasts");
						PreferenceBuilderExt.titleRes((Preference.Builder) builder, R.string.pref_category_broadcasts);
						return Unit.INSTANCE;
					}
				});
				HomeController.this.preference(epoxyController, (Function1) new Function1<Preference.Builder, Unit>() {
					@Override
					public Unit invoke(Preference.Builder builder) {
						builder.key("broadcast_turn_gestures_on");
						PreferenceBuilderExt.summaryRes(builder, R.string.pref_summary_broadcast_turn_gestures_on);
						// The literal action string is set as the summary and copied on click. The
						// two literals must stay identical so the copied text matches what the row
						// shows.
						builder.summary("com.rallazo.oneplusgestures.TURN_GESTURES_ON");
						HomeController.this.setCopyClickListener(builder, "com.rallazo.oneplusgestures.TURN_GESTURES_ON");
						return Unit.INSTANCE;
					}
				});
				HomeController.this.preference(epoxyController, (Function1) new Function1<Preference.Builder, Unit>() {
					@Override
					public Unit invoke(Preference.Builder builder) {
						builder.key("broadcast_turn_gestures_off");
						PreferenceBuilderExt.summaryRes(builder, R.string.pref_summary_broadcast_turn_gestures_off);
						// Same pattern as the turn-on row, using the turn-off action string.
						builder.summary("com.rallazo.oneplusgestures.TURN_GESTURES_OFF");
						HomeController.this.setCopyClickListener(builder, "com.rallazo.oneplusgestures.TURN_GESTURES_OFF");
						return Unit.INSTANCE;
					}
				});
				HomeController.this.preference(epoxyController, (Function1) new Function1<Preference.Builder, Unit>() {
					@Override
					public Unit invoke(Preference.Builder builder) {
						builder.key("broadcast_toggle_gestures");
						PreferenceBuilderExt.summaryRes(builder, R.string.pref_summary_broadcast_toggle_gestures);
						// Same pattern, using the toggle action string.
						builder.summary("com.rallazo.oneplusgestures.TOGGLE_GESTURES");
						HomeController.this.setCopyClickListener(builder, "com.rallazo.oneplusgestures.TOGGLE_GESTURES");
						return Unit.INSTANCE;
					}
				});
				HomeController.this.preference(epoxyController, (Function1) new Function1<Preference.Builder, Unit>() {
					@Override
					public Unit invoke(Preference.Builder builder) {
						builder.key("broadcast_gestures_state_changed");
						PreferenceBuilderExt.summaryRes(builder, R.string.pref_summary_broadcast_gestures_state_changed);
						// Same pattern, using the state-changed action string.
						builder.summary("com.rallazo.oneplusgestures.GESTURES_STATE_CHANGED");
						HomeController.this.setCopyClickListener(builder, "com.rallazo.oneplusgestures.GESTURES_STATE_CHANGED");
						return Unit.INSTANCE;
					}
				});
				HomeController.this.categoryPreference(epoxyController, (Function1) new Function1<CategoryPreference.Builder, Unit>() {
					@Override
					public Unit invoke(CategoryPreference.Builder builder) {
						builder.key("pref_category_about");
						PreferenceBuilderExt.titleRes((Preference.Builder) builder, R.string.pref_category_about);
						return Unit.INSTANCE;
					}
				});
				HomeController.this.preference(epoxyController, (Function1) new Function1<Preference.Builder, Unit>() {
					@Override
					public Unit invoke(Preference.Builder builder) {
						builder.key("about_rate");
						PreferenceBuilderExt.summaryRes(builder, R.string.pref_summary_rate);
						PreferenceBuilderExt.titleRes(builder, R.string.pref_title_rate);
						// The click opens the fixed web address returned by the lambda and stores
						// nothing.
						PreferenceBuilderExt.onClickUrl(builder, (Function1) new Function1<Preference, String>() {
							@Override
							public String invoke(Preference it) {
								return "https://store.example/apps/gestures";
							}
						});
						return Unit.INSTANCE;
					}
				});
				HomeController.this.preference(epoxyController, (Function1) new Function1<Preference.Builder, Unit>() {
					@Override
					public Unit invoke(Preference.Builder builder) {
						builder.key("about_donate");
						PreferenceBuilderExt.summaryRes(builder, R.string.pref_summary_donate);
						PreferenceBuilderExt.titleRes(builder, R.string.pref_title_donate);
						builder.onClick((Function1) new Function1<Preference, Boolean>() {
							@Override
							public Boolean invoke(Preference it) {
								// Each click starts DonationHelper's flow with the current
								// activity.
								new DonationHelper(HomeController.this.getActivity()).startDonation();
								return AnyExt.andTrue(Unit.INSTANCE);
							}
						});
						return Unit.INSTANCE;
					}
				});
				HomeController.this.preference(epoxyController, (Function1) new Function1<Preference.Builder, Unit>() {
					@Override
					public Unit invoke(Preference.Builder builder) {
						builder.key("about_join_community");
						PreferenceBuilderExt.summaryRes(builder, R.string.pref_summary_join_community);
						PreferenceBuilderExt.titleRes(builder, R.string.pref_title_join_community);
						// Same pattern as the rate row: the click opens a fixed address and stores
						// nothing.
						PreferenceBuilderExt.onClickUrl(builder, (Function1) new Function1<Preference, String>() {
							@Override
							public String invoke(Preference it) {
								return "https://community.example/gestures";
							}
						});
						return Unit.INSTANCE;
					}
				});
				HomeController.this.preference(epoxyController, (Function1) new Function1<Preference.Builder, Unit>() {
					@Override
					public Unit invoke(Preference.Builder builder) {
						builder.key("about_more_apps");
						PreferenceBuilderExt.summaryRes(builder, R.string.pref_summary_more_apps);
						PreferenceBuilderExt.titleRes(builder, R.string.pref_title_more_apps);
						// Same fixed-address click pattern as the other about rows.
						PreferenceBuilderExt.onClickUrl(builder, (Function1) new Function1<Preference, String>() {
							@Override
							public String invoke(Preference it) {
								return "https://store.example/developer/sample-dev";
							}
						});
						return Unit.INSTANCE;
					}
				});
				HomeController.this.preference(epoxyController, (Function1) new Function1<Preference.Builder, Unit>() {
					@Override
					public Unit invoke(Preference.Builder builder) {
						builder.key("privacy_policy");
						PreferenceBuilderExt.summaryRes(builder, R.string.pref_summary_privacy_policy);
						PreferenceBuilderExt.titleRes(builder, R.string.pref_title_privacy_policy);
						// Same fixed-address click pattern; the lambda ignores the clicked
						// preference.
						PreferenceBuilderExt.onClickUrl(builder, (Function1) new Function1<Preference, String>() {
							@Override
							public String invoke(Preference it) {
								return "https://site.example/privacy-policy";
							}
						});
						return Unit.INSTANCE;
					}
				});
				return Unit.INSTANCE;
			}
		}, 3, null);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Before the screen is shown, stored flags are forced off when the grants they rely on are
		// missing, so a switch never shows an enabled state the current grants cannot support.
		// This method only turns flags off; turning them on happens through the result
		// subscribers.
		super.onCreate(savedInstanceState);
		if (!this.permissionHelper.hasPermissions()) {
			this.prefs.getGesturesEnabled().set(Boolean.valueOf(false));
		}

		if (!SecureSettingsUtil.canWriteSecureSettings((Context) this.getActivity())) {
			this.prefs.getHideNavBar().set(Boolean.valueOf(false));
		}
	}

	@Override
	protected void onViewCreated(View view, Bundle savedViewState) throws Throwable {
		// Subscribes to router results for the four request codes used in buildModels and
		// onAttach. Each subscription is disposed when the view is destroyed, so a recreated view
		// subscribes again instead of stacking old handlers.
		super.onViewCreated(view, savedViewState);
		((View) this.getAppBar()).setVisibility(8);

		// Permissions were granted, so gestures can be enabled now
		Disposable disposable = TravelerExt.results(this.getTravelerRouter(), 100).filter((Predicate) new Predicate<Boolean>() {
			@Override
			public boolean test(Boolean it) {
				// Only true results pass. A false result leaves gesturesEnabled as the veto left
				// it, which is off.
				return it;
			}
		}).observeOn(RxExt.mainThread()).subscribe((Consumer) new Consumer<Boolean>() {
			@Override
			public void accept(Boolean granted) {
				// Sets the flag on the main thread, whatever thread emitted the result.
				HomeController.this.getPrefs().getGesturesEnabled().set(Boolean.valueOf(true));
			}
		});
		// Tied to the destroy-view scope to match the per-view subscription made above.
		DisposableExt.disposeBy(disposable, ControllerScopes.destroyView(this));

		// Secure settings access was granted, so the nav bar can be hidden now
		disposable = TravelerExt.results(this.getTravelerRouter(), 101).filter((Predicate) new Predicate<Boolean>() {
			@Override
			public boolean test(Boolean it) {
				// Only true results pass, so refusing secure-settings access leaves hideNavBar
				// off.
				return it;
			}
		}).observeOn(RxExt.mainThread()).subscribe((Consumer) new Consumer<Boolean>() {
			@Override
			public void accept(Boolean granted) {
				HomeController.this.getPrefs().getHideNavBar().set(Boolean.valueOf(true));
			}
		});
		DisposableExt.disposeBy(disposable, ControllerScopes.destroyView(this));

		// No filter: every emitted AppInfo is stored, and only its package name is kept.
		disposable = TravelerExt.results(this.getTravelerRouter(), 102).observeOn(RxExt.mainThread()).subscribe((Consumer) new Consumer<AppInfo>() {
			@Override
			public void accept(AppInfo app) {
				HomeController.this.getPrefs().getMediaApp().set(app.getPackageName());
			}
		});
		DisposableExt.disposeBy(disposable, ControllerScopes.destroyView(this));

		// Stores the picked colour in the pref the colour row reads when it opens the picker, so
		// the next opening starts from this colour.
		disposable = TravelerExt.results(this.getTravelerRouter(), 103).observeOn(RxExt.mainThread()).subscribe((Consumer) new Consumer<Integer>() {
			@Override
			public void accept(Integer color) {
				Pref<Integer> activationAreaColor = HomeController.this.getPrefs().getActivationAreaColor();
				activationAreaColor.set(color);
			}
		});
		DisposableExt.disposeBy(disposable, ControllerScopes.destroyView(this));
	}

	@Override
	protected void onAttach(View view) {
		// If the open-permissions-on-start flag is set and permissions are missing, the flag is
		// cleared before navigating, so later attaches do not reopen the screen. If permissions
		// are already held, the flag stays set.
		super.onAttach(view);
		if ((Boolean) this.prefs.getOpenPermissionsOnStart().get()) {
			if (!this.permissionHelper.hasPermissions()) {
				this.prefs.getOpenPermissionsOnStart().set(Boolean.valueOf(false));
				// Code 100 is shared with the gesture switch, so a true result here also sets
				// gesturesEnabled through the same subscriber in onViewCreated.
				RouterExt.navigate$default(this.getTravelerRouter(), new PermissionRoute(Permission.Companion.all(), false, 100, 2, null),
						null, 2, null);
			}
		}
	}

	/**
	 * Empty holder with a private constructor. Its single instance is reachable only through the
	 * static companion field and getCompanion.
	 */
	static final class Companion {
		private Companion() {
		}
	}
}
