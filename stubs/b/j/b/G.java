// Stand-in for a component kind of the outside drawing framework's node configurations.
package b.j.b;

public interface G {
}
