package d.f.b.c.i.a;

/**
 * Stand-in for a shrunk library's value type that no registry serves under a name; only its type
 * is used.
 */
public class i42 {
}
