// Stand-in for the outside graph and GraphML framework that graphml.io plugs into.
package b.f.b.d;

import b.f.b.KeyScope;

/** Takes key providers for a scope. */
public interface KeyRegistry {
  void register(KeyValueProvider provider, KeyScope scope);
}
