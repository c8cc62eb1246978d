// Stand-in for the management node's database: a query on one entity, built from metamodel
// attributes.
package org.fenlario.core.db;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.persistence.metamodel.SingularAttribute;

public class Q {
    private final Class<?> entity;
    private final List<String> conditions = new ArrayList<>();
    private final Map<String, Object> params = new HashMap<>();
    private String select = "e";

    private Q(Class<?> entity) {
        this.entity = entity;
    }

    public static Q New(Class<?> entity) {
        return new Q(entity);
    }

    private Q condition(SingularAttribute<?, ?> attr, String op, Object value) {
        String param = "p" + params.size();
        conditions.add(String.format("e.%s " + op, attr.getName(), param));
        params.put(param, value);
        return this;
    }

    public Q eq(SingularAttribute<?, ?> attr, Object value) {
        return condition(attr, "= :%s", value);
    }

    public Q in(SingularAttribute<?, ?> attr, Collection<?> values) {
        return condition(attr, "in (:%s)", values);
    }

    public Q notIn(SingularAttribute<?, ?> attr, Collection<?> values) {
        return condition(attr, "not in (:%s)", values);
    }

    public Q select(SingularAttribute<?, ?> attr) {
        select = "e." + attr.getName();
        return this;
    }

    public <T> List<T> list() {
        String jpql = String.format("select %s from %s e", select, entity.getSimpleName());
        String where = conditions.isEmpty() ? "" : " where " + String.join(" and ", conditions);
        SQL sql = SQL.New(jpql + where, Object.class);
        params.forEach(sql::param);
        return sql.list();
    }

    public <T> T find() {
        List<T> ret = list();
        return ret.isEmpty() ? null : ret.get(0);
    }

    public <T> T findValue() {
        return find();
    }
}
