// Stand-in for the management node's database: Hibernate over H2. The URL is the setting db.url
// (default: in memory); tables are made from the entity mappings. Work that runs inside an
// SQLBatchWithReturn shares its session and transaction.
package org.fenlario.core.db;

import java.util.Collection;
import java.util.function.Function;

import javax.persistence.Entity;

import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.hibernate.Transaction;
import org.hibernate.cfg.Configuration;
import org.springframework.beans.factory.config.BeanDefinition;
import org.springframework.context.annotation.ClassPathScanningCandidateComponentProvider;
import org.springframework.core.type.filter.AnnotationTypeFilter;

public class DatabaseFacade {
    private static SessionFactory factory;
    private static final ThreadLocal<Session> current = new ThreadLocal<>();

    public DatabaseFacade() throws ClassNotFoundException {
        Configuration cfg = new Configuration()
                .setProperty("hibernate.connection.url", System.getProperty("db.url", "jdbc:h2:mem:zbox;DB_CLOSE_DELAY=-1"))
                .setProperty("hibernate.connection.username", "sa")
                .setProperty("hibernate.hbm2ddl.auto", "update");
        ClassPathScanningCandidateComponentProvider scanner = new ClassPathScanningCandidateComponentProvider(false);
        scanner.addIncludeFilter(new AnnotationTypeFilter(Entity.class));
        for (BeanDefinition def : scanner.findCandidateComponents("org.fenlario")) {
            cfg.addAnnotatedClass(Class.forName(def.getBeanClassName()));
        }
        factory = cfg.buildSessionFactory();
    }

    // runs the work in the thread's batch session, or in a session and transaction of its own
    static <T> T inSession(Function<Session, T> work) {
        if (current.get() != null) {
            return work.apply(current.get());
        }

        try (Session session = factory.openSession()) {
            current.set(session);
            Transaction tx = session.beginTransaction();
            try {
                T ret = work.apply(session);
                tx.commit();
                return ret;
            } catch (RuntimeException e) {
                tx.rollback();
                throw e;
            }
        } finally {
            current.remove();
        }
    }

    static Session session() {
        return current.get();
    }

    public <T> T findByUuid(String uuid, Class<T> type) {
        return inSession(s -> s.get(type, uuid));
    }

    @SuppressWarnings("unchecked")
    public <T> T reload(T vo) {
        return inSession(s -> (T) s.find(vo.getClass(), factory.getPersistenceUnitUtil().getIdentifier(vo)));
    }

    public <T> T persistAndRefresh(T vo) {
        return inSession(s -> {
            s.persist(vo);
            s.flush();
            s.refresh(vo);
            return vo;
        });
    }

    public <T> T updateAndRefresh(T vo) {
        return inSession(s -> {
            T merged = (T) s.merge(vo);
            s.flush();
            s.refresh(merged);
            return merged;
        });
    }

    public void remove(Object vo) {
        inSession(s -> {
            s.remove(s.merge(vo));
            return null;
        });
    }

    public void removeCollection(Collection<?> vos, Class<?> type) {
        inSession(s -> {
            vos.forEach(this::remove);
            return null;
        });
    }

    public void updateCollection(Collection<?> vos) {
        inSession(s -> {
            vos.forEach(s::merge);
            return null;
        });
    }
}
