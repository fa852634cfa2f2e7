package lordevio.type;

import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/**
 * A function from its parameter types to its return type, printed with the return type last.
 */
public class FunctionT implements Type {
	protected Type retT;
	protected List<Type> paramsT;

	protected FunctionT(Type retT, List<Type> paramsT) {
		this.retT = retT;
		this.paramsT = paramsT;
	}

	public Type retT() {
		return retT;
	}

	public List<Type> paramsT() {
		return paramsT;
	}

	@Override
	public String toString() {
		return "fn(" + Stream.concat(paramsT.stream(), Stream.of(retT)).map(Object::toString)
				.collect(Collectors.joining(",")) + ")";
	}
}
