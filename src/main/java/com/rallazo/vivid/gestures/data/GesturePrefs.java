/*
 * Holds two immutable gesture flags that both default to false, and converts them to and from
 * kotlinx.serialization structures under the names gestures_enabled and gestures_hidden. The
 * static prefsKey pairs the name gesture_prefs with the Default supplier. $serializer.serialize
 * opens a structure and hands it to writeSelf, which leaves out false flags unless the encoder
 * asks for defaults. deserialize reads elements by index, records each read in a bit mask and
 * passes that mask to the mask constructor, which fills unread flags with false. So an omitted
 * flag and a false flag decode the same way.
 */
package com.rallazo.vivid.gestures.data;

import base.core.common.store.prefs.PrefsKey;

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
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.PluginExceptionsKt;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.SerializationConstructorMarker;

@Serializable
public final class GesturePrefs {
  public static final Companion Companion = new Companion(null);
  
  /**
   * Reached through getPrefsKey and Companion.getPrefsKey; the Default supplier passed here builds
   * GesturePrefs(false, false).
   */
  private static final PrefsKey<GesturePrefs> prefsKey = new PrefsKey<>("gesture_prefs", Default.INSTANCE);
  
  private final boolean gesturesEnabled;
  
  private final boolean gesturesHidden;
  
  // Used by the generated serializer; bits of seenMask mark the fields that were read.
  public GesturePrefs(int seenMask, boolean gesturesEnabled, boolean gesturesHidden, SerializationConstructorMarker serializationConstructorMarker) {
    if ((seenMask & 0x0) != 0)
      PluginExceptionsKt.throwMissingFieldException(seenMask, 0, $serializer.INSTANCE.getDescriptor()); 
    // Bit 0x1 set means gestures_enabled was decoded; otherwise the field falls back to false, the
    // same value writeSelf may omit when encoding.
    if ((seenMask & 0x1) == 0) {
      this.gesturesEnabled = false;
    } else {
      this.gesturesEnabled = gesturesEnabled;
    } 
    // Bit 0x2 stands for gestures_hidden; the early return keeps each final field assigned exactly
    // once on every path.
    if ((seenMask & 0x2) == 0) {
      this.gesturesHidden = false;
      return;
    } 
    this.gesturesHidden = gesturesHidden;
  }
  
  public GesturePrefs(boolean gesturesEnabled, boolean gesturesHidden) {
    this.gesturesEnabled = gesturesEnabled;
    this.gesturesHidden = gesturesHidden;
  }
  
  // Bits of defaultMask mark the arguments that fall back to false.
  public GesturePrefs(boolean gesturesEnabled, boolean gesturesHidden, int defaultMask, DefaultConstructorMarker marker) {
    // Example: defaultMask 3 sets both bits, so both arguments are ignored and the result is
    // GesturePrefs(false, false), as Default builds it; defaultMask 2 keeps gesturesEnabled and
    // forces gesturesHidden to false.
    this((defaultMask & 0x1) != 0 ? false : gesturesEnabled, (defaultMask & 0x2) != 0 ? false : gesturesHidden);
  }
  
  public static final PrefsKey getPrefsKey() {
    return prefsKey;
  }
  
  // Bits of defaultMask mark the arguments taken over from prefs.
  public static GesturePrefs copy$default(GesturePrefs prefs, boolean gesturesEnabled, boolean gesturesHidden, int defaultMask, Object marker) {
    // Example: defaultMask 1 with gesturesHidden true gives a new object that keeps
    // prefs.gesturesEnabled and sets gesturesHidden to true; defaultMask 0 takes both arguments as
    // given.
    return prefs.copy((defaultMask & 0x1) != 0 ? prefs.gesturesEnabled : gesturesEnabled, (defaultMask & 0x2) != 0 ? prefs.gesturesHidden : gesturesHidden);
  }
  
  public static final void writeSelf(GesturePrefs self, CompositeEncoder output, SerialDescriptor serialDesc) {
    Intrinsics.checkNotNullParameter(self, "self");
    Intrinsics.checkNotNullParameter(output, "output");
    Intrinsics.checkNotNullParameter(serialDesc, "serialDesc");
    // A flag is written when the encoder wants defaults or when it is true; otherwise a false flag
    // is left out, and the mask constructor reads it back as false.
    if (output.shouldEncodeElementDefault(serialDesc, 0) || self.gesturesEnabled)
      output.encodeBooleanElement(serialDesc, 0, self.gesturesEnabled); 
    if (output.shouldEncodeElementDefault(serialDesc, 1) || self.gesturesHidden)
      output.encodeBooleanElement(serialDesc, 1, self.gesturesHidden); 
  }
  
  public final GesturePrefs copy(boolean gesturesEnabled, boolean gesturesHidden) {
    return new GesturePrefs(gesturesEnabled, gesturesHidden);
  }
  
  public final boolean getGesturesEnabled() {
    return this.gesturesEnabled;
  }
  
  public final boolean getGesturesHidden() {
    return this.gesturesHidden;
  }
  
