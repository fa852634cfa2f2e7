package lordevio.type;

/**
 * This interface represents a predicate language type.
 */
public interface Type {

}
