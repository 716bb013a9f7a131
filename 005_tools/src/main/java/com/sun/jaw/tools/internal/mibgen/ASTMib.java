package com.sun.jaw.tools.internal.mibgen;

import java.io.IOException;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Parse tree node for a MIB module: its identifier, then its body (exports, imports and
 * assignments).
 * <p>
 * It resolves its symbols: the names it defines, then those it imports from the other modules of
 * its {@link ModuleHandler}. Its OID table gives the OBJECT IDENTIFIER value of each name it
 * defines, and its {@link MibTree} holds its OBJECT-TYPEs placed by OID.
 */
public class ASTMib extends SimpleNode
{
  /**
   * Every field starts null. The handlers are created by resolveDefinitions, and the OID table and
   * tree are filled on first build.
   */
  protected ModuleHandler moduleHandler = null;
  protected IdentifierHandler identifierHandler = null;
  protected SyntaxHandler syntaxHandler = null;
  protected Hashtable oidTable = null;
  protected MibTree mibTree = null;

  ASTMib(int id)
  {
    super(id);
  }

  ASTMib(Parser parser, int id)
  {
    super(parser, id);
  }

  public static Node jjtCreate(int id) {
    return new ASTMib(id);
  }

  public static Node jjtCreate(Parser parser, int id) {
    return new ASTMib(parser, id);
  }

  public String getModuleName() {
    return ((ASTModuleIdentifier) getChildOfType(ParserTreeConstants.JJTMODULEIDENTIFIER)).getModuleName();
  }

  /**
   * The handler of all the modules read with this one.
   */
  public ModuleHandler getModuleHandler() {
    return this.moduleHandler;
  }

  /**
   * The tree built by {@link #buildOidTable}.
   */
  public MibTree getMibTree() {
    return this.mibTree;
  }

  /**
   * The assignments of the module body.
   */
  private Vector getAssignments() {
    // Only direct children of the body are kept, in source order; exports and imports are skipped.
    Vector result = new Vector();
    SimpleNode body = getChildOfType(ParserTreeConstants.JJTMODULEBODY);
    for (int i = 0; i < body.jjtGetNumChildren(); i++) {
      SimpleNode child = (SimpleNode) body.jjtGetChild(i);
      if (child.id == ParserTreeConstants.JJTASSIGNMENT)
        result.addElement(child);
    }
    return result;
  }

  /**
   * Registers the names defined by the module and resolves the references to them.
   */
  void resolveDefinitions() {
    // New handlers on each call, so resolving again drops the earlier resolutions, including
    // imports already added.
    identifierHandler = new IdentifierHandler(getModuleName());
    syntaxHandler = new SyntaxHandler(getModuleName());
    Vector assignments = getAssignments();
    for (int i = 0; i < assignments.size(); i++) {
      ASTAssignment assignment = (ASTAssignment) assignments.elementAt(i);
      SimpleNode def = (SimpleNode) assignment.jjtGetChild(0);
      def.resolve(identifierHandler, assignment.symbolName);
      if (def.id == ParserTreeConstants.JJTSYNTAXDEFINITION)
        syntaxHandler.addResolution(assignment.symbolName, def);
      def.resolve(syntaxHandler);
    }
  }

  /**
   * Gives the module the nodes of the names it imports from the modules read with it.
   */
  void resolveImports() {
    SimpleNode body = getChildOfType(ParserTreeConstants.JJTMODULEBODY);
    SimpleNode imports = body.getChildOfType(ParserTreeConstants.JJTIMPORTS);
    // A module without an IMPORTS clause has nothing to add.
    if (imports == null)
      return;
    for (int i = 0; i < imports.jjtGetNumChildren(); i++) {
      SimpleNode symbols = (SimpleNode) imports.jjtGetChild(i);
      ASTModuleIdentifier from = (ASTModuleIdentifier) symbols.getChildOfType(ParserTreeConstants.JJTMODULEIDENTIFIER);
      // A module that was not read with this one is skipped, and the names imported from it get no
      // resolution here.
      ASTMib module = moduleHandler.getMib(from.getModuleName());
      if (module == null)
        continue;
      SimpleNode list = symbols.getChildOfType(ParserTreeConstants.JJTSYMBOLSLIST);
      for (int j = 0; j < list.jjtGetNumChildren(); j++) {
        String name = ((ASTIdentifier) list.jjtGetChild(j)).getName();
        // The source module must already have run resolveDefinitions, or its handlers are still
        // null. A name it does not define is added as null.
        identifierHandler.addResolution(name, (SimpleNode) module.identifierHandler.resolved.get(name));
        syntaxHandler.addResolution(name, (SimpleNode) module.syntaxHandler.resolved.get(name));
      }
    }
  }

  /**
   * Reports a definition through itself, and returns the exception that stops the generation.
   */
  private IOException loop(SemanticException e) {
    // The message names the definition reported by the exception and this module.
    String message = MessageHandler.getMessage("compile.error.loop", e.getMessage(), getModuleName());
    Trace.error(message);
    return new IOException(message);
  }

  /**
   * Returns the OBJECT IDENTIFIER value (in dot notation) of each name that the module gives
   * one, keyed by value.
   *
   * @exception IOException a value cannot be computed.
   */
  Hashtable getOidTable() throws IOException {
    // The table is cached only after it is fully built. A failure leaves it null, so the next call
    // computes it again.
    if (oidTable != null)
      return oidTable;
    Hashtable table = new Hashtable();
    Vector assignments = getAssignments();
    for (int i = 0; i < assignments.size(); i++) {
      ASTAssignment assignment = (ASTAssignment) assignments.elementAt(i);
      SimpleNode def = (SimpleNode) assignment.jjtGetChild(0);
      SimpleNode value = def.getChildOfType(ParserTreeConstants.JJTVALUE);
      // Only assignments whose value is an OBJECT IDENTIFIER get an entry; types and other values
      // are skipped.
      if (value == null || !(value.jjtGetChild(0) instanceof ASTOidValue))
        continue;
      String oid;
      try {
        oid = def.computeValue(new Vector()).toString();
      } catch (SemanticException e) {
        throw loop(e);
      }
      // Keyed by the dotted value, for example "1.3.6.1.2.1" to "mib-2". When two names share a
      // value, the later assignment replaces the earlier one.
      table.put(oid, assignment.symbolName);
    }
    oidTable = table;
    return oidTable;
  }

  /**
   * Builds the OID table and the tree of the module's OBJECT-TYPEs (once).
   *
   * @exception IOException a value cannot be computed.
   */
  public void buildOidTable() throws IOException {
    // Built at most once. The tree is stored only at the end, so a failure leaves it null and a
    // later call retries.
    if (mibTree != null)
      return;
    // The OID table is filled first, so it always exists once the tree does.
    getOidTable();
    MibTree tree = new MibTree(this);
    Vector assignments = getAssignments();
    for (int i = 0; i < assignments.size(); i++) {
      ASTAssignment assignment = (ASTAssignment) assignments.elementAt(i);
      SimpleNode def = (SimpleNode) assignment.jjtGetChild(0);
      // Only OBJECT-TYPE definitions are placed in the tree; groups named by plain OBJECT
      // IDENTIFIERs are left out.
      if (def instanceof ASTObjectTypeDefinition) {
        String oid;
        try {
          oid = def.computeValue(new Vector()).toString();
        } catch (SemanticException e) {
          throw loop(e);
        }
        tree.addObjectType(oid, assignment.symbolName, (ASTObjectTypeDefinition) def);
      }
    }
    mibTree = tree;
  }
}
