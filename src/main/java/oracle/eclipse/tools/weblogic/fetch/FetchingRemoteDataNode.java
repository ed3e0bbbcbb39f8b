package oracle.eclipse.tools.weblogic.fetch;

/**
 * The placeholder a tree shows under a node while its remote data is being fetched.
 */
public final class FetchingRemoteDataNode {

	public static final FetchingRemoteDataNode INSTANCE = new FetchingRemoteDataNode();

	private FetchingRemoteDataNode() {
	}
}
