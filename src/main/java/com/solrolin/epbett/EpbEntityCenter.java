/*
 * A static gateway to JPA. A lazily built factory for the persistence unit "epb" hands out a new
 * EntityManager for each call, and each query method closes it in finally, whether the query
 * succeeds or throws. getResultList binds its parameters to positions 1 to n in the order given,
 * which matches the ?n placeholders that AbstractMasterEpbApplication writes.
 */
package com.solrolin.epbett;

import jakarta.persistence.EntityManager;
import jakarta.persistence.EntityManagerFactory;
import jakarta.persistence.Persistence;
import jakarta.persistence.Query;

import java.util.Arrays;
import java.util.List;
import java.util.Vector;

import org.eclipse.persistence.config.QueryHints;
import org.eclipse.persistence.config.ResultType;

public class EpbEntityCenter {

    /**
     * Built once and then shared by every caller in the JVM.
     */
    private static EntityManagerFactory entityManagerFactory;

    // System properties override the settings of META-INF/persistence.xml, such as the JDBC url
    private static synchronized EntityManager createEntityManager() {
        if (entityManagerFactory == null) {
            entityManagerFactory = Persistence.createEntityManagerFactory("epb", System.getProperties());
        }
        return entityManagerFactory.createEntityManager();
    }

    public static List getResultList(String jpqlQueryString, int maxResults, Object... parameters) {
        EntityManager entityManager = createEntityManager();
        try {
            Query query = entityManager.createQuery(jpqlQueryString).setMaxResults(maxResults);
            for (int i = 0; i < parameters.length; i++) {
                query.setParameter(i + 1, parameters[i]);
            }
            // The list is read before the manager closes, and the returned entities are detached
            // once it does.
            return query.getResultList();
        } finally {
            entityManager.close();
        }
    }

    // Returns the single row's column values
    public static Object getSingleResultUsingNativeQuery(String sqlString, boolean singleResult, boolean asVector) {
        EntityManager entityManager = createEntityManager();
        try {
            // getSingleResult throws when the query yields no row or several rows. The Array
            // result type makes EclipseLink return each row as Object[], even with one column,
            // which makes the cast hold.
            Object[] row = (Object[]) entityManager.createNativeQuery(sqlString).setHint(QueryHints.RESULT_TYPE, ResultType.Array).getSingleResult();
            return new Vector(Arrays.asList(row));
        } finally {
            entityManager.close();
        }
    }
}
