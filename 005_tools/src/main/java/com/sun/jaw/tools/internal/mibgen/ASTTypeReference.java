package com.sun.jaw.tools.internal.mibgen;

/** Node represents a reference to a textualconvention or SYNTAX type.
 * Use the methods <code>getSnmpSyntax</code> or <code>getMbeanSyntax</code>
 * to get the resolved values.
 *
 * @see SyntaxMapper
 */
public
class ASTTypeReference extends SimpleNode {
    protected String        symbolName;
    protected SimpleNode    resolver        = null;

    ASTTypeReference(int id) {
        super(id);
    }

    ASTTypeReference(Parser p, int id) {
        super(p, id);
    }


    /** See {@link Enumerated}.  If it is known that an object is not
     * an Enumerated type it is safe to call <code>isEnumeratedType</code>
     * and no procesing will occur.
     */
    public Enumerated getEnumeratedDef() {
        // Without a resolver an empty Enumerated is returned, never null.
        if ( resolver != null )
            return resolver.getEnumeratedDef();
        return new Enumerated();
    }

    /** Get the fixed length of the given type.  Returns -1 if it is not
     * a fixed length, or there is no resolvable type.
     */
    public long getFixedLength() {
        // A name known to SyntaxMapper as an SNMP type always reports -1, even when a resolver is
        // set.
        if ( SyntaxMapper.getSnmpSyntax(symbolName) != null )
            return -1;
        if ( resolver != null )
            return resolver.getFixedLength();
        return -1;
    }


    /** Get the Mbean syntax.
     */
    public String getMbeanSyntax() {
        // The SyntaxMapper table takes precedence over the resolver. A name that is neither mapped
        // nor resolved yields "".
        String      mappedSyntax = SyntaxMapper.getMbeanSyntax(symbolName);
        if ( mappedSyntax != null )
            return mappedSyntax;

        if ( resolver != null )
            return resolver.getMbeanSyntax();

        return "";
    }


    /** Returns the symbol name.
     */
    public String getName() {
        return symbolName;
    }

    /** Returns the underlying resolver class.  If the call to getSnmpSyntax()
     * returns "", then this call must be made to get the correct syntax.
     * This handles the <code>IMPLICIT OCTET STRING</code> case, as well
     * as other unresolvable SNMP Types.
     */
    public SimpleNode getResolver() {
        return resolver;
    }

    /** Get the resolved Snmp syntax.
     */
    public String getSnmpSyntax() {
        // Same order as getMbeanSyntax: the mapped name first, then the resolver, then "".
        String  mappedSyntax = SyntaxMapper.getSnmpSyntax(symbolName);
        if ( mappedSyntax != null )
            return mappedSyntax;

        if ( resolver != null )
            return resolver.getSnmpSyntax();

        return "";
    }

    /** Resolves to an enumerated definition.
     */
    public boolean isEnumeratedType() {
        // An unresolved reference is never reported as enumerated.
        if ( resolver != null )
            return resolver.isEnumeratedType();

        return false;
    }


    /** See {@link Node}. **/
    public static Node jjtCreate(int id) {
        return new ASTTypeReference(id);
    }

    /** See {@link Node}. **/
    public static Node jjtCreate(Parser p, int id) {
        return new ASTTypeReference(p, id);
    }

    /** See {@link SimpleNode}. **/
    public void resolve(SyntaxHandler h) {
        // Looking up the name is left entirely to the handler.
        h.resolveTypeRef(this);
    }

    /** Sets the resolving node for this type reference that is
     * resolved to a textual convention, etc.
     */
    public void setResolver(SimpleNode resolver) {
        this.resolver   = resolver;
    }

}
