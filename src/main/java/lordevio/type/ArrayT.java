/*
 * Prints an array type as one array(...) wrapper per dimension, fetching each inner level from
 * TypesFactory, so dim 2 over E gives array(array(E)).
 */
package lordevio.type;

/**
 * An array of dim dimensions over elemT.
 */
public class ArrayT implements Type {
	protected int dim;
	protected Type elemT;

	protected ArrayT(int dim, Type elemT) {
		this.dim = dim;
		this.elemT = elemT;
	}

	public int dim() {
		return dim;
	}

	public Type elemT() {
		return elemT;
	}

	@Override
	public String toString() {
		return "array(" + (dim > 1 ? TypesFactory.arrayT(dim - 1, elemT) : elemT) + ")";
	}
}
