/*
 * Gives labels and icons for the messaging tree nodes. The constructor loads five bundle images
 * into an ImageRegistry bound to a display. getText and getImage choose by node type, using fixed
 * folder titles and names read from the nodes, and dispose releases the registry together with the
 * images it holds.
 */
package oracle.eclipse.tools.cloud.messaging.ui;

import java.net.URL;

import oracle.cloud.messaging.MessagingException;
import oracle.eclipse.tools.cloud.messaging.MessagingDurableSubscriber;
import oracle.eclipse.tools.cloud.messaging.MessagingDurableSubscriberFolder;
import oracle.eclipse.tools.cloud.messaging.MessagingPushListener;
import oracle.eclipse.tools.cloud.messaging.MessagingPushListenerFolder;
import oracle.eclipse.tools.cloud.messaging.MessagingQueueFolder;
import oracle.eclipse.tools.cloud.messaging.MessagingServiceQueue;
import oracle.eclipse.tools.cloud.messaging.MessagingServiceTopic;
import oracle.eclipse.tools.cloud.messaging.MessagingTopicFolder;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.resource.ImageRegistry;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.swt.SWT;
import org.eclipse.swt.SWTError;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.PlatformUI;

public class MessagingSystemLabelProvider extends LabelProvider {

	/**
	 * Holds the images under their path keys; it is filled once, from the constructor, and
	 * released in dispose.
	 */
	private ImageRegistry imageRegistry = null;
	
	/**
	 * Each constant is both the bundle-relative path of an image and its key in the registry.
	 */
	private static final String IMG_FOLDER = "images/folder.png"; //$NON-NLS-1$
	private static final String IMG_DESTINATION = "images/destination.png"; //$NON-NLS-1$
	private static final String IMG_MESSAGE = "images/message.png"; //$NON-NLS-1$
	private static final String IMG_DURABLE_SUBSCRIBER = "images/topic-durable-subscription.png"; //$NON-NLS-1$
	private static final String IMG_MESSAGE_PUSH_LISTENER = "images/listener.png"; //$NON-NLS-1$
		
	public MessagingSystemLabelProvider() {		
		initImages();
	}

	/**
	 * Binds the registry to the current display, or else the workbench display, and throws if
	 * neither exists. The constructor therefore needs a UI thread or a running workbench.
	 */
	protected void initImageRegistry() {
		if (imageRegistry == null) {
			if (Display.getCurrent() != null) {
				imageRegistry = new ImageRegistry(Display.getCurrent());
			} else if (PlatformUI.isWorkbenchRunning()) {
				imageRegistry= new ImageRegistry(PlatformUI.getWorkbench().getDisplay());
			} else {
				throw new SWTError(SWT.ERROR_THREAD_INVALID_ACCESS);				
			}
		}
	}
	
	
	private void initImages() {
		// The null guard makes a second call do nothing; initImageRegistry has to run first
		// because put needs the registry.
		if (imageRegistry == null) {
			initImageRegistry();
			imageRegistry.put(IMG_FOLDER, createImage(IMG_FOLDER));
			imageRegistry.put(IMG_DESTINATION, createImage(IMG_DESTINATION));
			imageRegistry.put(IMG_MESSAGE, createImage(IMG_MESSAGE));
			imageRegistry.put(IMG_DURABLE_SUBSCRIBER, createImage(IMG_DURABLE_SUBSCRIBER));
			imageRegistry.put(IMG_MESSAGE_PUSH_LISTENER, createImage(IMG_MESSAGE_PUSH_LISTENER));
		}
	}
	
	/**
	 * Resolves the path inside this plug-in's bundle and creates a new Image. The registry holds
	 * the image after put and disposes it along with itself, so it is not disposed here.
	 */
	private Image createImage(String path) {
		URL url = CloudMessagingUiPlugin.bundle().getEntry(path);
		ImageDescriptor descriptor = ImageDescriptor.createFromURL(url);
		return descriptor.createImage();
	}
		
	public String getText(Object element) {
		// Folder titles are fixed English strings rather than entries from a message bundle.
		if (element instanceof MessagingQueueFolder) {
			return "Queues"; //$NON-NLS-1$
		}	
		else if( element instanceof MessagingTopicFolder ) {
			return "Topics"; //$NON-NLS-1$
		}
		else if( element instanceof MessagingPushListenerFolder ) {
			return "Message Push Listeners"; //$NON-NLS-1$
		}
		else if( element instanceof MessagingDurableSubscriberFolder ) {
			return "Durable Subscriptions"; //$NON-NLS-1$
		}
		else if( element instanceof MessagingServiceQueue ) {
			MessagingServiceQueue queue = (MessagingServiceQueue)element;
			// If reading the name throws, the stack trace is printed and the row shows an empty
			// label instead of the exception reaching the viewer.
			String name = ""; //$NON-NLS-1$
			try {
				name = queue.name();
			} catch (MessagingException me) {
				me.printStackTrace();
			}
			return name;
		}
		else if( element instanceof MessagingServiceTopic ) {
			MessagingServiceTopic topic = (MessagingServiceTopic)element;
			String name = ""; //$NON-NLS-1$
			try {
				name = topic.name();
			} catch (MessagingException me) {
				me.printStackTrace();
			}
			return name;
		}
		else if( element instanceof MessagingDurableSubscriber ) {
			MessagingDurableSubscriber durable = (MessagingDurableSubscriber)element;			
			// Durable subscribers are labeled by subscription name only, so subscriptions of
			// different clients that share a name get the same label.
			return durable.durableSubscriber().getSubscriptionName();
		}
		else if( element instanceof MessagingPushListener ) {
			MessagingPushListener listener = (MessagingPushListener)element;			
			return listener.messagePushListener().getName();
		}
		return null;
	}

	public Image getImage(Object element) {
		
		// All four folder types share one icon, and queues and topics share the destination icon;
		// any other element gets no image.
		if( element instanceof MessagingQueueFolder ) {
			return imageRegistry.get(IMG_FOLDER);
		}
		else if( element instanceof MessagingTopicFolder ) {
			return imageRegistry.get(IMG_FOLDER);
		}
		else if( element instanceof MessagingPushListenerFolder ) {
			return imageRegistry.get(IMG_FOLDER);
		}
		else if( element instanceof MessagingDurableSubscriberFolder ) {
			return imageRegistry.get(IMG_FOLDER);
		}
		else if( element instanceof MessagingServiceQueue ) {
			return imageRegistry.get(IMG_DESTINATION);			
		}
		else if( element instanceof MessagingServiceTopic ) {
			return imageRegistry.get(IMG_DESTINATION);
		}
		else if( element instanceof MessagingDurableSubscriber ) {
			return imageRegistry.get(IMG_DURABLE_SUBSCRIBER);
		}
		else if( element instanceof MessagingPushListener ) {
			return imageRegistry.get(IMG_MESSAGE_PUSH_LISTENER);
		}
		return null;
	}
	
	@Override
	public void dispose() {
		// Disposing the registry also disposes each image that initImages put into it.
		imageRegistry.dispose();
		super.dispose();
	}

}
