/*
 * Stand-in for Realm Java's Case: whether string conditions heed case.
 */
package io.realm;

public enum Case {
    SENSITIVE, INSENSITIVE
}
