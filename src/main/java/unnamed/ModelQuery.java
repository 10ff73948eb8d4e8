package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.welrolia.BaseApplication;

import java.util.HashMap;
import java.util.Map;

/**
 * Hands out one initialised BaseDao per DAO class, all on one database.
 */
public class ModelQuery {

    private static ModelQuery instance;
    private final Map<Class<?>, BaseDao<?>> daos = new HashMap<>();
    private SQLiteDatabase database;

    public static synchronized ModelQuery getInstance() {
        if (instance == null) {
            instance = new ModelQuery();
        }
        return instance;
    }

    @SuppressWarnings("unchecked")
    public synchronized <D extends BaseDao<T>, T> D getDao(Class<D> daoClass, Class<T> entityClass) {
        D dao = (D) daos.get(daoClass);
        if (dao == null) {
            if (database == null || !database.isOpen()) {
                database = BaseApplication.instance.openOrCreateDatabase("apm_model.db", Context.MODE_PRIVATE, null);
            }
            try {
                dao = daoClass.newInstance();
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
            dao.init(entityClass, database);
            daos.put(daoClass, dao);
        }
        return dao;
    }
}
