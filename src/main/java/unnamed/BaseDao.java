/*
 * Maps objects of type T to rows of one SQLite table using reflection. init picks the table name
 * from the Table annotation or the simple class name, runs the subclass's create SQL, and binds
 * each table column to a public field in columnFields; init must succeed before any other method
 * is used. Insert, delete, update and query all turn an entity into a column-to-string map with
 * toColumnMap, where non-null fields become values or equality conditions. For ProgramRecord,
 * values longer than 1,048,576 chars are stored in files under the directory path kept in MMKV,
 * and their path is stored in the column instead. readCursor reads programServices back from the
 * "_content" file, and delete removes that file.
 */
package unnamed;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.blankj.utilcode.util.FileIOUtils;
import com.tencent.mmkv.MMKV;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

public abstract class BaseDao<T> {

    public Class<T> entityClass;
    public SQLiteDatabase database;
    public String tableName;
    /**
     * Keys are table column names and values are the public fields bound to them. The map is null
     * until init runs.
     */
    public HashMap<String, Field> columnFields; // 字段缓存
    /**
     * Once true, init returns at once and ignores any new class or database passed to it.
     */
    public boolean initialized = false;
    /**
     * Set by initColumnFields when binding throws, and checked by init right after it.
     */
    private boolean columnFieldsFailed = false;

    /**
     * <b>function:</b> 初始化
     *
     * @param clz Class<T>
     * @param db  SQLiteDatabase
     * @return boolean
     */
    public synchronized boolean init(Class<T> clz, SQLiteDatabase db) {
        if (initialized) {
            return initialized;
        }

        this.entityClass = clz;
        this.database = db;

        if (entityClass.getAnnotation(Table.class) == null) { // 无注解则以类名为表名
            tableName = entityClass.getSimpleName();
        } else { // 获取注解值
            tableName = entityClass.getAnnotation(Table.class).value();
        }

        // When the database is closed, the method returns false but the entity class and table
        // name are already set, and initialized stays false so a later call can retry.
        if (!database.isOpen()) {
            return false;
        }

        // A null or empty statement from the subclass skips table creation, so the table must
        // already exist.
        String sql = createTableSql();
        if (!TextUtils.isEmpty(sql)) {
            database.execSQL(sql);
        }
        // Each attempt builds a fresh map, so entries from an earlier failed attempt are not kept.
        columnFields = new HashMap<String, Field>();
        columnFieldsFailed = false;
        initColumnFields();
        if (columnFieldsFailed) {
            return false;
        }

        initialized = true;
        return initialized;
    }

    /**
     * <b>function:</b>清空表
     */
    public void clearTable() {
        // Removes all rows but keeps the table.
        String sql = "delete from " + tableName;
        database.execSQL(sql);
    }

    /**
     * <b>function:</b>插入一条记录
     *
     * @param entity T
     * @return Long
     */
    public Long insert(T entity) {
        // Only non-null bound fields are written. Columns left out get their table defaults.
        Map<String, String> map = toColumnMap(entity);
        ContentValues values = toContentValues(map);
        return database.insert(tableName, null, values);
    }

    /**
     * <b>function:</b> 删除一条记录
     *
     * @param where T
     * @return number of deleted rows
     */
    public int delete(T where) {
        // Every non-null field becomes an equality condition. An entity whose fields are all null
        // gives "1 = 1", which deletes every row.
        Map<String, String> relateMap = toColumnMap(where);

        WhereClause whereClause = new WhereClause(relateMap);// 构建搜索条件
        int ret = database.delete(tableName, whereClause.getWhereClause(),
                whereClause.getWhereArgs());

        // The file removed is dirPath/programname_content, the same path readCursor reads from.
        if (where instanceof ProgramRecord) { // 如果要删除缓存文件
            String path = getDirPath() + "/" + ((ProgramRecord) where).programname + "_content";
            File file = new File(path);
            if (file.exists()) {
                file.delete();
            }
        }

        return ret;
    }

    /**
     * <b>function:</b>更新记录
     *
     * @param oldEntity oldEntity
     * @param newEntity newEntity
     * @return int
     */
    public int update(T oldEntity, T newEntity) {
        // The old entity's non-null fields select the rows. The new entity's non-null fields are
        // written, and its null fields leave their columns unchanged.
        Map<String, String> relateMap = toColumnMap(oldEntity);
        WhereClause whereClause = new WhereClause(relateMap);
        ContentValues values = toContentValues(toColumnMap(newEntity));

        int ret = database.updateWithOnConflict(tableName, values,
                whereClause.getWhereClause(), whereClause.getWhereArgs(),
                SQLiteDatabase.CONFLICT_ROLLBACK);

        return ret;
    }

