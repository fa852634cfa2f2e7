package lordevio.type;

public class ListT implements Type {
	protected Type elemT;

	/**
	 * Protected, so only TypesFactory creates instances.
	 */
	protected ListT(Type elemT) {
		this.elemT = elemT;
	}

	public Type elemT() {
		return elemT;
	}

	@Override
	public String toString() {
		return "list(" + elemT + ")";
	}
}
