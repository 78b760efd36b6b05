// Stand-in for the host class com.pelvinor.tools.foundation.labels.Labels: the static table of
// localized Designer labels, keyed by prefix + key and filled by the TextResources bundles.
package com.pelvinor.tools.foundation.labels;

import java.text.MessageFormat;
import java.util.Hashtable;

public class Labels {
    private static Hashtable labels = new Hashtable();

    public static void put(String prefix, String key, String value) {
        labels.put(prefix + key, value);
    }

    // An unknown label gives its full key.
    public static String get(String prefix, String key) {
        String value = (String) labels.get(prefix + key);
        return value != null ? value : prefix + key;
    }

    public static String get(String prefix, String key, Object[] args) {
        return MessageFormat.format(get(prefix, key), args);
    }
}
