/*
 * Stands in for the Yuntongxun IM SDK's internal core.i.h: the cache behind the group cache
 * service b. It views a local list of one kind (e: own groups, f: members of the group asked
 * for) and keeps the id the next page request starts after.
 */
package com.yuntongxun.ecsdk.core.i;

import java.util.ArrayList;
import java.util.List;

abstract class h<T> {
    private String last;
    private boolean more = true;

    abstract List<T> store();

    abstract String key(T item);

    /** The id the next page starts after; null for the first page. */
    String b() {
        return last;
    }

    /** Whether another page must be asked for. */
    boolean a() {
        return more;
    }

    /** A new query: the local list is dropped and paging starts again. */
    void c() {
        synchronized (store()) {
            store().clear();
        }
        last = null;
        more = true;
    }

    List<T> d() {
        synchronized (store()) {
            return new ArrayList<T>(store());
        }
    }

    /** Release: the local list is dropped and nothing more is asked for. */
    void e() {
        c();
        more = false;
    }

    /**
     * A page ending at key was stored. False if key is not held (an empty page); paging goes on
     * after key unless the page ended where the last one did.
     */
    boolean a(String key) {
        boolean held = false;
        for (T item : d()) {
            held |= key != null && key.equals(key(item));
        }
        more = held && !key.equals(last);
        if (held) {
            last = key;
        }
        return held;
    }

    /** The same for a page of members: those held are groupId's, the group of the running query. */
    boolean a(String groupId, String memberId) {
        return a(memberId);
    }

    static <T> void put(List<T> store, List<T> page) {
        synchronized (store) {
            store.addAll(page);
        }
    }
}
