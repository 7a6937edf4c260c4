/*
 * Declares the Room database for gestures, triggers and trigger fragments, with one abstract
 * accessor per DAO, and a companion whose create method builds the file-backed database named
 * vivid.db around a supplied string-list converter.
 */
package com.rallazo.vivid.data;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.rallazo.vivid.trigger.data.TriggerDao;
import com.rallazo.vivid.trigger.data.TriggerFragmentDao;

import kotlin.jvm.internal.DefaultConstructorMarker;

import shared.core.features.gesture.data.GestureDao;

public abstract class VividDb extends RoomDatabase {
  public static final Companion Companion = new Companion(null);

  public abstract GestureDao gestureDao();

  public abstract TriggerDao triggerDao();

  public abstract TriggerFragmentDao triggerFragmentDao();

  public static final class Companion {
    private Companion() {
    }

    public Companion(DefaultConstructorMarker marker) {
      this();
    }

    public final VividDb create(
      Context appContext,
      StringListTypeConverter stringListTypeConverter
    ) {
      // The converter instance passed in is registered on the builder. Destructive fallback means
      // a version change with no registered migration drops and recreates the tables, so stored
      // rows are lost instead of the open failing.
      return Room.databaseBuilder(appContext, VividDb.class, "vivid.db")
        .addTypeConverter(stringListTypeConverter)
        .fallbackToDestructiveMigration()
        .build();
    }
  }
}
