// Stand-in for androidx.collection's ArrayMap under its R8 name (q.a_2): a plain HashMap here.
package q;

import java.util.HashMap;

public class a_2<K, V> extends HashMap<K, V> {
    public a_2(int capacity) {
        super(capacity);
    }
}
