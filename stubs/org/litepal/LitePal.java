// Stand-in for LitePal (org.litepal.LitePal, guolindev), which the registry does not serve: keeps models in
// Android's SQLite. Each model class gets a table, made when first used, with an `id` primary key and a column
// per non-static, non-transient int/long/boolean/float/double/String field of the class and its superclasses
// up to LitePalSupport, except fields marked @Column(ignore = true). A model's own `id` field mirrors the row id.
package org.litepal;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.litepal.annotation.Column;
import org.litepal.crud.LitePalSupport;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class LitePal {
    private static Context context;
    private static SQLiteDatabase database;
    private static final Set<String> tables = new HashSet<>();

    public static synchronized void initialize(Context ctx) {
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
        if (database != null) {
            database.close();
            database = null;
        }
        tables.clear();
    }

    public static <T> List<T> findAll(Class<T> modelClass, long... ids) {
        if (ids.length == 0) {
            return query(modelClass, null, null, "id");
        }
        StringBuilder where = new StringBuilder("id in (");
        String[] args = new String[ids.length];
        for (int i = 0; i < ids.length; i++) {
            where.append(i == 0 ? "?" : ", ?");
            args[i] = String.valueOf(ids[i]);
        }
        return query(modelClass, where.append(')').toString(), args, "id");
    }

    public static int deleteAll(Class<?> modelClass, String... conditions) {
        return db().delete(tableOf(modelClass), conditions.length == 0 ? null : conditions[0], whereArgs(conditions));
    }

    public static int count(Class<?> modelClass) {
        try (Cursor cursor = db().rawQuery("SELECT COUNT(*) FROM \"" + tableOf(modelClass) + "\"", null)) {
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        }
    }

    public static Query where(String... conditions) {
        return new Query(conditions);
    }

    /** The result of where(...): find(Class) runs it, order(String) sorts it. */
    public static class Query {
        private final String[] conditions;
        private String orderBy;

        Query(String[] conditions) {
            this.conditions = conditions;
        }

        public Query order(String column) {
            orderBy = column;
            return this;
        }

        public <T> List<T> find(Class<T> modelClass) {
            return query(modelClass, conditions.length == 0 ? null : conditions[0], whereArgs(conditions), orderBy);
        }
    }

    private static String[] whereArgs(String[] conditions) {
        if (conditions.length < 2) {
            return null;
        }
        String[] args = new String[conditions.length - 1];
        System.arraycopy(conditions, 1, args, 0, args.length);
        return args;
    }

    private static <T> List<T> query(Class<T> modelClass, String where, String[] args, String orderBy) {
        List<T> result = new ArrayList<>();
        List<Field> fields = columns(modelClass);
        Field idField = idField(modelClass);
        try (Cursor cursor = db().query(tableOf(modelClass), null, where, args, null, null, orderBy)) {
            while (cursor.moveToNext()) {
                T model = instantiate(modelClass);
                for (Field field : fields) {
                    int index = cursor.getColumnIndexOrThrow(field.getName());
                    if (!cursor.isNull(index)) {
                        field.set(model, read(cursor, index, field.getType()));
                    }
                }
                assign((LitePalSupport) model, idField, cursor.getLong(cursor.getColumnIndexOrThrow("id")));
                result.add(model);
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return result;
    }

    private static <T> T instantiate(Class<T> modelClass) {
        try {
            java.lang.reflect.Constructor<T> constructor = modelClass.getDeclaredConstructor();
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(modelClass + " needs a no-argument constructor", e);
        }
    }

    private static Object read(Cursor cursor, int index, Class<?> type) {
        if (type == int.class || type == Integer.class) return cursor.getInt(index);
        if (type == long.class || type == Long.class) return cursor.getLong(index);
        if (type == boolean.class || type == Boolean.class) return cursor.getInt(index) != 0;
        if (type == float.class || type == Float.class) return cursor.getFloat(index);
        if (type == double.class || type == Double.class) return cursor.getDouble(index);
        return cursor.getString(index);
    }

    private static String sqlType(Class<?> type) {
        if (type == String.class) return "TEXT";
        if (type == float.class || type == Float.class || type == double.class || type == Double.class) return "REAL";
        return "INTEGER";
    }

    private static boolean storable(Class<?> type) {
        // Real LitePal also stores char, short, java.util.Date and byte[] fields and maps fields
        // of other model types as associations; here such fields get no column and are neither
        // saved nor read.
        return type.isPrimitive() && type != char.class && type != byte.class && type != short.class
                || type == Integer.class || type == Long.class || type == Boolean.class
                || type == Float.class || type == Double.class || type == String.class;
    }

    /** The stored fields of a model class, its own first, then its superclasses' up to LitePalSupport. */
    private static List<Field> columns(Class<?> modelClass) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> c = modelClass; c != null && c != LitePalSupport.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int modifiers = field.getModifiers();
                Column column = field.getAnnotation(Column.class);
                if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers) || field.isSynthetic()
                        || field.getName().equalsIgnoreCase("id") || !storable(field.getType())
                        || (column != null && column.ignore())) {
                    continue;
                }
                field.setAccessible(true);
                fields.add(field);
            }
        }
        return fields;
    }

    private static Field idField(Class<?> modelClass) {
        for (Class<?> c = modelClass; c != null && c != LitePalSupport.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (field.getName().equalsIgnoreCase("id") && !Modifier.isStatic(field.getModifiers())
                        && (field.getType() == long.class || field.getType() == int.class)) {
                    field.setAccessible(true);
                    return field;
                }
            }
        }
        return null;
    }

    /** For LitePalSupport: the model's column values, the id left to the database. */
    public static ContentValues toValues(LitePalSupport model) {
        ContentValues values = new ContentValues();
        try {
            for (Field field : columns(model.getClass())) {
                Object value = field.get(model);
                String name = field.getName();
                if (value == null) values.putNull(name);
                else if (value instanceof String) values.put(name, (String) value);
                else if (value instanceof Boolean) values.put(name, (Boolean) value ? 1 : 0);
                else if (value instanceof Integer) values.put(name, (Integer) value);
                else if (value instanceof Long) values.put(name, (Long) value);
                else if (value instanceof Float) values.put(name, (Float) value);
                else if (value instanceof Double) values.put(name, (Double) value);
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return values;
    }

    /** For LitePalSupport: sets the row id on the object (baseObjId and the model's own `id` field). */
    public static void assignId(LitePalSupport model, long id) {
        assign(model, idField(model.getClass()), id);
    }

    private static void assign(LitePalSupport model, Field idField, long id) {
        try {
            Field base = LitePalSupport.class.getDeclaredField("baseObjId");
            base.setAccessible(true);
            base.setLong(model, id);
            if (idField != null) {
                if (idField.getType() == long.class) idField.setLong(model, id);
                else idField.setInt(model, (int) id);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** For LitePalSupport: the table of a model class, made on first use. */
    public static synchronized String tableOf(Class<?> modelClass) {
        String table = modelClass.getSimpleName();
        if (tables.add(table)) {
            // Real LitePal builds and upgrades tables from the litepal.xml class list when the
            // version rises; here CREATE TABLE IF NOT EXISTS leaves an existing table as it is, so
            // a field added to the class later has no column and getColumnIndexOrThrow fails in
            // queries.
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS \"").append(table)
                    .append("\" (id INTEGER PRIMARY KEY AUTOINCREMENT");
            for (Field field : columns(modelClass)) {
                sql.append(", \"").append(field.getName()).append("\" ").append(sqlType(field.getType()));
            }
            db().execSQL(sql.append(')').toString());
        }
        return table;
    }

    /** For LitePalSupport: the database, opened on first use after initialize(Context). */
    public static synchronized SQLiteDatabase db() {
        if (database == null) {
            if (context == null) {
                throw new IllegalStateException("LitePal.initialize(Context) was not called");
            }
            // Real LitePal reads the database name and version from assets/litepal.xml; this stub
            // always opens litepal.db and keeps no schema version.
            database = context.openOrCreateDatabase("litepal.db", Context.MODE_PRIVATE, null);
        }
        return database;
    }
}
