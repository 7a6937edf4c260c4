/*
 * Holds immutable, serializable effect preferences: whether to show the effect, its color as a hex
 * string and its size, stored under a prefs key. Defaults are true, the hex string of m0.a.a() and
 * 1.0; they appear in the decoding constructor, the defaulting constructor and write$Self, and all
 * three must agree. The nested serializer reads fields in any order and records them in a bit
 * mask, then the mask constructor fills unread fields with defaults. Writing skips fields equal to
 * their defaults unless the format asks for them, so omitted values still round-trip.
 */
package com.rallazo.vivid.effect;

import b.d.e.z.m0;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.Serializable;
import kotlinx.serialization.UnknownFieldException;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.BooleanSerializer;
import kotlinx.serialization.internal.FloatSerializer;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.PluginExceptionsKt;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.SerializationConstructorMarker;
import kotlinx.serialization.internal.StringSerializer;

import shared.core.base.store.prefs.PrefsKey;
import shared.core.base.ui.color.ColorUtils;

@Serializable
public final class EffectPrefs {
  public static final Companion Companion = new Companion(null);
  /**
   * Pairs the key name effect_prefs with DefaultEffectPrefs as its default supplier.
   */
  private static final PrefsKey<EffectPrefs> prefsKey = new PrefsKey<>("effect_prefs", DefaultEffectPrefs.INSTANCE);
  private final boolean showEffect;
  /**
   * Color is kept as a hex string; getEffectColor converts it on each call.
   */
  private final String effectColorString;
  private final float effectSize;

  // Used by the serializer; each set bit in mask marks a field that was read.
  public EffectPrefs(int mask, boolean showEffect, String effectColorString, float effectSize, SerializationConstructorMarker marker) {
    if ((mask & 0) != 0) {
      PluginExceptionsKt.throwMissingFieldException(mask, 0, $serializer.INSTANCE.getDescriptor());
    }
    // Bit 1 is showEffect, bit 2 the color, bit 4 the size; for example, input carrying only
    // effect_size gives mask 4, so showEffect becomes true and the color takes its default.
    if ((mask & 1) == 0) {
      this.showEffect = true;
    } else {
      this.showEffect = showEffect;
    }
    if ((mask & 2) == 0) {
      // The default color is recomputed at each construction by formatting m0.a.a() with
      // ColorUtils.toHexString.
      this.effectColorString = ColorUtils.toHexString(m0.a.a(), false, 1, null);
    } else {
      this.effectColorString = effectColorString;
    }
    if ((mask & 4) == 0) {
      this.effectSize = 1.0F;
    } else {
      this.effectSize = effectSize;
    }
  }

  public EffectPrefs(boolean showEffect, String effectColorString, float effectSize) {
    this.showEffect = showEffect;
    this.effectColorString = effectColorString;
    this.effectSize = effectSize;
  }

  // Each set bit in mask replaces the matching argument with its default value.
  public EffectPrefs(boolean showEffect, String effectColorString, float effectSize, int mask, DefaultConstructorMarker marker) {
    // Example: mask 2 keeps showEffect and effectSize but replaces the color argument, even a
    // non-null one, with the default hex string.
    this(
      (mask & 1) != 0 ? true : showEffect,
      (mask & 2) != 0 ? ColorUtils.toHexString(m0.a.a(), false, 1, null) : effectColorString,
      (mask & 4) != 0 ? 1.0F : effectSize
    );
  }

  public static final PrefsKey access$getPrefsKey$cp() {
    return prefsKey;
  }

  /**
   * A set bit takes that field from prefs instead of the argument, so copy$default(p, false, null,
   * 0f, 6, null) changes only showEffect, to false.
   */
  public static EffectPrefs copy$default(EffectPrefs prefs, boolean showEffect, String effectColorString, float effectSize, int mask, Object marker) {
    return prefs.copy(
      (mask & 1) != 0 ? prefs.showEffect : showEffect,
      (mask & 2) != 0 ? prefs.effectColorString : effectColorString,
      (mask & 4) != 0 ? prefs.effectSize : effectSize
    );
  }

  // Writes only the fields that differ from their defaults, unless the format asks for defaults.
  public static final void write$Self(EffectPrefs self, CompositeEncoder output, SerialDescriptor serialDesc) {
    // showEffect is omitted when true, its default; false is always written so that decoding does
    // not turn it back into true.
    if (output.shouldEncodeElementDefault(serialDesc, 0) || !self.showEffect) {
      output.encodeBooleanElement(serialDesc, 0, self.showEffect);
    }
    // Color is compared as a string with a freshly computed default hex string, and size is
    // omitted only when it equals 1.0.
    if (output.shouldEncodeElementDefault(serialDesc, 1)
      || !Intrinsics.areEqual(self.effectColorString, ColorUtils.toHexString(m0.a.a(), false, 1, null))) {
      output.encodeStringElement(serialDesc, 1, self.effectColorString);
    }
    if (output.shouldEncodeElementDefault(serialDesc, 2)
      || !Intrinsics.areEqual(Float.valueOf(self.effectSize), Float.valueOf(1.0F))) {
      output.encodeFloatElement(serialDesc, 2, self.effectSize);
    }
  }

  public final EffectPrefs copy(boolean showEffect, String effectColorString, float effectSize) {
    return new EffectPrefs(showEffect, effectColorString, effectSize);
  }

