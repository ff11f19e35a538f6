// Stand-in for xUtils 2's DbUtils: stores annotated or plain entities in SQLite through Android's SQLiteDatabase.
package com.lidroid.xutils;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

public class DbUtils {

    private static final String TAG = "DbUtils";
    private static final HashMap<String, DbUtils> daoMap = new HashMap<String, DbUtils>();
    private static final HashMap<Class<?>, TableInfo> tableMap = new HashMap<Class<?>, TableInfo>();

    private final SQLiteDatabase database;
    private final HashSet<String> createdTables = new HashSet<String>();
    private boolean debug = false;
    private boolean allowTransaction = false;

    public interface DbUpgradeListener {
        void onUpgrade(DbUtils db, int oldVersion, int newVersion);
    }

    private DbUtils(SQLiteDatabase database) {
        this.database = database;
    }

    public static DbUtils create(Context context) {
        return create(context, "xUtils.db", 1, null);
    }

    public static synchronized DbUtils create(Context context, String dbName, int dbVersion,
            DbUpgradeListener listener) {
        String path = context.getDatabasePath(dbName).getPath();
        DbUtils dao = daoMap.get(path);
        if (dao == null || !dao.database.isOpen()) {
            dao = new DbUtils(context.openOrCreateDatabase(dbName, Context.MODE_PRIVATE, null));
            daoMap.put(path, dao);
        }
        int oldVersion = dao.database.getVersion();
        if (oldVersion != dbVersion) {
            if (oldVersion != 0) {
                if (listener != null) {
                    listener.onUpgrade(dao, oldVersion, dbVersion);
                } else {
                    dao.dropDb();
                }
            }
            dao.database.setVersion(dbVersion);
        }
        return dao;
    }

    public DbUtils configDebug(boolean debug) {
        this.debug = debug;
        return this;
    }

    public DbUtils configAllowTransaction(boolean allowTransaction) {
        this.allowTransaction = allowTransaction;
        return this;
    }

    public synchronized void save(Object entity) throws DbException {
        saveAll(Arrays.asList(entity));
    }

    public synchronized void saveAll(List<?> entities) throws DbException {
        if (entities == null || entities.isEmpty()) {
            return;
        }
        beginTransaction();
        try {
            for (Object entity : entities) {
                insert(entity, "INSERT");
            }
            setTransactionSuccessful();
        } finally {
            endTransaction();
        }
    }

    public synchronized void saveOrUpdate(Object entity) throws DbException {
        saveOrUpdateAll(Arrays.asList(entity));
    }

    public synchronized void saveOrUpdateAll(List<?> entities) throws DbException {
        if (entities == null || entities.isEmpty()) {
            return;
        }
        beginTransaction();
        try {
            for (Object entity : entities) {
                TableInfo table = table(entity.getClass());
                Object idValue = table.id == null ? null : table.getValue(table.id, entity);
                if (table.autoIncrement && idValue != null && ((Number) idValue).longValue() != 0) {
                    updateRows(entity, table, table.idColumn + " = ?", new Object[]{idValue}, null);
                } else if (table.autoIncrement) {
                    long rowId = insert(entity, "INSERT");
                    table.setId(entity, rowId);
                } else {
                    insert(entity, "INSERT OR REPLACE");
                }
            }
            setTransactionSuccessful();
        } finally {
            endTransaction();
        }
    }

    public synchronized void update(Object entity, String... updateColumnNames) throws DbException {
        TableInfo table = table(entity.getClass());
        Object idValue = table.requireId(entity);
        updateRows(entity, table, table.idColumn + " = ?", new Object[]{idValue}, updateColumnNames);
    }

    public synchronized void update(Object entity, WhereBuilder whereBuilder, String... updateColumnNames)
            throws DbException {
        TableInfo table = table(entity.getClass());
        updateRows(entity, table, whereBuilder.getClause(), whereBuilder.getArgs().toArray(),
                updateColumnNames);
    }

    public synchronized void deleteById(Class<?> entityType, Object idValue) throws DbException {
        TableInfo table = table(entityType);
        if (table.id == null) {
            throw new DbException("no id in " + entityType.getName());
        }
        execSql("DELETE FROM \"" + table.name + "\" WHERE " + table.idColumn + " = ?",
                new Object[]{toDbValue(idValue)});
    }

