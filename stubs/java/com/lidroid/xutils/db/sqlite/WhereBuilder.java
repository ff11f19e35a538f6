// Stand-in for xUtils 2's WhereBuilder: a WHERE clause whose values travel as ? parameters.
package com.lidroid.xutils.db.sqlite;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class WhereBuilder {

    private final StringBuilder clause = new StringBuilder();
    private final List<Object> args = new ArrayList<Object>();

    private WhereBuilder() {
    }

    public static WhereBuilder b(String columnName, String op, Object value) {
        return new WhereBuilder().append(null, columnName, op, value);
    }

    public WhereBuilder and(String columnName, String op, Object value) {
        return append("AND", columnName, op, value);
    }

    private WhereBuilder append(String conj, String columnName, String op, Object value) {
        if (conj != null && clause.length() > 0) {
            clause.append(' ').append(conj).append(' ');
        }
        clause.append(columnName);
        if (value == null && "=".equals(op)) {
            clause.append(" IS NULL");
        } else if (value == null && ("!=".equals(op) || "<>".equals(op))) {
            clause.append(" IS NOT NULL");
        } else {
            // Unlike xUtils 2, which writes each value into the SQL text and expands IN and
            // BETWEEN collections, this stub binds a single ? per call, so a collection becomes
            // one argument.
            clause.append(' ').append(op).append(" ?");
            args.add(toDbValue(value));
        }
        return this;
    }

    private static Object toDbValue(Object value) {
        if (value instanceof Boolean) {
            return ((Boolean) value) ? 1 : 0;
        }
        if (value instanceof Date) {
            return ((Date) value).getTime();
        }
        if (value instanceof Character) {
            return value.toString();
        }
        return value;
    }

    public String getClause() {
        return clause.toString();
    }

    public List<Object> getArgs() {
        return args;
    }
}