  /**
   * Parses the stored hex string into a long color value on every call; the parsed result is not
   * cached.
   */
  public final long getEffectColor() {
    return ColorUtils.toComposeColor(effectColorString);
  }

  public final float getEffectSize() {
    return effectSize;
  }

  @Override
  public boolean equals(Object other) {
    if (this == other) {
      return true;
    }
    if (!(other instanceof EffectPrefs)) {
      return false;
    }
    EffectPrefs prefs = (EffectPrefs) other;
    if (showEffect != prefs.showEffect) {
      return false;
    }
    if (!Intrinsics.areEqual(effectColorString, prefs.effectColorString)) {
      return false;
    }
    // Float.compare treats NaN as equal to NaN and 0.0 as different from -0.0, unlike ==, which
    // keeps equals consistent with Float.hashCode.
    if (Float.compare(effectSize, prefs.effectSize) != 0) {
      return false;
    }
    return true;
  }

  public final boolean getShowEffect() {
    return showEffect;
  }

  @Override
  public int hashCode() {
    int showEffect = this.showEffect ? 1 : 0;
    // The ternary maps 1 to 1 and 0 to 0, so the boolean adds 1 or 0 before the two
    // multiplications by 31.
    return ((showEffect != 0 ? 1 : showEffect) * 31 + effectColorString.hashCode()) * 31 + Float.hashCode(effectSize);
  }

  @Override
  public String toString() {
    return "EffectPrefs(showEffect=" + showEffect + ", effectColorString=" + effectColorString + ", effectSize=" + effectSize + ")";
  }

  public static final class Companion {
    private Companion() {
    }

    public Companion(DefaultConstructorMarker marker) {
      this();
    }

    public final PrefsKey<EffectPrefs> getPrefsKey() {
      return EffectPrefs.access$getPrefsKey$cp();
    }

    public final KSerializer<EffectPrefs> serializer() {
      return $serializer.INSTANCE;
    }
  }

  public static final class $serializer implements GeneratedSerializer<EffectPrefs> {
    public static final int $stable = 0;
    public static final $serializer INSTANCE = new $serializer();
    public static final SerialDescriptor descriptor;

    static {
      PluginGeneratedSerialDescriptor classDesc = new PluginGeneratedSerialDescriptor("com.rallazo.vivid.effect.EffectPrefs", INSTANCE, 3);
      // Serial names differ from the field names, and the true flag marks each element optional,
      // which lets write$Self leave defaults out.
      classDesc.addElement("show_effect", true);
      classDesc.addElement("effect_color", true);
      classDesc.addElement("effect_size", true);
      descriptor = classDesc;
    }

    private $serializer() {
    }

    @Override
    public KSerializer<?>[] childSerializers() {
      return new KSerializer[]{
        BooleanSerializer.INSTANCE,
        StringSerializer.INSTANCE,
        FloatSerializer.INSTANCE
      };
    }

    @Override
    public EffectPrefs deserialize(Decoder decoder) {
      SerialDescriptor descriptor = getDescriptor();
      CompositeDecoder composite = decoder.beginStructure(descriptor);
      int seen;
      float effectSize;
      boolean showEffect;
      String effectColorString;
      // In sequential mode the format supplies every element in index order, so all three are read
      // and the mask is 7, with no defaults applied.
      if (composite.decodeSequentially()) {
        showEffect = composite.decodeBooleanElement(descriptor, 0);
        effectColorString = composite.decodeStringElement(descriptor, 1);
        effectSize = composite.decodeFloatElement(descriptor, 2);
        seen = 7;
      } else {
        showEffect = false;
        effectColorString = null;
        effectSize = 0.0F;
        int readMask = 0;
        boolean flag = true;
        while (flag) {
          // Index -1 means no elements remain; any index other than 0 to 2 throws
          // UnknownFieldException.
          int index = composite.decodeElementIndex(descriptor);
          switch (index) {
            case -1:
              flag = false;
              break;
            case 0:
              showEffect = composite.decodeBooleanElement(descriptor, 0);
              readMask |= 1;
              break;
            case 1:
              effectColorString = composite.decodeStringElement(descriptor, 1);
              readMask |= 2;
              break;
            case 2:
              effectSize = composite.decodeFloatElement(descriptor, 2);
              readMask |= 4;
              break;
            default:
              throw new UnknownFieldException(index);
          }
        }
        seen = readMask;
      }
      composite.endStructure(descriptor);
      // Fields that were never read still hold placeholder values here, but their mask bits are
      // clear, so the constructor replaces them with defaults.
      return new EffectPrefs(seen, showEffect, effectColorString, effectSize, null);
    }

    @Override
    public SerialDescriptor getDescriptor() {
      return descriptor;
    }

    @Override
    public void serialize(Encoder encoder, EffectPrefs value) {
      SerialDescriptor descriptor = getDescriptor();
      CompositeEncoder composite = encoder.beginStructure(descriptor);
      // All field writing goes through write$Self, so the rules for skipping defaults live in one
      // place.
      EffectPrefs.write$Self(value, composite, descriptor);
      composite.endStructure(descriptor);
    }

    @Override
    public KSerializer<?>[] typeParametersSerializers() {
      return GeneratedSerializer.DefaultImpls.typeParametersSerializers(this);
    }
  }
}
