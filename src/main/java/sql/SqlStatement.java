package sql;

import java.util.List;

/**
 * An SQL statement with its arguments, as AppUtils.toStatement reads them from its fields.
 */
public final class SqlStatement {
    public final String sql;
    public final List arguments;

    public SqlStatement(String sql, List arguments) {
        this.sql = sql;
        this.arguments = arguments;
    }
}