  @Override
  public boolean equals(Object other) {
    if (this == other)
      return true; 
    if (other instanceof GesturePrefs) {
      GesturePrefs prefs = (GesturePrefs) other;
      // Equal exactly when both flags match; the class is final, so the instanceof test also pins
      // the exact type.
      return (this.gesturesEnabled != prefs.gesturesEnabled) ? false : ((this.gesturesHidden != prefs.gesturesHidden) ? false : true);
    } 
    return false;
  }
  
  @Override
  public int hashCode() {
    // Example: enabled true and hidden false give 1 * 31 + 0 = 31; false and true give 1; true and
    // true give 32; so the four states get four distinct hashes.
    int result = this.gesturesEnabled ? 1 : 0;
    result *= 31;
    return result + (this.gesturesHidden ? 1 : 0);
  }
  
  @Override
  public String toString() {
    return "GesturePrefs(gesturesEnabled=" + this.gesturesEnabled + ", gesturesHidden=" + this.gesturesHidden + ")";
  }
  
  public static final class Companion {
    private Companion() {}
    
    public Companion(DefaultConstructorMarker marker) {
      this();
    }
    
    public final PrefsKey<GesturePrefs> getPrefsKey() {
      return GesturePrefs.getPrefsKey();
    }
    
    public final KSerializer<GesturePrefs> serializer() {
      return $serializer.INSTANCE;
    }
  }
  
  public static final class $serializer implements GeneratedSerializer<GesturePrefs> {
    public static final int $stable = 0;
    
    public static final $serializer INSTANCE = new $serializer();
    
    public static final SerialDescriptor descriptor;
    
    static {
      // Element order fixes the indices: 0 is gestures_enabled and 1 is gestures_hidden, the
      // indices used by writeSelf and deserialize. The true argument marks each element optional,
      // so an absent one is not an error.
      PluginGeneratedSerialDescriptor serialDescriptor = new PluginGeneratedSerialDescriptor("com.rallazo.vivid.gestures.data.GesturePrefs", INSTANCE, 2);
      serialDescriptor.addElement("gestures_enabled", true);
      serialDescriptor.addElement("gestures_hidden", true);
      descriptor = serialDescriptor;
    }
    
    private $serializer() {}
    
    @Override
    public KSerializer<?>[] childSerializers() {
      return new KSerializer[] { BooleanSerializer.INSTANCE, BooleanSerializer.INSTANCE };
    }
    
    @Override
    public GesturePrefs deserialize(Decoder decoder) {
      boolean gesturesEnabled;
      boolean gesturesHidden;
      int seenMask;
      Intrinsics.checkNotNullParameter(decoder, "decoder");
      SerialDescriptor serialDescriptor = getDescriptor();
      CompositeDecoder compositeDecoder = decoder.beginStructure(serialDescriptor);
      // In sequential mode the decoder gives both elements in index order, so both are read and
      // the mask is set to 3.
      if (compositeDecoder.decodeSequentially()) {
        gesturesEnabled = compositeDecoder.decodeBooleanElement(serialDescriptor, 0);
        gesturesHidden = compositeDecoder.decodeBooleanElement(serialDescriptor, 1);
        seenMask = 3;
      } else {
        boolean readNext = true;
        gesturesEnabled = false;
        gesturesHidden = false;
        seenMask = 0;
        while (readNext) {
          int index = compositeDecoder.decodeElementIndex(serialDescriptor);
          // DECODE_DONE ends the loop. A field never seen keeps false and a cleared bit.
          if (index != CompositeDecoder.DECODE_DONE) {
            // Any index other than 0 or 1 is not in the descriptor, so decoding stops with
            // UnknownFieldException.
            if (index != 0) {
              if (index == 1) {
                gesturesHidden = compositeDecoder.decodeBooleanElement(serialDescriptor, 1);
                seenMask |= 0x2;
                continue;
              } 
              throw new UnknownFieldException(index);
            } 
            gesturesEnabled = compositeDecoder.decodeBooleanElement(serialDescriptor, 0);
            seenMask |= 0x1;
            continue;
          } 
          readNext = false;
        } 
      } 
      // Both decoding paths reach this call, which closes the structure before the object is
      // built.
      compositeDecoder.endStructure(serialDescriptor);
      return new GesturePrefs(seenMask, gesturesEnabled, gesturesHidden, null);
    }
    
    @Override
    public SerialDescriptor getDescriptor() {
      return descriptor;
    }
    
    @Override
    public void serialize(Encoder encoder, GesturePrefs value) {
      Intrinsics.checkNotNullParameter(encoder, "encoder");
      Intrinsics.checkNotNullParameter(value, "value");
      SerialDescriptor serialDescriptor = getDescriptor();
      // writeSelf runs between beginStructure and endStructure, so its elements are written inside
      // this structure.
      CompositeEncoder compositeEncoder = encoder.beginStructure(serialDescriptor);
      GesturePrefs.writeSelf(value, compositeEncoder, serialDescriptor);
      compositeEncoder.endStructure(serialDescriptor);
    }
    
    @Override
    public KSerializer<?>[] typeParametersSerializers() {
      return GeneratedSerializer.DefaultImpls.typeParametersSerializers(this);
    }
  }
}
