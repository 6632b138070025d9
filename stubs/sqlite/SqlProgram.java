// Stand-in for androidx.sqlite's SupportSQLiteProgram / FrameworkSQLiteProgram, as the obfuscator renamed it: compile-only; delegate is the framework program the arguments are bound to.
package sqlite;

import android.database.sqlite.SQLiteProgram;

public class SqlProgram {
    public final SQLiteProgram delegate;

    public SqlProgram(SQLiteProgram delegate) {
        this.delegate = delegate;
    }
}
