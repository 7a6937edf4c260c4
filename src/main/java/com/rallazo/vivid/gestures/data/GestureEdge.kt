/*
 * Describes the twelve screen zones where gestures can start, three per side, each with display
 * strings and two Gravity values that place it. Constant bodies override the open members to set
 * which gestures a zone forbids, its default gesture mapping and whether it is offered in release
 * builds; members left alone fall back to the base getters. enabledByDefault is derived from
 * defaultGestures, so giving a zone defaults also switches it on. Constants are parceled by name
 * and rebuilt with valueOf, like Gesture.
 */
package com.rallazo.vivid.gestures.data

import android.os.Build
import android.os.Parcel
import android.os.Parcelable
import android.view.Gravity
import androidx.annotation.StringRes
import com.rallazo.oneplusgestures.R

/**
 * primaryGravity is the side the zone sits on and secondaryGravity its position along that side,
 * so LEFT_TOP is Gravity.LEFT with Gravity.TOP.
 */
enum class GestureEdge(
  val key: String,
  @StringRes val titleRes: Int,
  @StringRes val descRes: Int,
  @StringRes val categoryRes: Int,
  val primaryGravity: Int,
  val secondaryGravity: Int
) : Parcelable {
  LEFT_TOP(
    key = "left_top",
    titleRes = R.string.gesture_edge_title_left_top,
    descRes = R.string.gesture_edge_desc_left_top,
    categoryRes = R.string.gesture_edge_category_left,
    primaryGravity = Gravity.LEFT,
    secondaryGravity = Gravity.TOP
  ) {
    // The excluded sets are file-level vals initialized on first access, which happens while this
    // constant is built, so they are never null here.
    override val excludedGestures: Set<Gesture> = leftSideExcluded
  },
  LEFT_CENTER(
    key = "left_center",
    titleRes = R.string.gesture_edge_title_left_center,
    descRes = R.string.gesture_edge_desc_left_center,
    categoryRes = R.string.gesture_edge_category_left,
    primaryGravity = Gravity.LEFT,
    secondaryGravity = Gravity.CENTER_VERTICAL
  ) {
    override val excludedGestures: Set<Gesture> = leftSideExcluded
  },
  LEFT_BOTTOM(
    key = "left_bottom",
    titleRes = R.string.gesture_edge_title_left_bottom,
    descRes = R.string.gesture_edge_desc_left_bottom,
    categoryRes = R.string.gesture_edge_category_left,
    primaryGravity = Gravity.LEFT,
    secondaryGravity = Gravity.BOTTOM
  ) {
    // An override val is evaluated once when the enum initializes, unlike the base getter. Neither
    // mapped gesture is in leftSideExcluded, so these defaults never name a gesture this zone
    // forbids.
    override val defaultGestures = GestureSet(
      mapOf(
        Gesture.SWIPE_RIGHT to "#notifications#",
        Gesture.SWIPE_RIGHT_HOLD to "#quick_settings#"
      )
    )

    override val excludedGestures: Set<Gesture> = leftSideExcluded
  },
  TOP_LEFT(
    key = "top_left",
    titleRes = R.string.gesture_edge_title_top_left,
    descRes = R.string.gesture_edge_desc_top_left,
    categoryRes = R.string.gesture_edge_category_top,
    primaryGravity = Gravity.TOP,
    secondaryGravity = Gravity.LEFT
  ) {
    override val excludedGestures: Set<Gesture> = topSideExcluded

    // All three top zones return false here, so the whole top side is kept out of release builds.
    override val isAllowedInReleaseBuilds: Boolean
      get() = false
  },
  TOP_CENTER(
    key = "top_center",
    titleRes = R.string.gesture_edge_title_top_center,
    descRes = R.string.gesture_edge_desc_top_center,
    categoryRes = R.string.gesture_edge_category_top,
    primaryGravity = Gravity.TOP,
    secondaryGravity = Gravity.CENTER_HORIZONTAL
  ) {
    override val excludedGestures: Set<Gesture> = topSideExcluded

    override val isAllowedInReleaseBuilds: Boolean
      get() = false
  },
  TOP_RIGHT(
    key = "top_right",
    titleRes = R.string.gesture_edge_title_top_right,
    descRes = R.string.gesture_edge_desc_top_right,
    categoryRes = R.string.gesture_edge_category_top,
    primaryGravity = Gravity.TOP,
    secondaryGravity = Gravity.RIGHT
  ) {
    override val excludedGestures: Set<Gesture> = topSideExcluded

    override val isAllowedInReleaseBuilds: Boolean
      get() = false
  },
  RIGHT_TOP(
    key = "right_top",
    titleRes = R.string.gesture_edge_title_right_top,
    descRes = R.string.gesture_edge_desc_right_top,
    categoryRes = R.string.gesture_edge_category_right,
    primaryGravity = Gravity.RIGHT,
    secondaryGravity = Gravity.TOP
  ) {
    override val excludedGestures: Set<Gesture> = rightSideExcluded
  },
  RIGHT_CENTER(
    key = "right_center",
    titleRes = R.string.gesture_edge_title_right_center,
    descRes = R.string.gesture_edge_desc_right_center,
    categoryRes = R.string.gesture_edge_category_right,
    primaryGravity = Gravity.RIGHT,
    secondaryGravity = Gravity.CENTER_VERTICAL
  ) {
    override val excludedGestures: Set<Gesture> = rightSideExcluded
  },
  RIGHT_BOTTOM(
    key = "right_bottom",
    titleRes = R.string.gesture_edge_title_right_bottom,
    descRes = R.string.gesture_edge_desc_right_bottom,
    categoryRes = R.string.gesture_edge_category_right,
    primaryGravity = Gravity.RIGHT,
    secondaryGravity = Gravity.BOTTOM
  ) {
    override val defaultGestures = GestureSet(
      mapOf(
        Gesture.SWIPE_LEFT to "#notifications#",
        Gesture.SWIPE_LEFT_HOLD to "#quick_settings#"
      )
    )

    override val excludedGestures: Set<Gesture> = rightSideExcluded
  },
  BOTTOM_LEFT(
    key = "bottom_left",
    titleRes = R.string.gesture_edge_title_bottom_left,
    descRes = R.string.gesture_edge_desc_bottom_left,
    categoryRes = R.string.gesture_edge_category_bottom,
    primaryGravity = Gravity.BOTTOM,
    secondaryGravity = Gravity.LEFT
  ) {
    // Built once when the enum initializes: with Build.VERSION.SDK_INT 23 this map holds only
    // SWIPE_UP, and with 24 or above it holds three entries.
    override val defaultGestures = GestureSet(
      mutableMapOf<Gesture, String>().apply {
        put(
          Gesture.SWIPE_UP,
          "#back#"
        )

        // Both sideways swipes get the same value, so either direction gives one action.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
          put(
            Gesture.SWIPE_LEFT,
            "#last_app#"
          )

          put(
            Gesture.SWIPE_RIGHT,
            "#last_app#"
          )
        }
      }
    )

    override val excludedGestures: Set<Gesture> = bottomSideExcluded
  },
  BOTTOM_CENTER(
    key = "bottom_center",
    titleRes = R.string.gesture_edge_title_bottom_center,
    descRes = R.string.gesture_edge_desc_bottom_center,
    categoryRes = R.string.gesture_edge_category_bottom,
    primaryGravity = Gravity.BOTTOM,
    secondaryGravity = Gravity.CENTER_HORIZONTAL
  ) {
    // Same shape as BOTTOM_LEFT but with two upward entries, so it holds 2 entries below N and 4
    // from N on.
    override val defaultGestures = GestureSet(
      mutableMapOf<Gesture, String>().apply {
        put(
          Gesture.SWIPE_UP,
          "#home#"
        )

        put(
          Gesture.SWIPE_UP_HOLD,
          "#recents#"
        )

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
          put(
            Gesture.SWIPE_LEFT,
            "#last_app#"
          )

          put(
            Gesture.SWIPE_RIGHT,
            "#last_app#"
          )
        }
      }
    )

    override val excludedGestures: Set<Gesture> = bottomSideExcluded
  },
  BOTTOM_RIGHT(
    key = "bottom_right",
    titleRes = R.string.gesture_edge_title_bottom_right,
    descRes = R.string.gesture_edge_desc_bottom_right,
    categoryRes = R.string.gesture_edge_category_bottom,
    primaryGravity = Gravity.BOTTOM,
    secondaryGravity = Gravity.RIGHT
  ) {
    // Identical to BOTTOM_LEFT's defaults, so the two outer bottom zones act the same.
    override val defaultGestures = GestureSet(
      mutableMapOf<Gesture, String>().apply {
        put(
          Gesture.SWIPE_UP,
          "#back#"
        )

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
          put(
            Gesture.SWIPE_LEFT,
            "#last_app#"
          )

          put(
            Gesture.SWIPE_RIGHT,
            "#last_app#"
          )
        }
      }
    )

    override val excludedGestures: Set<Gesture> = bottomSideExcluded
  };

  /**
   * True only when defaultGestures.gestures is non-empty, so LEFT_BOTTOM, RIGHT_BOTTOM and the
   * three bottom zones start enabled while the seven others start disabled.
   */
  open val enabledByDefault get() = defaultGestures.gestures.isNotEmpty()

  /**
   * A getter, so each call reads GestureSet.EMPTY again; constants that override it store their
   * set once.
   */
  open val defaultGestures: GestureSet get() = GestureSet.EMPTY
  /**
   * Every constant here overrides this, so the empty set is only a fallback for a new constant.
   */
  open val excludedGestures: Set<Gesture> get() = emptySet()
  /**
   * Only the top zones override this to false.
   */
  open val isAllowedInReleaseBuilds: Boolean get() = true

  override fun describeContents() = 0

  /**
   * Mirrors Gesture: the name written here must match a constant for valueOf in CREATOR to rebuild
   * it.
   */
  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeString(name)
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<GestureEdge> = object : Parcelable.Creator<GestureEdge> {
      // A null or unknown name throws instead of falling back to some default zone.
      override fun createFromParcel(parcel: Parcel) = valueOf(parcel.readString()!!)
      override fun newArray(size: Int): Array<GestureEdge?> = arrayOfNulls(size)
    }
  }
}

