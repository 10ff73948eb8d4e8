package unnamed;

public class ProgramDao extends BaseDao<ProgramRecord> {

    @Override
    public String createTableSql() {
        return "CREATE TABLE IF NOT EXISTS program_record(programname TEXT, state TEXT, content TEXT, program_table TEXT)";
    }

    public int deleteByName(String programName) {
        ProgramRecord where = new ProgramRecord();
        where.programname = programName;
        return delete(where);
    }
}
