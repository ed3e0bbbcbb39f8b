/*
 * Stand-in for the messaging service client library's connection to a cloud messaging service, which can't
 * be had here. Each service URL gets one small in-memory service that keeps queues and the messages sent to
 * them, topics, durable subscriptions and the messages published to their topics, push listeners, and the
 * users that users.properties (beside this class) names.
 */
package oracle.cloud.messaging.client;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import oracle.cloud.messaging.MessagingException;
import oracle.cloud.messaging.PushMedium;
import oracle.cloud.messaging.PushURL;

public final class MessagingService {

    private static final Map<String, MessagingService> SERVICES = new HashMap<>();

    private final Properties users = new Properties();
    private final Map<String, List<String>> queues = new LinkedHashMap<>();
    private final Set<String> topics = new LinkedHashSet<>();
    private final Map<DurableSubscription, List<String>> subscriptions = new LinkedHashMap<>();
    private final Map<String, MessagePushListener> listeners = new LinkedHashMap<>();

    private MessagingService() {
        try( InputStream in = MessagingService.class.getResourceAsStream( "users.properties" ) ) {
            users.load( in );
        }
        catch( IOException e ) {
            throw new UncheckedIOException( e );
        }
    }

    /** The service at serviceUrl, for a user whose password is right. */
    public static synchronized MessagingService connect( String serviceUrl, String user, String password ) throws MessagingException {
        final MessagingService service = SERVICES.computeIfAbsent( serviceUrl, url -> new MessagingService() );
        final String entry = service.users.getProperty( String.valueOf( user ) );
        if( entry == null || !entry.split( "," )[ 0 ].equals( password ) ) {
            throw new MessagingException( "Wrong user name or password for " + serviceUrl );
        }
        return service;
    }

    public boolean isAdmin( String user ) {
        return users.getProperty( String.valueOf( user ), "" ).endsWith( ",admin" );
    }

    public synchronized List<String> listQueues() {
        return new ArrayList<>( queues.keySet() );
    }

    public synchronized List<String> listTopics() {
        return new ArrayList<>( topics );
    }

    public synchronized List<DurableSubscription> listDurableSubscriptions() {
        return new ArrayList<>( subscriptions.keySet() );
    }

    public synchronized List<MessagePushListener> listPushListeners() {
        return new ArrayList<>( listeners.values() );
    }

    public synchronized void createQueue( String name ) throws MessagingException {
        checkNew( "Queue", name, queues.containsKey( name ) );
        queues.put( name, new ArrayList<>() );
    }

    public synchronized void createTopic( String name ) throws MessagingException {
        checkNew( "Topic", name, topics.contains( name ) );
        topics.add( name );
    }

    public synchronized void createDurableSubscription( String clientId, String name, String topic ) throws MessagingException {
        checkNew( "Durable subscription", name, find( clientId, name ) != null );
        if( clientId == null || clientId.isEmpty() ) {
            throw new MessagingException( "A durable subscription needs a client ID" );
        }
        if( !topics.contains( topic ) ) {
            throw unknown( "Topic", topic );
        }
        subscriptions.put( new DurableSubscription( clientId, name, topic ), new ArrayList<>() );
    }

    /** The source is a medium, or else a subscription from listDurableSubscriptions(); the target is a medium or a URL. */
    public synchronized void createPushListener( MessagePushListener listener ) throws MessagingException {
        checkNew( "Push listener", listener.getName(), listeners.containsKey( listener.getName() ) );
        final Medium source = listener.getMedium();
        if( source != null ? !exists( source ) : !subscriptions.containsKey( listener.getSubscription() ) ) {
            throw new MessagingException( "The push listener's source does not exist" );
        }
        final boolean targetExists = listener.getTarget() instanceof PushMedium
            ? exists( ( (PushMedium) listener.getTarget() ).getMedium() )
            : listener.getTarget() instanceof PushURL && ( (PushURL) listener.getTarget() ).getURL() != null;
        if( !targetExists ) {
            throw new MessagingException( "The push listener's target does not exist" );
        }
        listeners.put( listener.getName(), listener );
    }

    public synchronized void send( String queue, String text ) throws MessagingException {
        final List<String> messages = queues.get( queue );
        if( messages == null ) {
            throw unknown( "Queue", queue );
        }
        messages.add( text );
    }

    /** Hands a copy of the message to each durable subscription on the topic. */
    public synchronized void publish( String topic, String text ) throws MessagingException {
        if( !topics.contains( topic ) ) {
            throw unknown( "Topic", topic );
        }
        subscriptions.forEach( ( subscription, messages ) -> {
            if( subscription.getTopicName().equals( topic ) ) {
                messages.add( text );
            }
        } );
    }

    public synchronized void deleteQueue( String name ) throws MessagingException {
        if( queues.remove( name ) == null ) {
            throw unknown( "Queue", name );
        }
    }

    public synchronized void deleteTopic( String name ) throws MessagingException {
        if( !topics.remove( name ) ) {
            throw unknown( "Topic", name );
        }
    }

    public synchronized void deleteDurableSubscription( String clientId, String name ) throws MessagingException {
        if( subscriptions.remove( find( clientId, name ) ) == null ) {
            throw unknown( "Durable subscription", name );
        }
    }

    public synchronized void deletePushListener( String name ) throws MessagingException {
        if( listeners.remove( name ) == null ) {
            throw unknown( "Push listener", name );
        }
    }

    private DurableSubscription find( String clientId, String name ) {
        for( DurableSubscription subscription : subscriptions.keySet() ) {
            if( subscription.getClientID().equals( clientId ) && subscription.getSubscriptionName().equals( name ) ) {
                return subscription;
            }
        }
        return null;
    }

    private boolean exists( Medium medium ) {
        return medium.getType() == MediumType.QUEUE ? queues.containsKey( medium.getName() ) : topics.contains( medium.getName() );
    }

    private static void checkNew( String kind, String name, boolean taken ) throws MessagingException {
        if( name == null || name.isEmpty() ) {
            throw new MessagingException( kind + " needs a name" );
        }
        if( taken ) {
            throw new MessagingException( kind + " " + name + " already exists" );
        }
    }

    private static MessagingException unknown( String kind, String name ) {
        return new MessagingException( kind + " " + name + " does not exist" );
    }
}
