/*
 * Stand-in for Realm Java's RealmObject, the base class of stored classes. The in-memory Realm
 * stand-in stores the objects themselves, so it needs nothing here.
 */
package io.realm;

public abstract class RealmObject {
}
