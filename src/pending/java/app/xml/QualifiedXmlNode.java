package app.xml;

/** Interface for elements with a local name that can have a namespace. */
public interface QualifiedXmlNode {
    String getLocalName();

    app.options2.NodeOwner getOwner();

    String getNamespace();

    String getPrefix();
}
