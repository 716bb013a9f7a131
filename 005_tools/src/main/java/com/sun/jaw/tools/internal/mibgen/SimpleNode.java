package com.sun.jaw.tools.internal.mibgen;

import java.util.Vector;

/**
 * Base of the parse tree nodes built by {@link Parser}.
 * <p>
 * Besides the tree links, it gives the defaults of the questions that the resolution and the
 * generators put to any node: a node that does not answer them itself asks its children, so a
 * type reference, a textual convention or a syntax definition answers with what its type says.
 */
public class SimpleNode implements Node {

  protected Node parent;
  protected Node[] children;
  protected int id;
  protected Parser parser;

  public SimpleNode(int i) {
    id = i;
  }

  public SimpleNode(Parser p, int i) {
    this(i);
    parser = p;
  }

  public void jjtOpen() {
  }

  public void jjtClose() {
  }

  public void jjtSetParent(Node n) {
    parent = n;
  }

  public Node jjtGetParent() {
    return parent;
  }

  /**
   * The array grows to exactly i + 1, so it is copied for each appended child. Slots below i that
   * were never filled stay null.
   */
  public void jjtAddChild(Node n, int i) {
    if (children == null) {
      children = new Node[i + 1];
    } else if (i >= children.length) {
      Node c[] = new Node[i + 1];
      System.arraycopy(children, 0, c, 0, children.length);
      children = c;
    }
    children[i] = n;
  }

  public Node jjtGetChild(int i) {
    return children[i];
  }

  public int jjtGetNumChildren() {
    // The count is the array length, null slots included.
    return (children == null) ? 0 : children.length;
  }

  public int getId() {
    return id;
  }

  /**
   * Returns the first child whose node id (see {@link ParserTreeConstants}) is the given one, or
   * null.
   */
  public SimpleNode getChildOfType(int type) {
    for (int i = 0; i < jjtGetNumChildren(); i++) {
      // Every child must be a SimpleNode, or the cast fails.
      if (((SimpleNode) children[i]).id == type)
        return (SimpleNode) children[i];
    }
    return null;
  }

  /**
   * Returns the value of this definition in dot notation: by default the value of its VALUE
   * child (the part after "::="), empty when it has none.
   *
   * @param visited the nodes already on the computation path.
   * @exception SemanticException a definition refers to itself.
   */
  public StringBuffer computeValue(Vector visited) throws SemanticException {
    SimpleNode value = getChildOfType(ParserTreeConstants.JJTVALUE);
    // No VALUE child gives an empty buffer, not an error.
    if (value == null)
      return new StringBuffer();
    return value.computeValue(visited);
  }

  /**
   * Resolves the identifiers used by this value; by default there are none.
   */
  public void resolve(IdentifierHandler h) {
  }

  /**
   * Registers the value of this definition under the given name and resolves the identifiers it
   * uses: by default the value is the first node of its VALUE child.
   */
  public void resolve(IdentifierHandler h, String name) {
    SimpleNode value = getChildOfType(ParserTreeConstants.JJTVALUE);
    // A VALUE with no children registers nothing under the name.
    if (value == null || value.children == null)
      return;
    ((SimpleNode) value.children[0]).resolve(h, name);
  }

  /**
   * Resolves the type references below this node.
   */
  public void resolve(SyntaxHandler h) {
    // The method recurses, so every descendant is reached, not only the direct children.
    for (int i = 0; i < jjtGetNumChildren(); i++)
      ((SimpleNode) children[i]).resolve(h);
  }

  /**
   * Sets the node that a reference stands for; only references (identifiers and type
   * references) keep it.
   */
  public void setResolver(SimpleNode resolver) {
  }

  /**
   * Returns the enumeration of the first enumerated child, or an empty one.
   */
  public Enumerated getEnumeratedDef() {
    for (int i = 0; i < jjtGetNumChildren(); i++) {
      SimpleNode child = (SimpleNode) children[i];
      if (child.isEnumeratedType())
        return child.getEnumeratedDef();
    }
    return new Enumerated();
  }

  /**
   * Tells whether a child is of an enumerated type.
   */
  public boolean isEnumeratedType() {
    for (int i = 0; i < jjtGetNumChildren(); i++) {
      if (((SimpleNode) children[i]).isEnumeratedType())
        return true;
    }
    return false;
  }

  /**
   * Returns the first fixed length given by a child, or -1.
   */
  public long getFixedLength() {
    for (int i = 0; i < jjtGetNumChildren(); i++) {
      long length = ((SimpleNode) children[i]).getFixedLength();
      // -1 means "no length", so the first child that gives another value wins.
      if (length != -1)
        return length;
    }
    return -1;
  }

  /**
   * Returns the Java type of the bean attribute given by the first child that has one, or "".
   */
  public String getMbeanSyntax() {
    for (int i = 0; i < jjtGetNumChildren(); i++) {
      String syntax = ((SimpleNode) children[i]).getMbeanSyntax();
      // An empty string means "no type", so the first child that names one wins.
      if (syntax.length() != 0)
        return syntax;
    }
    return "";
  }

  /**
   * Returns the SNMP syntax given by the first child that has one, or "".
   */
  public String getSnmpSyntax() {
    for (int i = 0; i < jjtGetNumChildren(); i++) {
      String syntax = ((SimpleNode) children[i]).getSnmpSyntax();
      if (syntax.length() != 0)
        return syntax;
    }
    return "";
  }

  public String toString() {
    // id must be a valid index into jjtNodeName.
    return ParserTreeConstants.jjtNodeName[id];
  }
}
