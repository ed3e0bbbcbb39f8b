package oracle.eclipse.tools.weblogic.fetch;

import java.util.concurrent.CopyOnWriteArrayList;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.sapphire.Event;
import org.eclipse.sapphire.Listener;

/**
 * Remote content, fetched on demand. Each fetch, whether it succeeds or not, ends with a ContentEvent to the
 * attached listeners. A failed fetch leaves the empty content and reports its error as the fetch job's result.
 */
public abstract class RemoteData<T> {

	private final CopyOnWriteArrayList<Listener> listeners = new CopyOnWriteArrayList<Listener>();
	private final T empty;
	private volatile T content;

	protected RemoteData( T empty ) {
		this.empty = empty;
	}

	/**
	 * Reads the content from the remote side.
	 */
	protected abstract T load() throws Exception;

	/**
	 * The content of the last fetch, or null before the first one ends.
	 */
	public T content() {
		return content;
	}

	public boolean available() {
		return content != null;
	}

	/**
	 * Remote data lives as long as the service that holds it: it is never disposed.
	 */
	public boolean disposed() {
		return false;
	}

	public void attach( Listener listener ) {
		listeners.addIfAbsent( listener );
	}

	public void detach( Listener listener ) {
		listeners.remove( listener );
	}

	/**
	 * Fetches in a background job. Unless async, waits for it to end; monitor, if given, can cancel that wait.
	 */
	public void fetch( boolean async, IProgressMonitor monitor ) {
		final Job job = Job.create( "Fetching " + getClass().getSimpleName(), this::update ); //$NON-NLS-1$
		job.schedule();
		if( !async ) {
			try {
				job.join( 0, monitor );
			}
			catch( InterruptedException e ) {
				Thread.currentThread().interrupt();
			}
		}
	}

	private IStatus update( IProgressMonitor monitor ) {
		IStatus status = Status.OK_STATUS;
		try {
			content = load();
		}
		catch( Exception e ) {
			content = empty;
			status = new Status( IStatus.ERROR, "oracle.eclipse.tools.cloud.messaging.ui", e.getMessage(), e ); //$NON-NLS-1$
		}
		final ContentEvent event = new ContentEvent( this );
		for( Listener listener : listeners ) {
			listener.handle( event );
		}
		return status;
	}

	public static final class ContentEvent extends Event {

		private final RemoteData<?> data;

		ContentEvent( RemoteData<?> data ) {
			this.data = data;
		}

		public RemoteData<?> data() {
			return data;
		}
	}
}
