package oracle.eclipse.tools.weblogic.fetch;

import java.util.Collections;
import java.util.List;

/**
 * The remote data behind one node of a tree, refetched together.
 */
public class RemoteDataSet {

	private final List<RemoteData<?>> data;

	public RemoteDataSet( RemoteData<?> data ) {
		this( Collections.<RemoteData<?>>singletonList( data ) );
	}

	public RemoteDataSet( List<RemoteData<?>> data ) {
		this.data = data;
	}

	/**
	 * Refetches each of the data in the background.
	 */
	public void fetch() {
		for( RemoteData<?> remoteData : data ) {
			remoteData.fetch( true, null );
		}
	}
}
