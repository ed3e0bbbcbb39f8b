/*
 * Deletes the messaging elements selected in the view after a confirmation prompt. execute
 * collects the selection and stops if any item is not a MessagingElement. It then asks
 * referencedElements which queues and topics are still used by push listeners or durable
 * subscriptions, so the prompt can name them. Once the user confirms, deleteElements removes each
 * element remotely and refetches the affected folders. An exception from any step, before or after
 * the prompt, is shown in an error box instead of propagating, and all dialog text comes from the
 * Resources message bundle.
 */
package oracle.eclipse.tools.cloud.messaging.ui;

import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.jms.JMSException;

import oracle.cloud.messaging.MessagingException;
import oracle.cloud.messaging.PushMedium;
import oracle.cloud.messaging.PushURI;
import oracle.cloud.messaging.client.DurableSubscription;
import oracle.cloud.messaging.client.Medium;
import oracle.cloud.messaging.client.MediumType;
import oracle.cloud.messaging.client.MessagePushListener;
import oracle.cloud.messaging.util.HttpException;
import oracle.eclipse.tools.cloud.messaging.ExceptionParser;
import oracle.eclipse.tools.cloud.messaging.MessagingDurableSubscriber;
import oracle.eclipse.tools.cloud.messaging.MessagingDurableSubscriberFolder;
import oracle.eclipse.tools.cloud.messaging.MessagingElement;
import oracle.eclipse.tools.cloud.messaging.MessagingPushListener;
import oracle.eclipse.tools.cloud.messaging.MessagingPushListenerFolder;
import oracle.eclipse.tools.cloud.messaging.MessagingQueueFolder;
import oracle.eclipse.tools.cloud.messaging.MessagingServiceDesc;
import oracle.eclipse.tools.cloud.messaging.MessagingServiceQueue;
import oracle.eclipse.tools.cloud.messaging.MessagingServiceTopic;
import oracle.eclipse.tools.cloud.messaging.MessagingTopicFolder;
import oracle.eclipse.tools.cloud.ui.profile.CloudViewActionHandler;

import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.osgi.util.NLS;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.handlers.HandlerUtil;

public class MessagingDeleteActionHandler extends CloudViewActionHandler {

	@Override
	public Object execute(ExecutionEvent event) throws ExecutionException {
		// Only a structured selection is handled; anything else falls through to return null
		// without any dialog.
		ISelection selection = HandlerUtil.getCurrentSelection(event);
		if( selection instanceof IStructuredSelection ) {
			StructuredSelection sel = (StructuredSelection)selection;			
			List<MessagingElement> elements = new ArrayList<MessagingElement>();
			Iterator i = sel.iterator();
			Object o = null;
			while( i.hasNext()) {
				o = i.next();
				// One non-messaging item ends the whole action silently, so a mixed selection
				// deletes nothing and shows nothing.
				if(!( o instanceof MessagingElement )) {
					return null;
				}
				elements.add((MessagingElement)o);
			}
			// Taken before the prompt: once it closes, the active shell is gone or the closed prompt,
			// so the prompt and the error box both use this one.
			Shell shell = HandlerUtil.getActiveShell(event);
			try {
				// The reference check makes remote listener and subscription lookups for each
				// queue or topic, so it can throw before the prompt appears; that case lands in
				// the catch below.
				List<MessagingElement> referencedEles = referencedElements(elements);				
				// For selected queues q1 and q2 the names join as "q1,q2" and fill
				// deleteConfirmMsg. referenceMsg is appended on a new line only when some of them
				// are still in use; referenced elements are still deleted if the user confirms, so
				// the note only warns.
				String message = NLS.bind(Resources.deleteConfirmMsg, concatElementNames(elements));
				if( !referencedEles.isEmpty()) {
					message+="\n"+NLS.bind(Resources.referenceMsg,concatElementNames(referencedEles));
				}
								
				// Both branches return null; the answer to the prompt only decides whether
				// deleteElements runs.
				if (MessageDialog.openConfirm(shell, Resources.confirmTitle, message)) {					
					deleteElements(elements);
					return null;
				}
				return null;
			} catch (Exception me) {
				// Catches every exception, including a failure partway through deleteElements,
				// which has already refetched the folders it touched in its finally block.
				MessageBox msgBox = new MessageBox(shell, SWT.ICON_ERROR );
				msgBox.setText(Resources.errTitle);
				msgBox.setMessage(ExceptionParser.parseExceptionMessage(me));
				msgBox.open();			 
			}

		}		
		return null;
	}

	
	/**
	 * Returns the elements still in use, in selection order. Queues are checked against push
	 * listeners only, and topics against push listeners and durable subscriptions; listeners and
	 * durable subscribers are never reported. Each check queries the element's own service, so a
	 * selection of n queues makes n listener lookups.
	 */
	private List<MessagingElement> referencedElements(List<MessagingElement> elements) throws MessagingException {		
		List<MessagingElement> usedElements = new ArrayList<MessagingElement>();
		for( MessagingElement element : elements) {
			if( element instanceof MessagingServiceQueue ) {
				if( isQueueUsedByListener(element.name(), element.messagingService())) {
					usedElements.add(element);					
				}
			}
			else {
				// Check if used by a listener or a durable subscription
				if( element instanceof MessagingServiceTopic ) {
					if( isTopicUsedByListener(element.name(), element.messagingService()) || 
										isTopicUsedByDurableSub(element.name(), element.messagingService())) {
						usedElements.add(element);
					}					
				}				
			}
		}
		
		return usedElements;
	}
	
	
	/**
	 * Deletes each element remotely in selection order. It keeps one folder per kind, the last one
	 * seen, and refetches each kept folder once after all deletes, or after the first that fails,
	 * instead of once per element.
	 */
	private void deleteElements(List<MessagingElement> elements) throws MessagingException, JMSException, HttpException, URISyntaxException {
		MessagingTopicFolder topicFolder = null; 
		MessagingQueueFolder queueFolder = null;
		MessagingPushListenerFolder listenerFolder = null;
		MessagingDurableSubscriberFolder durableFolder = null;
		
		try {
			for( MessagingElement element : elements ) {
				if( element instanceof MessagingServiceQueue ) {
					// The folder is recorded only after the delete call returns, so a delete that
					// throws does not mark its own folder for refetch, though folders from earlier
					// deletes stay marked.
					element.messagingService().deleteQueue(element.name());
					queueFolder = (MessagingQueueFolder)element.parent();
				}
				else if( element instanceof MessagingServiceTopic ) {
					element.messagingService().deleteTopic(element.name());
					topicFolder = (MessagingTopicFolder)element.parent();
				}
				else if( element instanceof MessagingPushListener ) {
					element.messagingService().deleteListener(element.name());
					listenerFolder = (MessagingPushListenerFolder)element.parent();
				}
				else if( element instanceof MessagingDurableSubscriber ) {					
					MessagingDurableSubscriber durable = (MessagingDurableSubscriber)element;
					// A durable subscription is deleted by client ID plus subscription name, not
					// by element.name().
					String clientId = durable.durableSubscriber().getClientID();
					String subName = durable.durableSubscriber().getSubscriptionName();
					element.messagingService().deleteDurableSubscription(clientId, subName);
					durableFolder = (MessagingDurableSubscriberFolder)element.parent();
				}
			}
		}
		finally {
			// Example: deleting queue q1 under one service and q2 under another keeps only q2's
			// folder, so only that service's queue list is refetched. If a fetch here throws, that
			// exception replaces any from the loop and the later folders are not refetched.
			if(queueFolder!=null) {
				queueFolder.messagingServiceQueues().fetch(false,null);
			}
			if(topicFolder!=null) {
				topicFolder.messagingServiceTopics().fetch(false,null);
			}
		
			if(listenerFolder!=null) {
				listenerFolder.messagingPushListeners().fetch(false,null);
			}
		
			if(durableFolder!=null) {
				durableFolder.durableSubscribers().fetch(false,null);
			}
		}
	}
	

