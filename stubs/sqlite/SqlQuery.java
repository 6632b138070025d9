// Stand-in for androidx.sqlite's SupportSQLiteQuery, as the obfuscator renamed it: compile-only (getSql is getKey, bindTo is bindArguments).
package sqlite;

public interface SqlQuery {
    String getKey();

    void bindArguments(SqlProgram program);
}