    /**
     * Here a missing table is created before the delete runs, whereas xUtils returns without
     * touching the database when the table does not exist.
     */
    public synchronized void delete(Class<?> entityType, WhereBuilder whereBuilder) throws DbException {
        TableInfo table = table(entityType);
        execSql("DELETE FROM \"" + table.name + "\" WHERE " + whereBuilder.getClause(),
                whereBuilder.getArgs().toArray());
    }

    public synchronized void deleteAll(Class<?> entityType) throws DbException {
        execSql("DELETE FROM \"" + table(entityType).name + "\"", new Object[0]);
    }

    public synchronized <T> T findById(Class<T> entityType, Object idValue) throws DbException {
        TableInfo table = table(entityType);
        if (table.id == null) {
            throw new DbException("no id in " + entityType.getName());
        }
        List<T> list = query(entityType, "SELECT * FROM \"" + table.name + "\" WHERE " + table.idColumn
                + " = ? LIMIT 1", Arrays.asList(toDbValue(idValue)));
        return list.isEmpty() ? null : list.get(0);
    }

    public synchronized <T> T findFirst(Selector selector) throws DbException {
        List<T> list = findAll(selector.limit(1));
        return list.isEmpty() ? null : list.get(0);
    }

    /**
     * When the entity's table does not exist yet, this stub creates it through table() and returns
     * an empty list, whereas xUtils skips the query and returns null.
     */
    @SuppressWarnings("unchecked")
    public synchronized <T> List<T> findAll(Selector selector) throws DbException {
        Class<T> entityType = (Class<T>) selector.getEntityType();
        List<Object> args = new ArrayList<Object>();
        String tail = selector.toSqlTail(args);
        return query(entityType, "SELECT * FROM \"" + table(entityType).name + "\"" + tail, args);
    }

    public synchronized <T> List<T> findAll(Class<T> entityType) throws DbException {
        return findAll(Selector.from(entityType));
    }

    private void dropDb() {
        Cursor cursor = database.rawQuery(
                "SELECT name FROM sqlite_master WHERE type = 'table' AND name <> 'sqlite_sequence'"
                        + " AND name <> 'android_metadata'", null);
        List<String> names = new ArrayList<String>();
        try {
            while (cursor.moveToNext()) {
                names.add(cursor.getString(0));
            }
        } finally {
            cursor.close();
        }
        for (String name : names) {
            database.execSQL("DROP TABLE \"" + name + "\"");
        }
        createdTables.clear();
    }

