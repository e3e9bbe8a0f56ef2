/*
 * Stand-in for Realm Java's RealmChangeListener: called on the thread that opened the Realm after
 * each committed transaction.
 */
package io.realm;

public interface RealmChangeListener {
    void onChange();
}
