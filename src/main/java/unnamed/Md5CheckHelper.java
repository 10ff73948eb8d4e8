/*
 * At construction, builds an in-memory map from MD5 hash to file path. It reads each ProgramRecord
 * in state "sState" and parses its programServices JSON for resource entries. getValidPath returns
 * the path for a hash, or an empty string when the hash is unknown. Type 0 entries must also exist
 * on disk with a matching recomputed hash, while type 1 entries are returned unchecked.
 */
package unnamed;

import com.google.gson.Gson;
import com.jaldeza.cms.download.entity.ProgramEntity;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Md5CheckHelper {
    public final Map<String, CacheEntry> cache = new HashMap<>();
    public Md5CheckHelper() {
        loadCache();
    }


    public final void loadCache() {
        LogUtil.info("MD5CheckHelper","+_= fill map start =_+");
        ProgramDao dao = ModelQuery.getInstance().getDao(ProgramDao.class, ProgramRecord.class);
        ProgramRecord condition = new ProgramRecord();
        condition.state = "sState";
        List<ProgramRecord> res = dao.query(condition);
        for (ProgramRecord item : res) {
            LogUtil.info("MD5CheckHelper","entity name is "+item.programname);
            ProgramEntity entity = new Gson().fromJson(item.programServices, ProgramEntity.class);
            // Records whose JSON parses to null or has no resource list are skipped.
            if (entity == null || entity.getResource() == null)
                continue;
            for (ProgramEntity.ResourceBean resource : entity.getResource()) {
                // Folder and position are joined with no separator added.
                putEntry(FileUtils3.getProgramTypeFolder(entity.getProgramname()) + resource.getPosition(), resource.getMd5(), item.state);
            }
        }
        LogUtil.info("MD5CheckHelper","=_+ fill map end +_= ");
    }

    public final void putEntry(String path, String md5, String state) {
        CacheEntry entry = new CacheEntry();
        entry.path = path;
        if ("sState".equals(state)) {
            entry.type = 1;
        } else {
            entry.type = 0;
        }
        // Entries are keyed by hash, so resources that share an MD5 keep only the last path put.
        cache.put(md5, entry);
    }


    public String getValidPath(String md5) {
        CacheEntry entry = cache.get(md5);
        if (entry == null)
            return "";
        if (entry.type == 0) {
            File f = new File(entry.path);
            if (!f.exists()) {
                return "";
            }
            if (!md5.equals(Md5Util.getFileMd5(f))) {
                return "";
            }
        }
        return entry.path;
    }


    public static class CacheEntry {
        public String path;
        public int type; // 1 when the record state is sState, otherwise 0
    }
}