    private TableInfo table(Class<?> entityType) throws DbException {
        TableInfo table;
        synchronized (tableMap) {
            table = tableMap.get(entityType);
            if (table == null) {
                table = new TableInfo(entityType);
                tableMap.put(entityType, table);
            }
        }
        if (!createdTables.contains(table.name)) {
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS \"").append(table.name)
                    .append("\" (");
            if (table.id != null) {
                sql.append('"').append(table.idColumn).append("\" ")
                        .append(table.autoIncrement ? "INTEGER PRIMARY KEY AUTOINCREMENT" : sqlType(table.id)
                                + " PRIMARY KEY");
            }
            for (int i = 0; i < table.columns.size(); i++) {
                if (table.id != null || i > 0) {
                    sql.append(", ");
                }
                sql.append('"').append(table.columnNames.get(i)).append("\" ")
                        .append(sqlType(table.columns.get(i)));
            }
            sql.append(')');
            execSql(sql.toString(), new Object[0]);
            createdTables.add(table.name);
        }
        return table;
    }

    private long insert(Object entity, String verb) throws DbException {
        TableInfo table = table(entity.getClass());
        List<String> names = new ArrayList<String>();
        List<Object> values = new ArrayList<Object>();
        if (table.id != null && !table.autoIncrement) {
            names.add(table.idColumn);
            values.add(table.getValue(table.id, entity));
        }
        for (int i = 0; i < table.columns.size(); i++) {
            names.add(table.columnNames.get(i));
            values.add(table.getValue(table.columns.get(i), entity));
        }
        StringBuilder sql = new StringBuilder(verb).append(" INTO \"").append(table.name).append("\" (");
        StringBuilder marks = new StringBuilder();
        for (int i = 0; i < names.size(); i++) {
            sql.append(i > 0 ? ", \"" : "\"").append(names.get(i)).append('"');
            marks.append(i > 0 ? ", ?" : "?");
        }
        sql.append(") VALUES (").append(marks).append(')');
        execSql(sql.toString(), values.toArray());
        Cursor cursor = database.rawQuery("SELECT last_insert_rowid()", null);
        try {
            return cursor.moveToFirst() ? cursor.getLong(0) : -1;
        } finally {
            cursor.close();
        }
    }

    private void updateRows(Object entity, TableInfo table, String where, Object[] whereArgs,
            String[] updateColumnNames) throws DbException {
        List<String> only = updateColumnNames == null || updateColumnNames.length == 0 ? null
                : Arrays.asList(updateColumnNames);
        StringBuilder sql = new StringBuilder("UPDATE \"").append(table.name).append("\" SET ");
        List<Object> args = new ArrayList<Object>();
        for (int i = 0; i < table.columns.size(); i++) {
            String name = table.columnNames.get(i);
            if (only != null && !only.contains(name)) {
                continue;
            }
            sql.append(args.isEmpty() ? "\"" : ", \"").append(name).append("\" = ?");
            args.add(table.getValue(table.columns.get(i), entity));
        }
        if (args.isEmpty()) {
            return;
        }
        if (where != null && where.length() > 0) {
            sql.append(" WHERE ").append(where);
            args.addAll(Arrays.asList(whereArgs));
        }
        execSql(sql.toString(), args.toArray());
    }

    private <T> List<T> query(Class<T> entityType, String sql, List<Object> args) throws DbException {
        TableInfo table = table(entityType);
        String[] selectionArgs = new String[args.size()];
        for (int i = 0; i < selectionArgs.length; i++) {
            Object value = args.get(i);
            selectionArgs[i] = value == null ? null : value.toString();
        }
        if (debug) {
            Log.d(TAG, sql + " " + args);
        }
        List<T> result = new ArrayList<T>();
        Cursor cursor = null;
        try {
            cursor = database.rawQuery(sql, selectionArgs);
            while (cursor.moveToNext()) {
                result.add(table.<T>fromCursor(cursor));
            }
        } catch (RuntimeException e) {
            throw new DbException(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return result;
    }

    private void execSql(String sql, Object[] args) throws DbException {
        if (debug) {
            Log.d(TAG, sql + " " + Arrays.toString(args));
        }
        try {
            database.execSQL(sql, args);
        } catch (RuntimeException e) {
            throw new DbException(e);
        }
    }

    private void beginTransaction() {
        if (allowTransaction) {
            database.beginTransaction();
        }
    }

    private void setTransactionSuccessful() {
        if (allowTransaction) {
            database.setTransactionSuccessful();
        }
    }

    private void endTransaction() {
        if (allowTransaction) {
            database.endTransaction();
        }
    }

    private static String sqlType(Field field) {
        Class<?> type = field.getType();
        if (type == String.class || type == char.class || type == Character.class) {
            return "TEXT";
        }
        if (type == float.class || type == Float.class || type == double.class || type == Double.class) {
            return "REAL";
        }
        if (type == byte[].class) {
            return "BLOB";
        }
        return "INTEGER";
    }

    private static boolean isSimpleType(Class<?> type) {
        return type.isPrimitive() || type == String.class || type == Integer.class || type == Long.class
                || type == Short.class || type == Byte.class || type == Boolean.class || type == Float.class
                || type == Double.class || type == Character.class || type == byte[].class
                || Date.class.isAssignableFrom(type);
    }

    /** A field or id value as SQLite stores it. */
    private static Object toDbValue(Object value) {
        if (value instanceof Boolean) {
            return ((Boolean) value) ? 1 : 0;
        }
        if (value instanceof Date) {
            return ((Date) value).getTime();
        }
        return value instanceof Character ? value.toString() : value;
    }

    /** The table of one entity class: its name, id and columns. */
    private static final class TableInfo {
        final Class<?> entityType;
        final String name;
        Field id;
        String idColumn;
        boolean autoIncrement;
        final List<Field> columns = new ArrayList<Field>();
        final List<String> columnNames = new ArrayList<String>();

        TableInfo(Class<?> entityType) {
            this.entityType = entityType;
            Table tableAnnotation = entityType.getAnnotation(Table.class);
            name = tableAnnotation != null && tableAnnotation.name().length() > 0 ? tableAnnotation.name()
                    : entityType.getName().replace('.', '_');
            Field plainId = null;
            Field underscoreId = null;
            for (Class<?> type = entityType; type != null && type != Object.class; type = type.getSuperclass()) {
                for (Field field : type.getDeclaredFields()) {
                    int modifiers = field.getModifiers();
                    if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers) || field.isSynthetic()) {
                        continue;
                    }
                    Id idAnnotation = field.getAnnotation(Id.class);
                    Column column = field.getAnnotation(Column.class);
                    if (idAnnotation != null && id == null) {
                        id = field;
                        idColumn = idAnnotation.column().length() > 0 ? idAnnotation.column() : field.getName();
                    } else if (column != null || isSimpleType(field.getType())) {
                        if ("_id".equals(field.getName()) && underscoreId == null) {
                            underscoreId = field;
                        } else if ("id".equals(field.getName()) && plainId == null) {
                            plainId = field;
                        }
                        field.setAccessible(true);
                        columns.add(field);
                        columnNames.add(column != null && column.column().length() > 0 ? column.column()
                                : field.getName());
                    }
                }
            }
            if (id == null && (underscoreId != null || plainId != null)) {
                id = underscoreId != null ? underscoreId : plainId;
                int index = columns.indexOf(id);
                idColumn = columnNames.get(index);
                columns.remove(index);
                columnNames.remove(index);
            }
            if (id != null) {
                id.setAccessible(true);
                Class<?> idType = id.getType();
                autoIncrement = idType == int.class || idType == Integer.class || idType == long.class
                        || idType == Long.class;
            }
        }

        Object getValue(Field field, Object entity) throws DbException {
            try {
                return toDbValue(field.get(entity));
            } catch (IllegalAccessException e) {
                throw new DbException(e);
            }
        }

        Object requireId(Object entity) throws DbException {
            Object value = id == null ? null : getValue(id, entity);
            if (value == null) {
                throw new DbException("no id value in " + entityType.getName());
            }
            return value;
        }

        void setId(Object entity, long rowId) throws DbException {
            try {
                Class<?> type = id.getType();
                id.set(entity, type == int.class || type == Integer.class ? (Object) (int) rowId : (Object) rowId);
            } catch (IllegalAccessException e) {
                throw new DbException(e);
            }
        }

        @SuppressWarnings("unchecked")
        <T> T fromCursor(Cursor cursor) throws DbException {
            try {
                Constructor<?> constructor = entityType.getDeclaredConstructor();
                constructor.setAccessible(true);
                Object entity = constructor.newInstance();
                if (id != null) {
                    setField(entity, id, cursor, cursor.getColumnIndex(idColumn));
                }
                for (int i = 0; i < columns.size(); i++) {
                    setField(entity, columns.get(i), cursor, cursor.getColumnIndex(columnNames.get(i)));
                }
                return (T) entity;
            } catch (ReflectiveOperationException e) {
                throw new DbException(e);
            }
        }

        private static void setField(Object entity, Field field, Cursor cursor, int index)
                throws IllegalAccessException {
            if (index < 0 || cursor.isNull(index)) {
                return;
            }
            Class<?> type = field.getType();
            Object value;
            if (type == String.class) {
                value = cursor.getString(index);
            } else if (type == int.class || type == Integer.class) {
                value = cursor.getInt(index);
            } else if (type == long.class || type == Long.class) {
                value = cursor.getLong(index);
            } else if (type == boolean.class || type == Boolean.class) {
                value = cursor.getInt(index) != 0;
            } else if (type == short.class || type == Short.class) {
                value = cursor.getShort(index);
            } else if (type == byte.class || type == Byte.class) {
                value = (byte) cursor.getInt(index);
            } else if (type == float.class || type == Float.class) {
                value = cursor.getFloat(index);
            } else if (type == double.class || type == Double.class) {
                value = cursor.getDouble(index);
            } else if (type == char.class || type == Character.class) {
                String text = cursor.getString(index);
                value = text.length() > 0 ? text.charAt(0) : '\0';
            } else if (type == byte[].class) {
                value = cursor.getBlob(index);
            } else if (type == java.sql.Date.class) {
                value = new java.sql.Date(cursor.getLong(index));
            } else if (Date.class.isAssignableFrom(type)) {
                value = new Date(cursor.getLong(index));
            } else {
                return;
            }
            field.set(entity, value);
        }
    }
}
