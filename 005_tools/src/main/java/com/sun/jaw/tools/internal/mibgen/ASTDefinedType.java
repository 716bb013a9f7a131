/*
 * Parse-tree node for a defined type whose fixed length comes from its non-null children.
 * getFixedLength keeps a running minimum of the lengths they report and returns -1 when there are
 * no children.
 */
package com.sun.jaw.tools.internal.mibgen;

public class ASTDefinedType extends SimpleNode
{
  ASTDefinedType(int id)
  {
    super(id);
  }

  ASTDefinedType(Parser parser, int id)
  {
    super(parser, id);
  }

  public long getFixedLength() {
    long result;
    long minLength = -1L;

    long fixedLength = -1L;
    if (this.children != null) {
      for (int i = 0; i < this.children.length; i++) {
        SimpleNode child = (SimpleNode)this.children[i];
        if (child == null) {
          continue;
        }
        fixedLength = child.getFixedLength();
        // -1 also means no length yet, so a child reporting -1 first lets the next child's length
        // replace it.
        if (minLength == -1L)
          minLength = fixedLength;
        // A length above the current minimum keeps the minimum and warns, naming the type from
        // child 0; e.g. lengths 4 then 8 return 4 and warn with 8 and 4.
        if (fixedLength <= minLength)
          minLength = fixedLength;
        else
          Trace.warning(MessageHandler.getMessage("generate.error.subtype", ((ASTTypeReference)jjtGetChild(0)).getName(), String.valueOf(fixedLength), String.valueOf(minLength)));
      }
      result = minLength;
    }
    else {
      result = minLength;
    }return result;
  }

  public static Node jjtCreate(int id)
  {
    return new ASTDefinedType(id);
  }

  public static Node jjtCreate(Parser parser, int id) {
    return new ASTDefinedType(parser, id);
  }
}
