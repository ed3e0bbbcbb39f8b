/*
 * Stand-in for Eclipse Sapphire's DefinitionLoader. sdef(name) reads the XML file name.sdef beside the
 * context class; dialog(id) and wizard(id) pick one definition: its label and the properties its
 * property-editor elements name, in order.
 */
package org.eclipse.sapphire.ui.def;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public final class DefinitionLoader {

    private final Class<?> context;
    private Document sdef;

    private DefinitionLoader( Class<?> context ) {
        this.context = context;
    }

    public static DefinitionLoader context( Class<?> context ) {
        return new DefinitionLoader( context );
    }

    public DefinitionLoader sdef( String name ) {
        try( InputStream in = context.getResourceAsStream( name + ".sdef" ) ) {
            sdef = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse( in );
        }
        catch( Exception e ) {
            throw new IllegalArgumentException( name + ".sdef", e );
        }
        return this;
    }

    public Reference dialog( String id ) {
        return find( "dialog", id );
    }

    public Reference wizard( String id ) {
        return find( "wizard", id );
    }

    private Reference find( String kind, String id ) {
        final NodeList definitions = sdef.getElementsByTagName( kind );
        for( int i = 0; i < definitions.getLength(); i++ ) {
            final Element definition = (Element) definitions.item( i );
            if( id.equals( text( definition, "id" ).get( 0 ) ) ) {
                // Only the first id and label tags and every property-editor tag anywhere below
                // the definition are read, and each is kept as plain text. In Sapphire, a
                // reference resolves to the whole parsed definition.
                return new Reference( text( definition, "label" ).get( 0 ), text( definition, "property-editor" ) );
            }
        }
        throw new IllegalArgumentException( kind + " " + id );
    }

    private static List<String> text( Element parent, String tag ) {
        final List<String> texts = new ArrayList<>();
        final NodeList nodes = parent.getElementsByTagName( tag );
        for( int i = 0; i < nodes.getLength(); i++ ) {
            texts.add( nodes.item( i ).getTextContent().trim() );
        }
        return texts;
    }

    public static final class Reference {

        private final String label;
        private final List<String> properties;

        Reference( String label, List<String> properties ) {
            this.label = label;
            this.properties = properties;
        }

        public String label() {
            return label;
        }

        public List<String> properties() {
            return properties;
        }
    }
}
