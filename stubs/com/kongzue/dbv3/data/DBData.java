/*
 * Stand-in for DBv3's row (see com.kongzue.dbv3.DB): named values, set in a chain, read as text.
 */
package com.kongzue.dbv3.data;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class DBData {
    /** The row's key in its table; set by DB when the row is read or added. */
    public long id = -1;
    private final Map<String, Object> values = new LinkedHashMap<>();

    public DBData set(String key, Object value) {
        values.put(key, value);
        return this;
    }

    public String getString(String key) {
        Object value = values.get(key);
        return value == null ? null : String.valueOf(value);
    }

    public Set<Map.Entry<String, Object>> entries() {
        return values.entrySet();
    }
}
