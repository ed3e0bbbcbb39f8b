/*
 * Supplies tree children and parents for the messaging nodes of a common navigator view: a service
 * shows its folders, and each folder shows remotely fetched queues, topics, push listeners or
 * durable subscribers. A folder's remote data is fetched on its first expansion, and a placeholder
 * node is returned meanwhile. One shared listener, created on the first getChildren call and
 * attached to every remote data object seen, refreshes the matching folder when that content
 * changes. inputChanged must store the viewer before any event arrives, and dispose detaches the
 * listener from each remote data object not yet disposed.
 */
package oracle.eclipse.tools.cloud.messaging.ui;

import java.util.HashSet;
import java.util.Set;

import oracle.eclipse.tools.cloud.messaging.DurableSubscribers;
import oracle.eclipse.tools.cloud.messaging.MessagingDurableSubscriber;
import oracle.eclipse.tools.cloud.messaging.MessagingDurableSubscriberFolder;
import oracle.eclipse.tools.cloud.messaging.MessagingPushListener;
import oracle.eclipse.tools.cloud.messaging.MessagingPushListenerFolder;
import oracle.eclipse.tools.cloud.messaging.MessagingPushListeners;
import oracle.eclipse.tools.cloud.messaging.MessagingQueueFolder;
import oracle.eclipse.tools.cloud.messaging.MessagingServiceDesc;
import oracle.eclipse.tools.cloud.messaging.MessagingServiceQueue;
import oracle.eclipse.tools.cloud.messaging.MessagingServiceQueues;
import oracle.eclipse.tools.cloud.messaging.MessagingServiceTopic;
import oracle.eclipse.tools.cloud.messaging.MessagingServiceTopics;
import oracle.eclipse.tools.cloud.messaging.MessagingTopicFolder;
import oracle.eclipse.tools.weblogic.fetch.FetchingRemoteDataNode;
import oracle.eclipse.tools.weblogic.fetch.RemoteData;

import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.sapphire.FilteredListener;
import org.eclipse.sapphire.Listener;
import org.eclipse.sapphire.util.ListFactory;
import org.eclipse.ui.navigator.CommonViewer;

public class MessagingSystemContentProvider implements ITreeContentProvider {

	/**
	 * Set from inputChanged and read by the listener when it schedules a refresh.
	 */
	private CommonViewer viewer;
	/**
	 * One listener shared by all folders; null until the first getChildren call, and null again
	 * after dispose.
	 */
	private Listener messagingRemoteDataListener;
	/**
	 * Every remote data object the listener was attached to, kept so dispose can detach from them;
	 * as a set, expanding the same folder again adds no new entry.
	 */
	private Set<RemoteData<?>> remoteDataSet = new HashSet<RemoteData<?>>();
	
	public MessagingSystemContentProvider() {
		
	}
	
	@Override
	public void dispose() {
	
		// If no listener was ever created, nothing was attached and nothing needs detaching.
		if (messagingRemoteDataListener != null) {
			for (RemoteData<?> rmd : remoteDataSet ) {
				if( !rmd.disposed()) {
					rmd.detach(messagingRemoteDataListener);
				}
			}
			// Once the field is cleared, a later getChildren call would build and attach a fresh
			// listener.
			messagingRemoteDataListener = null;			
		}		
	}

	@Override
	public void inputChanged(Viewer viewer, Object oldInput, Object newInput) {
		// Any viewer that is not a CommonViewer makes this cast throw ClassCastException.
		this.viewer = (CommonViewer)viewer;
	}

	@Override
	public Object[] getElements(Object inputElement) {
		// Returns null for every input; this provider supplies no top-level elements, only the
		// children of the node types handled in getChildren.
		return null;
	}

	@Override
	public Object[] getChildren(Object parentElement) {
		
		// The listener must exist before the attach calls below.
		initRemoteListener();
		
		if( parentElement instanceof MessagingServiceDesc ) {
			MessagingServiceDesc msgService = (MessagingServiceDesc)parentElement;
			return msgService.getFolders();
		}		
		else if( parentElement instanceof MessagingQueueFolder ) {
			MessagingQueueFolder queueFolder = (MessagingQueueFolder)parentElement;
			MessagingServiceQueues messagingQueues = queueFolder.messagingServiceQueues();			
			// The listener is attached before the availability check and the fetch, so it is in
			// place for the content event that fetch produces. Topics, push listeners and durable
			// subscribers follow the same pattern.
			messagingQueues.attach(messagingRemoteDataListener);
			remoteDataSet.add(messagingQueues);
			if( !messagingQueues.available()) {											
				// Until content is available, the folder shows only the fetching placeholder. When
				// the listener later refreshes this folder, getChildren runs again and takes the
				// content path, so a first expansion of Queues shows the placeholder and then the
				// queue list.
				messagingQueues.fetch(true,null);
				return new Object[] { FetchingRemoteDataNode.INSTANCE };
			}				
			// Returns a fresh array built from the current content.
			return ListFactory.unmodifiable(messagingQueues.content()).toArray();
		}
		else if( parentElement instanceof MessagingTopicFolder ) {
			MessagingTopicFolder topicFolder = (MessagingTopicFolder)parentElement;
			MessagingServiceTopics messagingTopics = topicFolder.messagingServiceTopics();			
			messagingTopics.attach(messagingRemoteDataListener);
			remoteDataSet.add(messagingTopics);
			if( !messagingTopics.available()) {											
				messagingTopics.fetch(true,null);
				return new Object[] { FetchingRemoteDataNode.INSTANCE };
			}				
			return ListFactory.unmodifiable(messagingTopics.content()).toArray();
		}		
		else if( parentElement instanceof MessagingPushListenerFolder ) {
			MessagingPushListenerFolder listenerFolder = (MessagingPushListenerFolder)parentElement;
			MessagingPushListeners messagingListeners = listenerFolder.messagingPushListeners();			
			messagingListeners.attach(messagingRemoteDataListener);
			remoteDataSet.add(messagingListeners);
			if( !messagingListeners.available()) {											
				messagingListeners.fetch(true,null);
				return new Object[] { FetchingRemoteDataNode.INSTANCE };
			}				
			return ListFactory.unmodifiable(messagingListeners.content()).toArray();
		}
		else if( parentElement instanceof MessagingDurableSubscriberFolder ) {
			MessagingDurableSubscriberFolder durableFolder = (MessagingDurableSubscriberFolder)parentElement;
			DurableSubscribers durableSubscribers = durableFolder.durableSubscribers();			
			durableSubscribers.attach(messagingRemoteDataListener);
			remoteDataSet.add(durableSubscribers);
			if( !durableSubscribers.available()) {											
				durableSubscribers.fetch(true,null);
				return new Object[] { FetchingRemoteDataNode.INSTANCE };
			}				
			return ListFactory.unmodifiable(durableSubscribers.content()).toArray();
		}
						
		// Any other element, such as a queue or another leaf node, has no children here.
		return null;
	}

