/*
 * Stand-in for Realm Java's RealmConfiguration. The in-memory Realm stand-in has nothing to
 * configure; setting a default configuration is what lets getDefaultInstance open.
 */
package io.realm;

import android.content.Context;

public class RealmConfiguration {

    public static class Builder {
        public Builder(Context context) {
        }

        public RealmConfiguration build() {
            return new RealmConfiguration();
        }
    }
}