	/**
	 * Returns true as soon as any push listener reads from the queue through its medium or pushes
	 * to it through a PushMedium target. Names compare ignoring case, so "Orders" matches
	 * "orders"; a listener whose target is not a PushMedium is checked by its medium only.
	 */
	private boolean isQueueUsedByListener(String queueName, MessagingServiceDesc msgService) throws MessagingException {
		List<MessagePushListener> listeners = msgService.getMessagePushListeners();
		for( MessagePushListener listener : listeners) {
			Medium medium = listener.getMedium();
			if( medium != null ) {								
				if(medium.getType()==MediumType.QUEUE) {
					if(medium.getName().equalsIgnoreCase(queueName)) {
						return true;
					}	
				}
			}
			PushURI pushUri = listener.getTarget();
			if( pushUri instanceof PushMedium ) {
				PushMedium pushMedium = (PushMedium)pushUri;
				Medium targetMedium = pushMedium.getMedium();
				if(targetMedium.getType()==MediumType.QUEUE) {
					if(targetMedium.getName().equalsIgnoreCase(queueName)) {						
						return true;
					}
				}
			}
		}
		return false;
	}
	
	/**
	 * Same matching as isQueueUsedByListener, but for media of type TOPIC: a listener reading from
	 * the topic or pushing to it counts as a use.
	 */
	private boolean isTopicUsedByListener(String topicName, MessagingServiceDesc msgService) throws MessagingException {
		List<MessagePushListener> listeners = msgService.getMessagePushListeners();
		for( MessagePushListener listener : listeners) {
			Medium medium = listener.getMedium();
			if( medium!=null) {								
				if(medium.getType()==MediumType.TOPIC) {
					if(medium.getName().equalsIgnoreCase(topicName)) {
						return true;
					}	
				}
			}
			
			PushURI pushUri = listener.getTarget();
			if( pushUri instanceof PushMedium ) {
				PushMedium pushMedium = (PushMedium)pushUri;
				Medium targetMedium = pushMedium.getMedium();
				if(targetMedium.getType()==MediumType.TOPIC) {
					if(targetMedium.getName().equalsIgnoreCase(topicName)) {
						return true;
					}
				}
			}
		}
		return false;
	}
	
	private boolean isTopicUsedByDurableSub(String topicName, MessagingServiceDesc msgService) throws MessagingException {
		// Any durable subscription on the topic counts, whatever its client.
		List<DurableSubscription> durables = msgService.getDurableSubscribersByTopic(topicName);
		return !durables.isEmpty();
	}
	
	/**
	 * Joins the names with a bare comma and no space, so a, b and c give "a,b,c", and an empty
	 * list gives an empty builder; NLS.bind then inserts its text into the message.
	 */
	private StringBuilder concatElementNames(List<MessagingElement> elements) throws MessagingException {
		StringBuilder names = new StringBuilder();
		boolean first = true;
		for( MessagingElement ele : elements) {			
			if(!first) {
				names.append(",");
			}
			else {
				first = false;
			}
			names.append(ele.name());
		}
		return names;
	}
	
	/**
	 * NLS fills these fields from a properties bundle named after MessagingDeleteActionHandler's
	 * fully qualified class name, matching each key to the public static field of the same name.
	 */
	private static final class Resources extends NLS {
		public static String deleteConfirmMsg;
		public static String referenceMsg;
		public static String confirmTitle;
		public static String errTitle;		
		
		static {
		      initializeMessages(MessagingDeleteActionHandler.class.getName(), Resources.class);
		}
	}

}
