/*
 * Keeps a search history in Realm: each distinct query, trimmed and lower-cased, is stored once
 * with a use count and a last-used time, and the most recently used entries are read back.
 */
package com.garritia.tdg.data.realm;

import com.garritia.tdg.data.models.SearchedQuery;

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
     * Records one use of a query and returns false if anything throws. Matching ignores
     * surrounding spaces and case, so "  Pasta " and "pasta" update the same row, adding one to
     * its count and moving its time to now; an unseen query gets a new row with count 1.
     */
    public boolean createQuery(String query) {
        try {
            realm = getDefaultInstance();

            // The lookup runs outside any transaction; one is begun only in whichever write branch
            // is chosen below.
            RealmResults<SearchedQuery> realmQueries = realm.where(SearchedQuery.class).equalTo("query", query.trim().toLowerCase()).findAll();

            if (realmQueries.size() > 0) {
                // Only the first match is updated if more than one row holds the same text.
                SearchedQuery realmQuery = realmQueries.get(0);
                realm.beginTransaction();
                realmQuery.setUpdatedAt(new Date());
                realmQuery.setCount(realmQuery.getCount() + 1);
                realm.commitTransaction();
            } else {
                realm.beginTransaction();
                SearchedQuery searchedQuery = realm.createObject(SearchedQuery.class);
                searchedQuery.setQuery(query.trim().toLowerCase());
                searchedQuery.setCount(1);
                searchedQuery.setUpdatedAt(new Date());
                realm.commitTransaction();
            }

        } catch (Exception e) {
            Timber.w(e);
            cancelTransaction(realm);
            return false;
        } finally {
            closeRealm(realm);
        }

        return true;
    }


    /**
     * Returns up to seven stored queries, newest use first, or null if reading fails. With ten
     * stored queries the seven most recently updated come back; with three, all three.
     */
    public List<String> getLatestQueries() {
        List<String> queries = null;
        try {
            realm = getDefaultInstance();

            RealmResults<SearchedQuery> realmQueries = realm.where(SearchedQuery.class).findAll();

            // Most recently used queries first
            realmQueries = realmQueries.sort("updatedAt", Sort.DESCENDING);

            queries = new ArrayList<>();
            int size = (realmQueries.size() < 7) ? realmQueries.size() : 7;

            for (int i = 0; i < size; i++) {
                queries.add(realmQueries.get(i).getQuery());
            }

        } catch (Exception ex) {
            Timber.w(ex);
            return null;
        } finally {
            closeRealm(realm);
        }

        return queries;
    }
}
