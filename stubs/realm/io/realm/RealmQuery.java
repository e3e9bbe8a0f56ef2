/*
 * Stand-in for Realm Java's RealmQuery: filters and sorts the in-memory store of the Realm
 * stand-in, reading fields by name. Conditions are joined with AND unless or() stands between
 * them; beginGroup and endGroup nest.
 */
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Deque;
import java.util.List;
import java.util.function.Predicate;

public class RealmQuery<E> {

    /**
     * One group: the finished alternatives (joined by OR) and the one being built (joined by AND).
     */
    private static class Group {
        Predicate<Object> alternatives;
        Predicate<Object> current;
        boolean orNext;

        void add(Predicate<Object> condition) {
            if (current == null) {
                current = condition;
            } else if (orNext) {
                alternatives = alternatives == null ? current : alternatives.or(current);
                current = condition;
            } else {
                current = current.and(condition);
            }
            orNext = false;
        }

        Predicate<Object> result() {
            Predicate<Object> all = current == null ? row -> true : current;
            return alternatives == null ? all : alternatives.or(all);
        }
    }

    /**
     * The rows are fixed when where() builds the query, so objects stored afterwards aren't found,
     * whereas a Realm query reads the store when it runs.
     */
    private final List<E> mRows;
    private final Deque<Group> mGroups = new ArrayDeque<>();

    RealmQuery(List<E> rows) {
        mRows = rows;
        mGroups.push(new Group());
    }

    static Object value(Object row, String fieldName) {
        try {
            Field field = row.getClass().getDeclaredField(fieldName);
            field.setAccessible(true);
            return field.get(row);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Field not found: " + fieldName, e);
        }
    }

    private static double number(Object row, String fieldName) {
        return ((Number) value(row, fieldName)).doubleValue();
    }

    private RealmQuery<E> add(Predicate<Object> condition) {
        mGroups.peek().add(condition);
        return this;
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        // A null value never matches in this stub, while Realm's equalTo with null finds rows
        // whose field is null.
        return add(row -> value != null && value.equals(value(row, fieldName)));
    }

    public RealmQuery<E> greaterThan(String fieldName, int value) {
        return add(row -> number(row, fieldName) > value);
    }

    public RealmQuery<E> greaterThan(String fieldName, double value) {
        return add(row -> number(row, fieldName) > value);
    }

    public RealmQuery<E> lessThan(String fieldName, double value) {
        return add(row -> number(row, fieldName) < value);
    }

    public RealmQuery<E> beginsWith(String fieldName, String value, Case casing) {
        return add(row -> {
            String text = (String) value(row, fieldName);
            return text != null && text.regionMatches(casing == Case.INSENSITIVE, 0, value, 0, value.length());
        });
    }

    public RealmQuery<E> beginGroup() {
        mGroups.push(new Group());
        return this;
    }

    public RealmQuery<E> or() {
        mGroups.peek().orNext = true;
        return this;
    }

    public RealmQuery<E> endGroup() {
        return add(mGroups.pop().result());
    }

    private List<E> findAll() {
        Predicate<Object> condition = mGroups.peek().result();
        List<E> found = new ArrayList<>();
        for (E row : mRows) {
            if (condition.test(row)) {
                found.add(row);
            }
        }
        return found;
    }

    public E findFirst() {
        List<E> found = findAll();
        return found.isEmpty() ? null : found.get(0);
    }

    public List<E> findAllSorted(String fieldName) {
        return findAllSorted(fieldName, Sort.ASCENDING);
    }

    @SuppressWarnings("unchecked")
    public List<E> findAllSorted(String fieldName, Sort sortOrder) {
        List<E> found = findAll();
        Comparator<E> order = Comparator.comparing(row -> (Comparable<Object>) value(row, fieldName),
                Comparator.nullsFirst(Comparator.naturalOrder()));
        Collections.sort(found, sortOrder == Sort.DESCENDING ? order.reversed() : order);
        // A plain list of the stored objects, not Realm's live RealmResults, which follow later
        // writes.
        return found;
    }
}
