// Stand-in for Firebase A/B testing's instance, as the obfuscator renamed it: compile-only, no members used.
package abt;

public class AbtInstance {
}
