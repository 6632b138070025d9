// Stand-in for the Facebook SDK's ML model info, as the obfuscator renamed it: compile-only, no members used.
package app.fetch;

public class ModelInfo {
}
