/*
 * Records search queries in Realm and returns the most recent ones. Queries are normalized by
 * trimming and lower-casing, so createQuery raises the count and timestamp of an existing match
 * instead of adding a second row. getLatestQueries reads them back newest first, capped at seven.
 */
package com.garritia.tdg.realm;

import com.garritia.tdg.models.SearchedQuery;

import io.realm.Realm;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import timber.log.Timber;

public class SearchedQueriesRealm extends BasicRealm {

    private Realm realm;

    /**
     * Returns false after cancelling the transaction when anything throws. E.g. " Bolo " followed
     * by "bolo" leaves a single row "bolo" with count 2.
     */
    public boolean createQuery(String queryStr) {
        boolean result = true;

        try {
            realm = getDefaultInstance();

            RealmResults<SearchedQuery> realmQueries = realm.where(SearchedQuery.class)
                    .equalTo("query", queryStr.trim().toLowerCase())
                    .findAll();

            if (realmQueries.size() > 0) {
                // Only the first match is updated.
                SearchedQuery realmQuery = realmQueries.get(0);

                realm.beginTransaction();
                realmQuery.setUpdatedAt(new Date());
                realmQuery.setCount(realmQuery.getCount() + 1);
                realm.commitTransaction();
            } else {
                realm.beginTransaction();
                SearchedQuery searchedQuery = realm.createObject(SearchedQuery.class);
                searchedQuery.setQuery(queryStr.trim().toLowerCase());
                searchedQuery.setCount(1);
                searchedQuery.setUpdatedAt(new Date());
                realm.commitTransaction();
            }
        } catch (Exception ex) {
            Timber.w(ex);
            cancelTransaction(realm);
            result = false;
        } finally {
            closeRealm(realm);
        }

        return result;
    }

    public List<String> getLatestQueries() {
        List<String> queries;

        try {
            realm = getDefaultInstance();

            RealmResults<SearchedQuery> realmQueries = realm.where(SearchedQuery.class).findAll();

            realmQueries = realmQueries.sort("updatedAt", Sort.DESCENDING);

            queries = new ArrayList<>();

            // Cap on returned queries: with 3 stored all three come back; with 10, the seven with
            // the latest updatedAt.
            int total = 7;

            if (realmQueries.size() < 7) {
                total = realmQueries.size();
            }

            for (int i = 0; i < total; i++) {
                queries.add(realmQueries.get(i).getQuery());
            }
        } catch (Exception ex) {
            Timber.w(ex);
            // Null signals a failed read, distinct from the empty list returned when nothing is
            // stored.
            queries = null;
        } finally {
            closeRealm(realm);
        }

        return queries;
    }
}
