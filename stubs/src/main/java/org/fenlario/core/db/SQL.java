// Stand-in for the management node's database: a JPQL query with named parameters.
package org.fenlario.core.db;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.hibernate.query.Query;

public class SQL {
    private final String jpql;
    private final Class<?> returnClass;
    private final Map<String, Object> params = new LinkedHashMap<>();

    private SQL(String jpql, Class<?> returnClass) {
        this.jpql = jpql;
        this.returnClass = returnClass;
    }

    public static SQL New(String jpql, Class<?> returnClass) {
        return new SQL(jpql, returnClass);
    }

    public SQL param(String name, Object value) {
        params.put(name, value);
        return this;
    }

    @SuppressWarnings("unchecked")
    public <T> List<T> list() {
        return DatabaseFacade.inSession(s -> {
            Query<?> q = s.createQuery(jpql, returnClass);
            params.forEach(q::setParameter);
            return (List<T>) q.getResultList();
        });
    }
}
