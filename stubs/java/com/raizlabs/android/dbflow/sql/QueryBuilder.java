// Stand-in for DBFlow's QueryBuilder: only the name quoting the generated table uses.
package com.raizlabs.android.dbflow.sql;

import java.util.regex.Pattern;

public class QueryBuilder {
    private static final Pattern QUOTED = Pattern.compile("`.*`");

    public static String quoteIfNeeded(String name) {
        if (name == null || QUOTED.matcher(name).find()) {
            return name;
        }
        return "`" + name.replace(".", "`.`") + "`";
    }
}
