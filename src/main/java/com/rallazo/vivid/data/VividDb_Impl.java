/*
 * Concrete Room database behind VividDb: it creates, drops and validates three tables at schema
 * version 4, relays lifecycle events to registered callbacks, and lazily hands out one instance of
 * each DAO. Room calls createOpenHelper and createInvalidationTracker while building the database.
 * On open, the delegate either creates tables for a new file, runs migration hooks, or checks the
 * stored layout against the expected columns. onOpen stores the connection and starts invalidation
 * tracking before user callbacks run. DAOs are built on first request under a lock on this object
 * and share this database.
 */
package com.rallazo.vivid.data;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.rallazo.vivid.trigger.data.TriggerDao;
import com.rallazo.vivid.trigger.data.TriggerDao_Impl;
import com.rallazo.vivid.trigger.data.TriggerFragmentDao;
import com.rallazo.vivid.trigger.data.TriggerFragmentDao_Impl;

import shared.core.features.gesture.data.GestureDao;
import shared.core.features.gesture.data.GestureDao_Impl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class VividDb_Impl extends VividDb {
  // Cached DAO, null until first requested; volatile so a thread reading it outside the lock sees
  // a fully built instance.
  private volatile GestureDao _gestureDao;

  private volatile TriggerDao _triggerDao;

  private volatile TriggerFragmentDao _triggerFragmentDao;

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<>(0);
    HashMap<String, Set<String>> _viewTablesMap = new HashMap<>(0);
    // Writes to these three tables notify observers; there are no shadow or view tables, so both
    // maps stay empty.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTablesMap, "gestures","triggers","trigger_fragments");
  }

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Delegate version 4 is the schema version; the two strings after the delegate are the
    // identity hash and the legacy hash that Room compares with the stored one on open.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(4) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Each table has a TEXT primary key and every column is NOT NULL; triggers is keyed by
        // position, so it holds at most one row per position value.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `gestures` (`id` TEXT NOT NULL, `gesture` TEXT NOT NULL, `touch_points` INTEGER NOT NULL, `action` TEXT NOT NULL, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `triggers` (`position` TEXT NOT NULL, `enabled` INTEGER NOT NULL, `size` REAL NOT NULL, `sensitivity` REAL NOT NULL, `location` REAL NOT NULL, `fragments` TEXT NOT NULL, PRIMARY KEY(`position`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `trigger_fragments` (`id` TEXT NOT NULL, `gestures` TEXT NOT NULL, `weight` REAL NOT NULL, PRIMARY KEY(`id`))");
        // Room's bookkeeping table holds a single row with id 42 whose identity hash is checked
        // against the helper's hash each time the file is opened.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '0c1b96a080c3656c866e92920fb3e150')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `gestures`");
        _db.execSQL("DROP TABLE IF EXISTS `triggers`");
        _db.execSQL("DROP TABLE IF EXISTS `trigger_fragments`");
        // After the drops, each registered callback receives onDestructiveMigration with the
        // emptied database; a null callback list skips this.
        if (VividDb_Impl.this.mCallbacks != null) {
          int _size = VividDb_Impl.this.mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            VividDb_Impl.this.mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (VividDb_Impl.this.mCallbacks != null) {
          int _size = VividDb_Impl.this.mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            VividDb_Impl.this.mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The connection must be stored and invalidation tracking set up before user callbacks
        // run, since a callback that queries or observes would otherwise reach an uninitialised
        // database.
        VividDb_Impl.this.mDatabase = _db;
        VividDb_Impl.this.internalInitInvalidationTracker(_db);
        if (VividDb_Impl.this.mCallbacks != null) {
          int _size = VividDb_Impl.this.mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            VividDb_Impl.this.mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Room removes its FTS content-sync triggers before a migration; none of the three tables
        // here is an FTS table.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // TableInfo.Column arguments are name, type affinity, not-null, primary-key position (1
        // for the key, 0 otherwise), default value and where the definition came from.
        final HashMap<String, TableInfo.Column> _columnsGestures = new HashMap<String, TableInfo.Column>(4);
        _columnsGestures.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
        _columnsGestures.put("gesture", new TableInfo.Column("gesture", "TEXT", true, 0, null, 1));
        _columnsGestures.put("touch_points", new TableInfo.Column("touch_points", "INTEGER", true, 0, null, 1));
        _columnsGestures.put("action", new TableInfo.Column("action", "TEXT", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysGestures = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesGestures = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoGestures = new TableInfo("gestures", _columnsGestures, _foreignKeysGestures, _indicesGestures);
        // TableInfo.read inspects the live file; any difference in columns, keys or indices
        // returns a failed result naming the table and its entity class with the expected and
        // found layouts, and the tables after it are not checked.
        final TableInfo _existingGestures = TableInfo.read(_db, "gestures");
        if (! _infoGestures.equals(_existingGestures)) {
          return new RoomOpenHelper.ValidationResult(false, "gestures(com.rallazo.vivid.gesture.data.GestureEntity).\n"
                  + " Expected:\n" + _infoGestures + "\n"
                  + " Found:\n" + _existingGestures);
        }
        final HashMap<String, TableInfo.Column> _columnsTriggers = new HashMap<String, TableInfo.Column>(6);
        _columnsTriggers.put("position", new TableInfo.Column("position", "TEXT", true, 1, null, 1));
        _columnsTriggers.put("enabled", new TableInfo.Column("enabled", "INTEGER", true, 0, null, 1));
        _columnsTriggers.put("size", new TableInfo.Column("size", "REAL", true, 0, null, 1));
        _columnsTriggers.put("sensitivity", new TableInfo.Column("sensitivity", "REAL", true, 0, null, 1));
        _columnsTriggers.put("location", new TableInfo.Column("location", "REAL", true, 0, null, 1));
        _columnsTriggers.put("fragments", new TableInfo.Column("fragments", "TEXT", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTriggers = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTriggers = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTriggers = new TableInfo("triggers", _columnsTriggers, _foreignKeysTriggers, _indicesTriggers);
        final TableInfo _existingTriggers = TableInfo.read(_db, "triggers");
        if (! _infoTriggers.equals(_existingTriggers)) {
          return new RoomOpenHelper.ValidationResult(false, "triggers(com.rallazo.vivid.trigger.data.TriggerEntity).\n"
                  + " Expected:\n" + _infoTriggers + "\n"
                  + " Found:\n" + _existingTriggers);
        }
        final HashMap<String, TableInfo.Column> _columnsTriggerFragments = new HashMap<String, TableInfo.Column>(3);
        _columnsTriggerFragments.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
        _columnsTriggerFragments.put("gestures", new TableInfo.Column("gestures", "TEXT", true, 0, null, 1));
        _columnsTriggerFragments.put("weight", new TableInfo.Column("weight", "REAL", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTriggerFragments = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTriggerFragments = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTriggerFragments = new TableInfo("trigger_fragments", _columnsTriggerFragments, _foreignKeysTriggerFragments, _indicesTriggerFragments);
        final TableInfo _existingTriggerFragments = TableInfo.read(_db, "trigger_fragments");
        if (! _infoTriggerFragments.equals(_existingTriggerFragments)) {
          return new RoomOpenHelper.ValidationResult(false, "trigger_fragments(com.rallazo.vivid.trigger.data.TriggerFragmentEntity).\n"
                  + " Expected:\n" + _infoTriggerFragments + "\n"
                  + " Found:\n" + _existingTriggerFragments);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "0c1b96a080c3656c866e92920fb3e150", "7493bacaebcfdab2e92a4160358170b8");
    // The configured factory builds the helper from the database name and the open callback above,
    // so creation, migration and validation all run through RoomOpenHelper.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Maps each DAO interface to the converter classes its implementation needs, so Room can check
    // that converters such as the string-list one were added on the builder.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(GestureDao.class, GestureDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(TriggerDao.class, TriggerDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(TriggerFragmentDao.class, TriggerFragmentDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public GestureDao gestureDao() {
    // Double-checked locking: the unlocked read returns a cached DAO cheaply, and the second null
    // check inside the lock stops two racing threads from each creating one.
    if (_gestureDao != null) {
      return _gestureDao;
    } else {
      synchronized(this) {
        if(_gestureDao == null) {
          _gestureDao = new GestureDao_Impl(this);
        }
        return _gestureDao;
      }
    }
  }

  @Override
  public TriggerDao triggerDao() {
    // Same lazy single-instance pattern as gestureDao, guarded by the same lock on this database.
    if (_triggerDao != null) {
      return _triggerDao;
    } else {
      synchronized(this) {
        if(_triggerDao == null) {
          _triggerDao = new TriggerDao_Impl(this);
        }
        return _triggerDao;
      }
    }
  }

  @Override
  public TriggerFragmentDao triggerFragmentDao() {
    // All three accessors lock on this, so the first creation of any DAO waits for the others.
    if (_triggerFragmentDao != null) {
      return _triggerFragmentDao;
    } else {
      synchronized(this) {
        if(_triggerFragmentDao == null) {
          _triggerFragmentDao = new TriggerFragmentDao_Impl(this);
        }
        return _triggerFragmentDao;
      }
    }
  }
}
