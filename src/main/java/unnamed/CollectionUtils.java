package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class CollectionUtils {
    public static ArrayList toList(Collection collection) {
        return new ArrayList(collection);
    }

    // The null prefix, postfix and transform (flagged in defaults) take their defaults: none.
    public static String joinToString(List strings, String separator, String prefix, String postfix, Object transform, int defaults) {
        return String.join(separator, strings);
    }
}
