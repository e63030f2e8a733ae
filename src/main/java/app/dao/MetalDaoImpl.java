package app.dao;

import java.util.concurrent.atomic.AtomicBoolean;

@SuppressWarnings({"unchecked", "deprecation"})
public final class MetalDaoImpl implements MetalDao {
  public final l1.h_2 database;

  public final l1.c_2<data.Note> insertAdapter;

  public final l1.b_2<data.Note> deleteAdapter;

  public final l1.b_2<data.Note> updateAdapter;

  public MetalDaoImpl(l1.h_2 database) {
    this.database = database;
    this.insertAdapter = new l1.c_2(database) {
      @Override
      public String b() {
        // nullif turns an id of 0 into NULL, so a new Note can leave timestamp at 0. OR ABORT
        // fails the insert on a conflict.
        return "INSERT OR ABORT INTO `metal` (`metal_id`,`name`,`creation_date`) VALUES (nullif(?, 0),?,?)";
      }

      @Override
      public void d(r1.f_2 stmt, Object entity) {
        final data.Note value = (data.Note) entity;
        stmt.b.bindLong(1, value.timestamp);
        if (value.label == null) {
          stmt.b.bindNull(2);
        } else {
          stmt.b.bindString(2, value.label);
        }
        final Long _tmp;
        _tmp = converters.DateConverter.dateToTimestamp(value.date);
        if (_tmp == null) {
          stmt.b.bindNull(3);
        } else {
          stmt.b.bindLong(3, _tmp);
        }
      }
    };
    this.deleteAdapter = new l1.b_2(database) {
      @Override
      public String b() {
        return "DELETE FROM `metal` WHERE `metal_id` = ?";
      }

      @Override
      public void d(r1.f_2 stmt, Object entity) {
        stmt.b.bindLong(1, ((data.Note) entity).timestamp);
      }
    };
    this.updateAdapter = new l1.b_2(database) {
      @Override
      public String b() {
        // Index 4 repeats timestamp in the WHERE clause, so the row is matched by its current
        // metal_id and keeps that id.
        return "UPDATE OR ABORT `metal` SET `metal_id` = ?,`name` = ?,`creation_date` = ? WHERE `metal_id` = ?";
      }

      @Override
      public void d(r1.f_2 stmt, Object entity) {
        final data.Note value = (data.Note) entity;
        stmt.b.bindLong(1, value.timestamp);
        if (value.label == null) {
          stmt.b.bindNull(2);
        } else {
          stmt.b.bindString(2, value.label);
        }
        final Long _tmp;
        _tmp = converters.DateConverter.dateToTimestamp(value.date);
        if (_tmp == null) {
          stmt.b.bindNull(3);
        } else {
          stmt.b.bindLong(3, _tmp);
        }
        stmt.b.bindLong(4, value.timestamp);
      }
    };
    new AtomicBoolean(false);
  }
}
