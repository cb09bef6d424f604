package d.f.b.c.i.a;

/**
 * Stand-in for a shrunk library's key type that no registry serves under a name; only its type is
 * used.
 */
public class sj1 {
}
