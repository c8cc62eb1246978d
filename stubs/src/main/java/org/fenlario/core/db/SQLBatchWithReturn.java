// Stand-in for the management node's database: scripts that run in one transaction.
package org.fenlario.core.db;

public abstract class SQLBatchWithReturn<T> {
    protected abstract T scripts();

    public T execute() {
        return DatabaseFacade.inSession(s -> scripts());
    }

    protected <K> K findByUuid(String uuid, Class<K> type) {
        return DatabaseFacade.session().get(type, uuid);
    }

    protected Q q(Class<?> entity) {
        return Q.New(entity);
    }

    protected void merge(Object vo) {
        DatabaseFacade.session().merge(vo);
    }

    protected void remove(Object vo) {
        DatabaseFacade.session().remove(vo);
    }
}
