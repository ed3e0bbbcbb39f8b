/*
 * Stands for one connection's messaging service. It holds the credentials, owns the four tree
 * folders and their fetched lists, and forwards every create, delete, send, publish and list
 * request to a single service client. The client connects on the first request that needs it and
 * is reused afterwards, so the first call may fail on connecting. Errors from the client pass
 * through to the caller as MessagingException, except in isAdminUser.
 */
package oracle.eclipse.tools.cloud.messaging;

import java.util.ArrayList;
import java.util.List;

import oracle.cloud.messaging.MessagingException;
import oracle.cloud.messaging.client.DurableSubscription;
import oracle.cloud.messaging.client.MessagePushListener;
import oracle.cloud.messaging.client.MessagingService;

/**
 * The messaging service of one cloud connection: its service URL, user and password, its four folders, and
 * the requests the tree makes of the service.
 */
public class MessagingServiceDesc {

	private final Object connection;
	private final String serviceUrl;
	private final String user;
	private final String password;
	/**
	 * Each folder is built with this service, so each folder and its list can reach the service
	 * back through messagingService().
	 */
	private final MessagingQueueFolder queueFolder = new MessagingQueueFolder( this );
	private final MessagingTopicFolder topicFolder = new MessagingTopicFolder( this );
	private final MessagingPushListenerFolder listenerFolder = new MessagingPushListenerFolder( this );
	private final MessagingDurableSubscriberFolder durableFolder = new MessagingDurableSubscriberFolder( this );
	/**
	 * Null until the first request, then set once under the lock in client().
	 */
	private MessagingService client;

	public MessagingServiceDesc( Object connection, String serviceUrl, String user, String password ) {
		this.connection = connection;
		this.serviceUrl = serviceUrl;
		this.user = user;
		this.password = password;
	}

	/**
	 * The node of the cloud connection this service belongs to.
	 */
	public Object connection() {
		return connection;
	}

	/**
	 * Synchronized so that concurrent fetch jobs connect at most once. If connect throws, client
	 * stays null and the next call tries again.
	 */
	synchronized MessagingService client() throws MessagingException {
		if( client == null ) {
			client = MessagingService.connect( serviceUrl, user, password );
		}
		return client;
	}

	/**
	 * Whether the service knows the user as an administrator. A user it refuses is none.
	 */
	public boolean isAdminUser() {
		try {
			// Connection failures count as well: if the service cannot be reached, the user is
			// treated as no administrator.
			return client().isAdmin( user );
		}
		catch( MessagingException e ) {
			return false;
		}
	}

	public MessagingFolder[] getFolders() {
		// Returns a new array on each call, always in the order queues, topics, push listeners,
		// durable subscriptions; callers index into it by that order.
		return new MessagingFolder[] { queueFolder, topicFolder, listenerFolder, durableFolder };
	}

	public MessagingServiceQueues getQueues() {
		return queueFolder.messagingServiceQueues();
	}

	public MessagingServiceTopics getTopics() {
		return topicFolder.messagingServiceTopics();
	}

	public MessagingPushListeners getListeners() {
		return listenerFolder.messagingPushListeners();
	}

	public DurableSubscribers getSubscribers() {
		return durableFolder.durableSubscribers();
	}

	public void createQueue( String name ) throws MessagingException {
		client().createQueue( name );
	}

	public void createTopic( String name ) throws MessagingException {
		client().createTopic( name );
	}

	public void createDurableSubscription( String clientId, String name, String topic ) throws MessagingException {
		client().createDurableSubscription( clientId, name, topic );
	}

	public void createMessagePushListener( MessagePushListener listener ) throws MessagingException {
		client().createPushListener( listener );
	}

	public void sendMsgToQueue( String queue, String text ) throws MessagingException {
		client().send( queue, text );
	}

	public void publishMsgToTopic( String topic, String text ) throws MessagingException {
		client().publish( topic, text );
	}

	public void deleteQueue( String name ) throws MessagingException {
		client().deleteQueue( name );
	}

	public void deleteTopic( String name ) throws MessagingException {
		client().deleteTopic( name );
	}

	public void deleteListener( String name ) throws MessagingException {
		client().deletePushListener( name );
	}

	public void deleteDurableSubscription( String clientId, String subscriptionName ) throws MessagingException {
		client().deleteDurableSubscription( clientId, subscriptionName );
	}

	public List<MessagePushListener> getMessagePushListeners() throws MessagingException {
		return client().listPushListeners();
	}

	public List<DurableSubscription> getDurableSubscriptions() throws MessagingException {
		return client().listDurableSubscriptions();
	}

	/**
	 * Filters the full listing on the client side by exact topic name. For example, subscriptions
	 * on news and on sports, asked for news, give only the one on news.
	 */
	public List<DurableSubscription> getDurableSubscribersByTopic( String topic ) throws MessagingException {
		final List<DurableSubscription> subscriptions = new ArrayList<DurableSubscription>();
		for( DurableSubscription subscription : getDurableSubscriptions() ) {
			if( subscription.getTopicName().equals( topic ) ) {
				subscriptions.add( subscription );
			}
		}
		return subscriptions;
	}
}
