/*
 * Holds one immutable rotateTriggers flag that defaults to false, and converts it to and from
 * kotlinx.serialization structures under the name rotate_triggers. The static prefsKey pairs the
 * name trigger_prefs with the Default supplier. $serializer.serialize delegates to writeSelf,
 * which writes the flag only when it is true or when the encoder asks for defaults. deserialize
 * records in a bit mask whether the element was read, and the mask constructor turns an unread
 * flag into false, so an omitted flag round-trips as false.
 */
package com.rallazo.vivid.trigger.data;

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
public final class TriggerPrefs {
  public static final Companion Companion = new Companion(null);
  
  /**
   * Reached through getPrefsKey and Companion.getPrefsKey; the Default supplier passed here builds
   * TriggerPrefs(false).
   */
  private static final PrefsKey<TriggerPrefs> prefsKey = new PrefsKey<>("trigger_prefs", Default.INSTANCE);
  
  private final boolean rotateTriggers;
  
  // Used by the generated serializer; bits of seenMask mark the fields that were read.
  public TriggerPrefs(int seenMask, boolean rotateTriggers, SerializationConstructorMarker serializationConstructorMarker) {
    if ((seenMask & 0x0) != 0)
      PluginExceptionsKt.throwMissingFieldException(seenMask, 0, $serializer.INSTANCE.getDescriptor()); 
    // Bit 0x1 clear means rotate_triggers was absent from the input, so the field takes false, the
    // value writeSelf may omit.
    if ((seenMask & 0x1) == 0) {
      this.rotateTriggers = false;
      return;
    } 
    this.rotateTriggers = rotateTriggers;
  }
  
  public TriggerPrefs(boolean rotateTriggers) {
    this.rotateTriggers = rotateTriggers;
  }
  
  // Bits of defaultMask mark the arguments that fall back to false.
  public TriggerPrefs(boolean rotateTriggers, int defaultMask, DefaultConstructorMarker marker) {
    // Example: defaultMask 1 ignores the argument and gives TriggerPrefs(false), as Default builds
    // it; defaultMask 0 keeps the argument.
    this((defaultMask & 0x1) != 0 ? false : rotateTriggers);
  }
  
  public static final PrefsKey getPrefsKey() {
    return prefsKey;
  }
  
  public static final void writeSelf(TriggerPrefs self, CompositeEncoder output, SerialDescriptor serialDesc) {
    Intrinsics.checkNotNullParameter(self, "self");
    Intrinsics.checkNotNullParameter(output, "output");
    Intrinsics.checkNotNullParameter(serialDesc, "serialDesc");
    // A false flag is skipped unless the encoder asks for defaults; a true flag is always written.
    if (output.shouldEncodeElementDefault(serialDesc, 0) || self.rotateTriggers)
      output.encodeBooleanElement(serialDesc, 0, self.rotateTriggers); 
  }
  
  public final TriggerPrefs copy(boolean rotateTriggers) {
    return new TriggerPrefs(rotateTriggers);
  }
  
  public final boolean getRotateTriggers() {
    return this.rotateTriggers;
  }
  
  @Override
  public boolean equals(Object other) {
    if (this == other)
      return true; 
    if (other instanceof TriggerPrefs) {
      TriggerPrefs prefs = (TriggerPrefs) other;
      if (this.rotateTriggers != prefs.rotateTriggers)
        return false; 
      return true;
    } 
    return false;
  }
  
  @Override
  public int hashCode() {
    // Example: true hashes to 1 and false to 0, matching equals, which compares only this flag.
    return this.rotateTriggers ? 1 : 0;
  }
  
  @Override
  public String toString() {
    return "TriggerPrefs(rotateTriggers=" + this.rotateTriggers + ")";
  }
  
  public static final class Companion {
    private Companion() {}
    
    public Companion(DefaultConstructorMarker marker) {
      this();
    }
    
    public final PrefsKey<TriggerPrefs> getPrefsKey() {
      return TriggerPrefs.getPrefsKey();
    }
    
    public final KSerializer<TriggerPrefs> serializer() {
      return $serializer.INSTANCE;
    }
  }
  
  public static final class $serializer implements GeneratedSerializer<TriggerPrefs> {
    public static final int $stable = 0;
    
    public static final $serializer INSTANCE = new $serializer();
    
    public static final SerialDescriptor descriptor;
    
    static {
      // The descriptor has one element, at index 0; the true argument marks it optional, so input
      // without it still decodes.
      PluginGeneratedSerialDescriptor serialDescriptor = new PluginGeneratedSerialDescriptor("com.rallazo.vivid.trigger.data.TriggerPrefs", INSTANCE, 1);
      serialDescriptor.addElement("rotate_triggers", true);
      descriptor = serialDescriptor;
    }
    
    private $serializer() {}
    
    @Override
    public KSerializer<?>[] childSerializers() {
      return new KSerializer[] { BooleanSerializer.INSTANCE };
    }
    
    @Override
    public TriggerPrefs deserialize(Decoder decoder) {
      boolean rotateTriggers;
      int seenMask;
      Intrinsics.checkNotNullParameter(decoder, "decoder");
      SerialDescriptor serialDescriptor = getDescriptor();
      CompositeDecoder compositeDecoder = decoder.beginStructure(serialDescriptor);
      // In sequential mode the decoder gives the single element directly, so it is read once and
      // the mask is set to 1.
      if (compositeDecoder.decodeSequentially()) {
        rotateTriggers = compositeDecoder.decodeBooleanElement(serialDescriptor, 0);
        seenMask = 1;
      } else {
        boolean readNext = true;
        rotateTriggers = false;
        seenMask = 0;
        while (readNext) {
          int index = compositeDecoder.decodeElementIndex(serialDescriptor);
          // DECODE_DONE ends the loop. If index 0 never came, the flag
          // stays false and its bit stays clear.
          if (index != CompositeDecoder.DECODE_DONE) {
            if (index == 0) {
              rotateTriggers = compositeDecoder.decodeBooleanElement(serialDescriptor, 0);
              seenMask |= 0x1;
              continue;
            } 
            // The descriptor has only index 0, so any other index stops decoding with
            // UnknownFieldException.
            throw new UnknownFieldException(index);
          } 
          readNext = false;
        } 
      } 
      compositeDecoder.endStructure(serialDescriptor);
      // Passing seenMask lets the constructor tell a decoded false from a missing field, though
      // both end as false.
      return new TriggerPrefs(seenMask, rotateTriggers, null);
    }
    
    @Override
    public SerialDescriptor getDescriptor() {
      return descriptor;
    }
    
    @Override
    public void serialize(Encoder encoder, TriggerPrefs value) {
      Intrinsics.checkNotNullParameter(encoder, "encoder");
      Intrinsics.checkNotNullParameter(value, "value");
      SerialDescriptor serialDescriptor = getDescriptor();
      // writeSelf runs between beginStructure and endStructure, so the element is written inside
      // this structure.
      CompositeEncoder compositeEncoder = encoder.beginStructure(serialDescriptor);
      TriggerPrefs.writeSelf(value, compositeEncoder, serialDescriptor);
      compositeEncoder.endStructure(serialDescriptor);
    }
    
    @Override
    public KSerializer<?>[] typeParametersSerializers() {
      return GeneratedSerializer.DefaultImpls.typeParametersSerializers(this);
    }
  }
}
