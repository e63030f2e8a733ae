package app.dao;

import converters.DateConverter;
import data.TimedItem;

import java.util.concurrent.atomic.AtomicBoolean;

import l1.b_2;
import l1.c_2;
import l1.h_2;
import r1.f_2;

@SuppressWarnings({"unchecked", "deprecation"})
public final class CategoryDaoImpl implements CategoryDao {
  public final h_2 database;

  public final c_2<TimedItem> insertionAdapter;

  public final b_2<TimedItem> deletionAdapter;

  public final b_2<TimedItem> updateAdapter;

  public CategoryDaoImpl(h_2 database) {
    this.database = database;
    this.insertionAdapter = new c_2<TimedItem>(database) {
      @Override
      public String b() {
        // nullif turns a bound 0 into NULL and passes other values through, so timestamp 0 inserts
        // NULL and timestamp 7 inserts 7. OR ABORT stops the statement on a constraint conflict.
        return "INSERT OR ABORT INTO `category` (`category_id`,`name`,`creation_date`,`color`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      public void d(f_2 stmt, TimedItem value) {
        stmt.b.bindLong(1, value.timestamp);
        if (value.label == null) {
          stmt.b.bindNull(2);
        } else {
          stmt.b.bindString(2, value.label);
        }
        final Long _tmp = DateConverter.toTimestamp(value.date);
        if (_tmp == null) {
          stmt.b.bindNull(3);
        } else {
          stmt.b.bindLong(3, _tmp);
        }
        if (value.note == null) {
          stmt.b.bindNull(4);
        } else {
          stmt.b.bindString(4, value.note);
        }
      }
    };
    this.deletionAdapter = new b_2<TimedItem>(database) {
      @Override
      public String b() {
        // Only the id is bound, so no other field affects which row is removed.
        return "DELETE FROM `category` WHERE `category_id` = ?";
      }

      @Override
      public void d(f_2 stmt, TimedItem value) {
        stmt.b.bindLong(1, value.timestamp);
      }
    };
    this.updateAdapter = new b_2<TimedItem>(database) {
      @Override
      public String b() {
        return "UPDATE OR ABORT `category` SET `category_id` = ?,`name` = ?,`creation_date` = ?,`color` = ? WHERE `category_id` = ?";
      }

      @Override
      public void d(f_2 stmt, TimedItem value) {
        stmt.b.bindLong(1, value.timestamp);
        if (value.label == null) {
          stmt.b.bindNull(2);
        } else {
          stmt.b.bindString(2, value.label);
        }
        final Long _tmp = DateConverter.toTimestamp(value.date);
        if (_tmp == null) {
          stmt.b.bindNull(3);
        } else {
          stmt.b.bindLong(3, _tmp);
        }
        if (value.note == null) {
          stmt.b.bindNull(4);
        } else {
          stmt.b.bindString(4, value.note);
        }
        // Same value as parameter 1, so the row is matched by its own category_id and that id is
        // written back unchanged.
        stmt.b.bindLong(5, value.timestamp);
      }
    };
    // Flag instance that is created but never stored.
    new AtomicBoolean(false);
  }
}
