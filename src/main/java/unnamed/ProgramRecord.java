package unnamed;

/**
 * One program the server sent: its name, its state (pendingState, downloadingState, eState after
 * a failed download, sState once stored) and its ProgramEntity JSON.
 */
@Table("program_record")
public class ProgramRecord {
    @FieldAlias("programname")
    public String programname;
    @FieldAlias("state")
    public String state;
    @FieldAlias("content")
    public String programServices;
    @FieldAlias("program_table")
    public String table;
}
