// Stand-in for LitePal (org.litepal), not served on Maven Central: the base of model classes. Each
// model class has a table of its simple name with an "id" key and one column per field
// (String as text, whole numbers and booleans as integer, float/double as real; other types are
// not stored). @Column(unique = true) makes the column UNIQUE, so save() of a duplicate fails.
package org.litepal.crud;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.litepal.LitePal;
import org.litepal.annotation.Column;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

public class DataSupport {

    private long baseObjId;

    /** Inserts this object (or updates its row once saved); false when the database refuses it. */
    public synchronized boolean save() {
        SQLiteDatabase db = table(getClass());
        ContentValues values = new ContentValues();
        try {
            for (Field field : fields(getClass())) {
                Object value = field.get(this);
                if (value == null) {
                    values.putNull(field.getName());
                } else if (value instanceof Boolean) {
                    values.put(field.getName(), (Boolean) value ? 1 : 0);
                } else if (value instanceof Number) {
                    if (value instanceof Float || value instanceof Double) {
                        values.put(field.getName(), ((Number) value).doubleValue());
                    } else {
                        values.put(field.getName(), ((Number) value).longValue());
                    }
                } else {
                    values.put(field.getName(), value.toString());
                }
            }
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
        String table = tableName(getClass());
        if (baseObjId > 0) {
            return db.update(table, values, "id = ?", new String[]{String.valueOf(baseObjId)}) > 0;
        }
        long id = db.insert(table, null, values);
        if (id == -1) {
            return false;
        }
        baseObjId = id;
        return true;
    }

    public static <T> List<T> findAll(Class<T> modelClass) {
        return query(modelClass, "id");
    }

    public static ClusterQuery order(String column) {
        return new ClusterQuery(column);
    }

    /** Deletes the rows matching conditions[0] (with "?" filled from the rest), or all rows. */
    public static int deleteAll(Class<?> modelClass, String... conditions) {
        SQLiteDatabase db = table(modelClass);
        String where = conditions.length > 0 ? conditions[0] : null;
        String[] args = null;
        if (conditions.length > 1) {
            args = new String[conditions.length - 1];
            System.arraycopy(conditions, 1, args, 0, args.length);
        }
        return db.delete(tableName(modelClass), where, args);
    }

    static <T> List<T> query(Class<T> modelClass, String orderBy) {
        SQLiteDatabase db = table(modelClass);
        List<Field> fields = fields(modelClass);
        List<T> result = new ArrayList<>();
        Cursor cursor = db.query(tableName(modelClass), null, null, null, null, null, orderBy);
        try {
            Constructor<T> constructor = modelClass.getDeclaredConstructor();
            constructor.setAccessible(true);
            while (cursor.moveToNext()) {
                T model = constructor.newInstance();
                ((DataSupport) model).baseObjId = cursor.getLong(cursor.getColumnIndex("id"));
                for (Field field : fields) {
                    int i = cursor.getColumnIndex(field.getName());
                    if (cursor.isNull(i)) {
                        continue;
                    }
                    Class<?> t = field.getType();
                    if (t == String.class) {
                        field.set(model, cursor.getString(i));
                    } else if (t == boolean.class || t == Boolean.class) {
                        field.set(model, cursor.getInt(i) != 0);
                    } else if (t == long.class || t == Long.class) {
                        field.set(model, cursor.getLong(i));
                    } else if (t == int.class || t == Integer.class) {
                        field.set(model, cursor.getInt(i));
                    } else if (t == short.class || t == Short.class) {
                        field.set(model, cursor.getShort(i));
                    } else if (t == double.class || t == Double.class) {
                        field.set(model, cursor.getDouble(i));
                    } else if (t == float.class || t == Float.class) {
                        field.set(model, cursor.getFloat(i));
                    }
                }
                result.add(model);
            }
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        } finally {
            cursor.close();
        }
        return result;
    }

    private static String tableName(Class<?> modelClass) {
        return modelClass.getSimpleName().toLowerCase();
    }

    private static String columnType(Class<?> t) {
        if (t == String.class) {
            return "text";
        }
        if (t == double.class || t == Double.class || t == float.class || t == Float.class) {
            return "real";
        }
        if (t == long.class || t == Long.class || t == int.class || t == Integer.class || t == short.class
                || t == Short.class || t == boolean.class || t == Boolean.class) {
            return "integer";
        }
        // A java.util.Date field gets no column here and is never stored, unlike LitePal, which
        // stores Date fields.
        return null;
    }

    /** The stored fields: non-static, non-transient fields of a supported type, up to DataSupport. */
    private static List<Field> fields(Class<?> modelClass) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> c = modelClass; c != null && c != DataSupport.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int mod = field.getModifiers();
                if (!Modifier.isStatic(mod) && !Modifier.isTransient(mod) && !field.isSynthetic()
                        && columnType(field.getType()) != null) {
                    field.setAccessible(true);
                    fields.add(field);
                }
            }
        }
        return fields;
    }

    /** The database, with the model's table made if it is not there yet. */
    private static SQLiteDatabase table(Class<?> modelClass) {
        SQLiteDatabase db = LitePal.getDatabase();
        // Each save, query and delete runs CREATE TABLE IF NOT EXISTS from the model's fields, so
        // a table appears on first use and is never altered afterwards. LitePal instead builds its
        // tables from the classes listed in litepal.xml when the database is created or upgraded.
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(tableName(modelClass))
                .append(" (id integer primary key autoincrement");
        for (Field field : fields(modelClass)) {
            sql.append(", ").append(field.getName()).append(' ').append(columnType(field.getType()));
            Column column = field.getAnnotation(Column.class);
            if (column != null && column.unique()) {
                sql.append(" unique");
            }
        }
        db.execSQL(sql.append(')').toString());
        return db;
    }
}
