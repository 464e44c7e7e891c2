// Stand-in for LitePal (org.litepal), not served on Maven Central: a query with an ORDER BY clause.
package org.litepal.crud;

import java.util.List;

public class ClusterQuery {

    final String orderBy;

    ClusterQuery(String orderBy) {
        this.orderBy = orderBy;
    }

    public <T> List<T> find(Class<T> modelClass) {
        return DataSupport.query(modelClass, orderBy);
    }
}
