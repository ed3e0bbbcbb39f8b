/*
 * Lists a messaging service's topics for their folder. Each load asks the service client for every
 * topic name and wraps each one as a tree element under that folder.
 */
package oracle.eclipse.tools.cloud.messaging;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import oracle.eclipse.tools.weblogic.fetch.RemoteData;

/**
 * The topics of a messaging service, as fetched for their folder.
 */
public class MessagingServiceTopics extends RemoteData<List<MessagingServiceTopic>> {

	private final MessagingTopicFolder folder;

	MessagingServiceTopics( MessagingTopicFolder folder ) {
		// A failed fetch falls back to this empty list. The content stays null until the first
		// fetch ends.
		super( Collections.<MessagingServiceTopic>emptyList() );
		this.folder = folder;
	}

	public MessagingTopicFolder messagingTopicFolder() {
		return folder;
	}

	@Override
	protected List<MessagingServiceTopic> load() throws Exception {
		final List<MessagingServiceTopic> topics = new ArrayList<MessagingServiceTopic>();
		for( String name : folder.messagingService().client().listTopics() ) {
			topics.add( new MessagingServiceTopic( folder, name ) );
		}
		return topics;
	}
}
