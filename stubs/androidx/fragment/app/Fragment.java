// Stand-in for androidx.fragment's Fragment: compile-only, no members used.
package androidx.fragment.app;

/**
 * Has no members here, unlike androidx's Fragment, which carries lifecycle callbacks, arguments
 * and a view.
 */
public class Fragment {
}