    /**
     * <b>function:</b> 查询记录
     *
     * @param where 查询条件
     * @return List<T>
     */
    public List<T> query(T where) {
        return queryWithOptions(where, null, null, null);
    }

    /**
     * <b>function:</b>查询
     *
     * @param where   查询条件
     * @param orderBy 排序方式
     * @param startIndex 从第几条开始取起
     * @param limit   最多个数
     * @return List<T>
     */
    public List<T> queryWithOptions(T where, String orderBy, String startIndex,
                                    Integer limit) {
        Map<String, String> values = toColumnMap(where);

        String limitString = null;
        // Both values are needed. For example, startIndex "20" and limit 10 give "20 , 10", which
        // skips 20 rows and returns at most 10. orderBy is passed through as raw ORDER BY text.
        if (startIndex != null && limit != null) {
            limitString = startIndex + " , " + limit;
        }

        WhereClause whereClause = new WhereClause(values);
        Cursor cursor = database.query(tableName, null,
                whereClause.getWhereClause(), whereClause.getWhereArgs(),
                null, null, orderBy, limitString);
        // Each row is built as an instance of where's runtime class, so where must not be null
        // even for an unfiltered query.
        List<T> results = readCursor(cursor, where);
        cursor.close();
        return results;
    }

    /**
     * <b>function:</b>抽象方法，获取创建数据库的sql语句
     *
     * @return String
     */
    public abstract String createTableSql();

    /**
     * <b>function:构建类名，字段名的索引，加快查询</b>
     */
    public final void initColumnFields() {
        // In SQLite "LIMIT 1 , 0" means offset 1 and count 0, so no rows come back, but the cursor
        // still reports every column name of the table.
        String sql = "select * from " + tableName + " limit 1 , 0";

        Cursor c = null;
        try {
            c = database.rawQuery(sql, null);
            String[] columnNames = c.getColumnNames();
            // getFields returns only public fields, including inherited ones, so non-public fields
            // are never bound.
            Field[] fields = entityClass.getFields();
            for (Field field : fields) {
                field.setAccessible(true); // 修改访问控制权限
            }
            // Each column is bound to the first field whose FieldAlias value, or name when it has
            // none, equals the column name. Columns with no such field are ignored on both read
            // and write.
            for (String columnName : columnNames) {
                Field columnFiled = null;
                for (Field field : fields) {
                    FieldAlias alias = field.getAnnotation(FieldAlias.class);
                    String fieldAlias = alias == null ? null : alias.value();
                    if (fieldAlias == null) {
                        fieldAlias = field.getName();
                    }
                    if (columnName.equals(fieldAlias)) {
                        columnFiled = field;
                        break;
                    }
                }
                if (columnFiled != null) {
                    columnFields.put(columnName, columnFiled);
                }
            }
        } catch (Exception e) {
            // Errors are printed. The map keeps whatever was added before the failure, and init
            // then returns false without marking the DAO initialized.
            e.printStackTrace();
            columnFieldsFailed = true;
        } finally {
            if (c != null) {
                c.close();
            }
        }
    }

