/*
 * Maps MyDevice entities to rows of MY_DEVICE for greenDAO. The id column is the autoincrement
 * key, and the four string fields follow it in one fixed order that binding, reading and the
 * Properties indices all share. Writing binds an entity's non-null values into a statement.
 * Reading fills an entity from a cursor starting at a given column offset. After an insert,
 * greenDAO hands back the row id, which becomes the entity's id.
 */
package com.yl.remotebase.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.yl.remotebase.remote.activity.MyDevice;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "MY_DEVICE", as greenDAO's generator writes it for the entity MyDevice.
 */
public class MyDeviceDao extends AbstractDao<MyDevice, Long> {

    public static final String TABLENAME = "MY_DEVICE";

    /**
     * Properties of entity MyDevice: the column of each field.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Remote_device_id = new Property(1, String.class, "remote_device_id", false, "REMOTE_DEVICE_ID");
        public final static Property Remote_device_bn = new Property(2, String.class, "remote_device_bn", false, "REMOTE_DEVICE_BN");
        public final static Property Remote_device_model = new Property(3, String.class, "remote_device_model", false, "REMOTE_DEVICE_MODEL");
        public final static Property Remote_device_type = new Property(4, String.class, "remote_device_type", false, "REMOTE_DEVICE_TYPE");
    }

    public MyDeviceDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * With ifNotExists false, as DaoMaster's OpenHelper passes it, the statement fails if the
     * table already exists.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"MY_DEVICE\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," +
                "\"REMOTE_DEVICE_ID\" TEXT," +
                "\"REMOTE_DEVICE_BN\" TEXT," +
                "\"REMOTE_DEVICE_MODEL\" TEXT," +
                "\"REMOTE_DEVICE_TYPE\" TEXT);");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, MyDevice entity) {
        // Cleared first because null fields are skipped below; without this, a reused statement
        // would keep the previous entity's values in those slots instead of NULL.
        stmt.clearBindings();
        Long id = entity.getId();
        // A null id is left unbound, so it is NULL and SQLite assigns the next autoincrement key
        // on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // The order must match the column order: index i binds to parameter i + 2, so
        // remote_device_id goes to 2 and remote_device_type to 5, after the id at 1.
        String[] values = {entity.getRemote_device_id(), entity.getRemote_device_bn(),
                entity.getRemote_device_model(), entity.getRemote_device_type()};
        for (int i = 0; i < values.length; i++) {
            if (values[i] != null) {
                stmt.bindString(i + 2, values[i]);
            }
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, MyDevice entity) {
        bindValues(new org.greenrobot.greendao.database.StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public MyDevice readEntity(Cursor cursor, int offset) {
        MyDevice entity = new MyDevice();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, MyDevice entity, int offset) {
        // The offset is the cursor column of _id. The four strings follow at offset + 1 to offset
        // + 4, and a NULL column reads back as null.
        entity.setId(readKey(cursor, offset));
        entity.setRemote_device_id(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setRemote_device_bn(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setRemote_device_model(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setRemote_device_type(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
    }

    @Override
    protected final Long updateKeyAfterInsert(MyDevice entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(MyDevice entity) {
        return entity == null ? null : entity.getId();
    }

    @Override
    public boolean hasKey(MyDevice entity) {
        // An entity without an id has never been inserted, so greenDAO treats it as having no key.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
