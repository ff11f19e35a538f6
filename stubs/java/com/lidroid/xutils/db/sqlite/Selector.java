// Stand-in for xUtils 2's Selector: a SELECT over one entity's table, values as ? parameters.
package com.lidroid.xutils.db.sqlite;

import java.util.List;

public class Selector {

    private final Class<?> entityType;
    private WhereBuilder whereBuilder;
    private final StringBuilder orderBy = new StringBuilder();
    private int limit = -1;
    private int offset = 0;

    private Selector(Class<?> entityType) {
        this.entityType = entityType;
    }

    public static Selector from(Class<?> entityType) {
        return new Selector(entityType);
    }

    public Selector where(String columnName, String op, Object value) {
        whereBuilder = WhereBuilder.b(columnName, op, value);
        return this;
    }

    public Selector and(String columnName, String op, Object value) {
        if (whereBuilder == null) {
            return where(columnName, op, value);
        }
        whereBuilder.and(columnName, op, value);
        return this;
    }

    public Selector orderBy(String columnName) {
        return orderBy(columnName, false);
    }

    public Selector orderBy(String columnName, boolean desc) {
        if (orderBy.length() > 0) {
            orderBy.append(", ");
        }
        orderBy.append(columnName).append(desc ? " DESC" : "");
        return this;
    }

    public Selector limit(int limit) {
        this.limit = limit;
        return this;
    }

    public Selector offset(int offset) {
        this.offset = offset;
        return this;
    }

    public Class<?> getEntityType() {
        return entityType;
    }

    /** The SQL after "SELECT * FROM table"; its ? values are added to args. */
    public String toSqlTail(List<Object> args) {
        StringBuilder sql = new StringBuilder();
        if (whereBuilder != null && whereBuilder.getClause().length() > 0) {
            sql.append(" WHERE ").append(whereBuilder.getClause());
            args.addAll(whereBuilder.getArgs());
        }
        if (orderBy.length() > 0) {
            sql.append(" ORDER BY ").append(orderBy);
        }
        if (limit >= 0 || offset > 0) {
            // Limit and offset go as ? values here; xUtils 2's Selector writes them into the SQL
            // text.
            sql.append(" LIMIT ? OFFSET ?");
            args.add(limit);
            args.add(offset);
        }
        return sql.toString();
    }
}