    /**
     * <b>function:</b>查询结果转化为列表
     *
     * @param cursor Cursor
     * @param where  T
     * @return List<T>
     */
    @SuppressWarnings("unchecked")
    public final List<T> readCursor(Cursor cursor, T where) {
        List<T> result = new ArrayList<T>();
        while (cursor.moveToNext()) {
            try {
                // This needs an accessible no-argument constructor. When construction fails, the
                // trace is printed and that row is left out of the result.
                Object item = where.getClass().newInstance();
                Iterator<Entry<String, Field>> it = columnFields.entrySet()
                        .iterator();
                while (it.hasNext()) {
                    Map.Entry<String, Field> entry = it.next();
                    int columnIndex = cursor.getColumnIndex(entry.getKey());
                    Field field = entry.getValue();
                    Class<?> type = field.getType();
                    // Only String, Double, Integer, Long and byte[] fields are filled. Fields of
                    // other types, including primitives such as int, keep their default values.
                    if (columnIndex != -1) {
                        if (type == String.class) {
                            field.set(item, cursor.getString(columnIndex));
                        } else if (type == Double.class) {
                            field.set(item, cursor.getDouble(columnIndex));
                        } else if (type == Integer.class) {
                            field.set(item, cursor.getInt(columnIndex));
                        } else if (type == Long.class) {
                            field.set(item, cursor.getLong(columnIndex));
                        } else if (type == byte[].class) {
                            field.set(item, cursor.getBlob(columnIndex));
                        }
                    }
                }

                // The value is read from dirPath/programname_content, not from the path stored in
                // the column.
                if (item instanceof ProgramRecord) {//如果是字符串太长变成缓存文件,特殊处理
                    if (((ProgramRecord) item).programServices != null && ((ProgramRecord) item).programServices
                            .startsWith("/storage/")) {//android存储地址
                        String path = getDirPath() + "/" + ((ProgramRecord) item).programname + "_content";
                        String readValue = FileIOUtils.readFile2String(path);
                        ((ProgramRecord) item).programServices = readValue;
                    }
                }

                result.add((T) item);
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * <b>function:</b>将非空的字段值转换成ContentValues
     *
     * @param values Map<String, String>
     * @return ContentValues
     */
    public final ContentValues toContentValues(Map<String, String> values) {
        ContentValues contentValues = new ContentValues();
        Set<String> keySet = values.keySet();
        Iterator<String> iterator = keySet.iterator();
        while (iterator.hasNext()) {
            String key = iterator.next();
            String value = values.get(key);
            // Null entries are dropped, so toColumnMap's null on an access failure never reaches
            // the database.
            if (value != null) {
                contentValues.put(key, value);
            }
        }
        return contentValues;
    }

    /**
     * <b>function:将字段值转换成Map形式</b>
     *
     * @param entity T
     * @return Map<String, String>
     */

    public final Map<String, String> toColumnMap(T entity) {
        Map<String, String> map = new HashMap<String, String>();
        // Only fields bound to a column are read, so unbound fields never take part in writes or
        // conditions.
        Collection<Field> fields = columnFields.values();
        Iterator<Field> iterator = fields.iterator();
        while (iterator.hasNext()) {
            Field field = iterator.next();
            String key = null;
            // The key is derived the same way as in initColumnFields, so it equals the bound
            // column name.
            if (field.getAnnotation(FieldAlias.class) != null && field.getAnnotation(FieldAlias.class).value() != null) {
                key = field.getAnnotation(FieldAlias.class).value();
            } else {
                key = field.getName();
            }

            String value = null;
            try {
                // A null field is skipped by the continue below. If the field read throws, the key
                // is still put with a null value.
                if (field.get(entity) != null) {
                    value = field.get(entity).toString();

                    if (entity instanceof ProgramRecord) {//如果是字符串太长变成缓存文件,特殊处理
                        // The limit is 1024 * 1024 = 1,048,576 chars of String length, not bytes.
                        if (value.length() > 1024 * 1024) {//1兆以上
                            // For example, key "content" on a record named "p1" writes
                            // dirPath/p1_content. Writing the same key again overwrites that file.
                            String path = getDirPath() + "/" + ((ProgramRecord) entity).programname + "_" + key;
                            File file = new File(path);
                            // An existing file is overwritten, so it always holds the latest value
                            // for this key and column.
                            FileIOUtils.writeFileFromString(file, value);
                            value = file.getAbsolutePath();
                        }
                    }
                } else {
                    continue;
                }

            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
            map.put(key, value);
        }
        return map;
    }

    public String getDirPath() {
        // Reads the "dirpath" string from the MMKV instance "adver_data", opened with mode 1.
        MMKV mmkv = MMKV.mmkvWithID("adver_data", 1);
        String dirpath = mmkv.decodeString("dirpath");
        return dirpath;
    }

    /**
     * <b>function:</b>构建where子句
     */
    public class WhereClause {
        public String whereClause;// 条件子句
        public String[] whereArgs; // 参数值

        /**
         * <b>function:</b>构造函数
         *
         * @param values Map<String, String>
         */
        public WhereClause(Map<String, String> values) {
            List<String> list = new ArrayList<String>();
            StringBuilder builder = new StringBuilder();
            // The "1 = 1" start lets every condition be appended with " and ". An empty map gives
            // "1 = 1" with no arguments, which matches all rows.
            builder.append("1 = 1"); // 片查询语句，以免出现“.... where 1 = 1 and ” 这种情况
            Set<String> keySet = values.keySet();
            Iterator<String> iterator = keySet.iterator();
            while (iterator.hasNext()) {
                String key = iterator.next();
                String value = values.get(key);
                if (value != null) {
                    // Keys go into the SQL text as column names, while values are bound through ?
                    // in the same order as whereArgs. For example, {name:"a", id:"3"} gives "1 = 1
                    // and name =? and id =?" with arguments ["a","3"].
                    builder.append(" and " + key + " =?");
                    list.add(value);
                }
            }
            whereClause = builder.toString();
            whereArgs = list.toArray(new String[list.size()]);
        }

        /**
         * @return the selection arguments
         */
        public String[] getWhereArgs() {
            return whereArgs;
        }

        /**
         * @return the selection clause
         */
        public String getWhereClause() {
            return whereClause;
        }

    }

}