	@Override
	public Object getParent(Object element) {
		
		// Mirrors getChildren upward: a service maps to its connection, a folder to its service,
		// and a leaf element to its parent folder; anything else gives null.
		if( element instanceof MessagingServiceDesc ) {
			MessagingServiceDesc service = (MessagingServiceDesc)element;
			return service.connection();
		}
		else if( element instanceof MessagingQueueFolder ) {
			MessagingQueueFolder queueFolder = (MessagingQueueFolder)element;
			return queueFolder.messagingService();
		}
		else if( element instanceof MessagingTopicFolder ) {
			MessagingTopicFolder topicFolder = (MessagingTopicFolder)element;
			return topicFolder.messagingService();
		}		
		else if( element instanceof MessagingPushListenerFolder ) {
			MessagingPushListenerFolder listenerFolder = (MessagingPushListenerFolder)element;
			return listenerFolder.messagingService();
		}	
		else if( element instanceof MessagingDurableSubscriberFolder ) {
			MessagingDurableSubscriberFolder durableFolder = (MessagingDurableSubscriberFolder)element;
			return durableFolder.messagingService();
		}
		else if( element instanceof MessagingServiceQueue ) {
			MessagingServiceQueue queue = (MessagingServiceQueue)element;
			return queue.parent();
		}
		else if( element instanceof MessagingServiceTopic ) {
			MessagingServiceTopic topic = (MessagingServiceTopic)element;
			return topic.parent();
		}
		else if( element instanceof MessagingDurableSubscriber ) {
			MessagingDurableSubscriber messagingSubscriber = (MessagingDurableSubscriber)element;
			return messagingSubscriber.parent();
		}
		else if( element instanceof MessagingPushListener ) {
			MessagingPushListener listener = (MessagingPushListener)element;
			return listener.parent();
		}
		return null;
	}

	@Override
	public boolean hasChildren(Object element) {
		// Service and folder nodes always report children, even before any fetch and even if the
		// remote list turns out empty, so they can be expanded to start the fetch; leaf nodes
		// never do.
		if(element instanceof MessagingServiceDesc) {
			return true;
		}
		if( element instanceof MessagingQueueFolder ) {
			return true;
		}
		if(element instanceof MessagingTopicFolder) {
			return true;
		}
		if(element instanceof MessagingPushListenerFolder) {
			return true;
		}
		if(element instanceof MessagingDurableSubscriberFolder) {
			return true;
		}
		
		return false;
	}
	
	private void initRemoteListener() {
		if( messagingRemoteDataListener != null ) {
			return;
		}
		
		// Reacts only to RemoteData.ContentEvent and maps the changed data to the folder that
		// displays it; an event for any other data type finds no folder and is ignored.
		messagingRemoteDataListener = new FilteredListener<RemoteData.ContentEvent>() {			
			@Override
			protected void handleTypedEvent(final RemoteData.ContentEvent event) {
				
				final Object parentObject;
				if( event.data() instanceof MessagingServiceQueues ) {
					parentObject = ((MessagingServiceQueues)event.data()).messagingQueueFolder();
				}
				else if( event.data() instanceof MessagingServiceTopics ) {
					parentObject = ((MessagingServiceTopics)event.data()).messagingTopicFolder();
				}
				else if( event.data() instanceof MessagingPushListeners ) {
					parentObject = ((MessagingPushListeners)event.data()).messagingPushListenerFolder();
				}
				else if( event.data() instanceof DurableSubscribers ) {
					parentObject = ((DurableSubscribers)event.data()).messagingDurableSubscriberFolder();
				}
				else {
					parentObject = null;
				}
				
				if( parentObject != null ) {
					
					// The event can arrive after the view is closed. The refresh is queued with
					// asyncExec so it runs on the UI thread whatever thread delivered the event,
					// and the view can close before it runs.
					if (!viewer.getControl().isDisposed()) {
						viewer.getControl().getDisplay().asyncExec(new Runnable() {
							public void run() {
								if (!viewer.getControl().isDisposed()) {
									// Refreshing the folder element makes the viewer call
									// getChildren for it again.
									viewer.refresh(parentObject);
								}
							}
						});
					}
				}				
			}
		};
	}

}