/**
 * Every gesture with a leftward component, the direction that would move off the left side.
 */
private val leftSideExcluded = setOf(
  Gesture.SWIPE_LEFT,
  Gesture.SWIPE_LEFT_HOLD,
  Gesture.SWIPE_UP_LEFT,
  Gesture.SWIPE_UP_LEFT_HOLD,
  Gesture.SWIPE_DOWN_LEFT,
  Gesture.SWIPE_DOWN_LEFT_HOLD
)

/**
 * Every gesture with an upward component, for the three top zones.
 */
private val topSideExcluded = setOf(
  Gesture.SWIPE_UP_LEFT,
  Gesture.SWIPE_UP_LEFT_HOLD,
  Gesture.SWIPE_UP,
  Gesture.SWIPE_UP_HOLD,
  Gesture.SWIPE_UP_RIGHT,
  Gesture.SWIPE_UP_RIGHT_HOLD
)

/**
 * Every gesture with a rightward component, for the three right zones.
 */
private val rightSideExcluded = setOf(
  Gesture.SWIPE_RIGHT,
  Gesture.SWIPE_RIGHT_HOLD,
  Gesture.SWIPE_UP_RIGHT,
  Gesture.SWIPE_UP_RIGHT_HOLD,
  Gesture.SWIPE_DOWN_RIGHT,
  Gesture.SWIPE_DOWN_RIGHT_HOLD
)

/**
 * Every gesture with a downward component; the bottom defaults use only upward and sideways
 * swipes, so none collide with it.
 */
private val bottomSideExcluded = setOf(
  Gesture.SWIPE_DOWN_LEFT,
  Gesture.SWIPE_DOWN_LEFT_HOLD,
  Gesture.SWIPE_DOWN_RIGHT,
  Gesture.SWIPE_DOWN_RIGHT_HOLD,
  Gesture.SWIPE_DOWN,
  Gesture.SWIPE_DOWN_HOLD
)
