/*
 * Adapts messaging tree nodes to RemoteDataSet so fetch code can load their remote contents.
 * getAdapter checks the requested type first and then picks a branch by the node's class. A whole
 * service description yields one set of its four child collections, while each folder node yields
 * a set holding only the collection that folder shows. getAdapterList advertises RemoteDataSet as
 * the only target, and any other type or node gets null.
 */
package oracle.eclipse.tools.cloud.messaging.ui;

import java.util.ArrayList;
import java.util.List;

import oracle.eclipse.tools.cloud.messaging.DurableSubscribers;
import oracle.eclipse.tools.cloud.messaging.MessagingDurableSubscriberFolder;
import oracle.eclipse.tools.cloud.messaging.MessagingPushListenerFolder;
import oracle.eclipse.tools.cloud.messaging.MessagingPushListeners;
import oracle.eclipse.tools.cloud.messaging.MessagingQueueFolder;
import oracle.eclipse.tools.cloud.messaging.MessagingServiceDesc;
import oracle.eclipse.tools.cloud.messaging.MessagingServiceQueues;
import oracle.eclipse.tools.cloud.messaging.MessagingServiceTopics;
import oracle.eclipse.tools.cloud.messaging.MessagingTopicFolder;
import oracle.eclipse.tools.weblogic.fetch.RemoteData;
import oracle.eclipse.tools.weblogic.fetch.RemoteDataSet;

import org.eclipse.core.runtime.IAdapterFactory;

public class MessagingToRemoteDataSetAdapterFactory implements IAdapterFactory {

    @Override
    public Object getAdapter( final Object adaptable, final Class type ) {

        // Only RemoteDataSet is offered, matching getAdapterList; the class is compared by
        // identity, so a request for any other class falls through to null.
        if (type == RemoteDataSet.class) {
            if (adaptable instanceof MessagingServiceDesc) {
                MessagingServiceDesc msgService = (MessagingServiceDesc) adaptable;
                MessagingServiceQueues queues = msgService.getQueues();
                MessagingServiceTopics topics = msgService.getTopics();
                MessagingPushListeners listeners = msgService.getListeners();
                DurableSubscribers subscribers = msgService.getSubscribers();
                // The service node gathers queues, topics, push listeners and durable subscribers
                // into one set, in that order, so a single adaptation covers all four collections.
                List<RemoteData<?>> remoteDataList = new ArrayList<RemoteData<?>>();
                remoteDataList.add( queues );
                remoteDataList.add( topics );
                remoteDataList.add( listeners );
                remoteDataList.add( subscribers );
                return new RemoteDataSet( remoteDataList );
            }
            else if( adaptable instanceof MessagingQueueFolder ) {
                return new RemoteDataSet( ( (MessagingQueueFolder) adaptable ).messagingServiceQueues() );
            }
            else if( adaptable instanceof MessagingTopicFolder ) {
                return new RemoteDataSet( ( (MessagingTopicFolder) adaptable ).messagingServiceTopics() );
            }
            else if( adaptable instanceof MessagingPushListenerFolder ) {
                return new RemoteDataSet( ( (MessagingPushListenerFolder) adaptable ).messagingPushListeners() );
            }
            else if( adaptable instanceof MessagingDurableSubscriberFolder ) {
                return new RemoteDataSet( ( (MessagingDurableSubscriberFolder) adaptable ).durableSubscribers() );
            }
        }

        // Null tells the platform's adapter mechanism that this factory cannot adapt the given
        // object to the given type.
        return null;
    }

    @Override
    public Class[] getAdapterList() {
        return new Class[] { RemoteDataSet.class };
    }
}
