package com.sun.jaw.tools.internal.mogen;

import java.io.IOException;
import java.util.Enumeration;

/**
 * Generates an event managed object class that caches the properties of the parsed event class. It
 * implements AGT_INTERF and extends either java.util.EventObject or the MO generated for the given
 * superclass.
 */
public class EventMOGenerator extends MOStubGenerator
{
    private static final String sccs_id=
	"@(#)EventMOGenerator.java 3.5 03/23/99 SMI";
    protected StringBuffer      agtif_impl=new StringBuffer();
    protected String            AGT_INTERF=
	"com.sun.jaw.reference.agent.services.EventObjectIfAgt";
    private Object              superClass;

    /**
     * A null sup, or the class named by Def.EVENT_OBJ, gives a direct java.util.EventObject
     * subclass. Any other sup makes the class extend that superclass's MO, and the superclass's
     * package is imported.
     */
    public EventMOGenerator(Parser p, Class sup)
    {
	super(p,sup);
	interf=Def.IMPLEMENT+" "+AGT_INTERF+" ";
	jConst=Def.CLASS;
	// If Def.EVENT_OBJ cannot be loaded, extend keeps whatever value it had before this point.
	try
	{
	    // Define public Class Extend
	    if((sup==null)||sup.equals(Class.forName(Def.EVENT_OBJ)))
	    {
		extend=" "+Def.EXTENDS+"java.util.EventObject";
	    }
	    else
	    {
		imports.addImport(sup);
		extend=" "+Def.EXTENDS+Generator.getCName(sup)+Def.MO;
	    }
	}
	catch(ClassNotFoundException ignore)
	{
	}
	// rName is set by the Generator constructor, so this must follow super(). The result is rName
	// followed by Def.MO.
	cName= rName + Def.MO;

	imports.addImport(p.getTheClass());
	// Kept for generateConstructor, which decides which super() calls to emit.
	superClass=sup;
    }

    /**
     * Appends one private cache field for p; an indexed property gets an array preallocated with
     * Def.GRANUL elements. Returns true only for indexed properties.
     */
    protected boolean generateCacheInfoFor(Property p)
    {
	String		ty;
	boolean		needStr=false;

	if(p.isIndexed())
	{
	    // Cache is an array of the component class
	    ty=Generator.getCName(p.getComponentType());
	    cache.append(Def.TAB+Def.PRIVATE+ty+"[] "+p.getName()
			 +"= new "+ty+"["+Def.GRANUL+"]"+Def.COMMA);
	    needStr=true;
	}
	else
	{
	    // Cache is a field of the property type
	    ty=Generator.getCName(p.getTheType());
	    cache.append(Def.TAB+Def.PRIVATE+ty+" "
			 +p.getName()+Def.COMMA);
	} 
	return(needStr);
    }

    /**
     * processProperties and the constructor, getter and interface buffers must all be filled
     * before anything is written. The pkgName import is removed before writeHeader prints the
     * import list.
     */
    public void generateCode() throws IOException
    {
	String	filename;

	// Event objects require many imports -- prepare them now
	imports.addImport(Def.IMP_J_U);
	imports.addImport(Def.IMP_J_J_MO);
	imports.addImport(Def.IMP_J_J_SER);

	// An existing file of this name under the target directory is first moved to a "~" backup.
	filename= new String(cName+".java");
	out= openFile(filename);
	Trace.info(MessageHandler.getMessage("gen.info.eventMO.generate",
					     filename,
					     rName));

	// Generate Ctor
	generateConstructor();

	// Generate getter and cache
	processProperties();

	// Interface functions
	generateEventObjectIfAgt();

	// No import needed for our own package
	imports.removeImport(pkgName);

	// Write file contents
	writeHeader( getCommentsMO( rName ));
	// The sections come out in this order: cache fields, constructors, getters, interface method,
	// closing brace.
	write( cache.toString());
	write( construct.toString());
	write( getter_impl.toString());
	write( agtif_impl.toString());
	write( "\n}\n");

	// Close file
	closeFile();
    }

    /**
     * Creates constructor for stub
     */
    protected void generateConstructor()
    {
      // Emits three constructors. The first two take (source, event, method), with the event typed
      // first by its simple rName and then by its stub name. The third takes (stub event,
      // ManagedObject source). Unless the superclass is Def.EVENT_OBJ, the super() calls pass the
      // event (and method) on up.
      StringBuffer staticBuf=new StringBuffer();
      StringBuffer propsBuf=new StringBuffer();
	String ctor = new String("super(source)");
      String mo_ctor = new String("super(source)");
	try {
	    if (!superClass.equals(Class.forName(Def.EVENT_OBJ))) {
		ctor = new String("super(source, event, method)");
		mo_ctor = new String("super(event, source)");
	    }
	}
	catch(ClassNotFoundException ignore)
	{}

      // 
      // Constructor takes Java event (sub-class of java.util.EventObject)
      // and a callback method name
      // 
      staticBuf.append("\n"+Def.TAB+"/**\n"+
	      Def.TAB+" * "+
	      MessageHandler.getMessage("event.comment.const")+"\n"+
	      Def.TAB+" */\n");
      staticBuf.append(
        Def.TAB+Def.PUBLIC+this.cName+"(java.lang.Object source, "+
				   rName+" event, java.lang.String method) {\n"+
        Def.TAB2+ctor+Def.COMMA+Def.TAB2+"this.method= method"+Def.COMMA);

      // Each property becomes "this.<name>= event.get<name>()", in the enumeration order of the
      // props keys. propsBuf is reused by the third constructor.
      for(Enumeration e=props.keys();e.hasMoreElements();) {
		String name=(String)e.nextElement();
		propsBuf.append(Def.TAB2+"this."+name+
			      "= event.get"+name+"()"+Def.COMMA);
      }
      staticBuf.append(propsBuf.toString());
      staticBuf.append(Def.TAB+"}\n\n");

      // The name is qualified only when there is a package: pkgName "a.b" and cName "EvMO" give
      // "a.b.EvMO".
      String stubName = this.cName;
      if (pkgName != null && pkgName.length() != 0)
	stubName = pkgName + "." + this.cName;
      staticBuf.append(
        Def.TAB+Def.PUBLIC+this.cName+
		 "(java.lang.Object source, "+stubName+" event, java.lang.String method) {\n"+
        Def.TAB2+ctor+Def.COMMA+Def.TAB2+"this.method= method"+Def.COMMA);

      for(Enumeration e=props.keys();e.hasMoreElements();) {
	String name=(String)e.nextElement();
	staticBuf.append(Def.TAB2+"this."+name+
			      "= event.get"+name+"()"+Def.COMMA);
      }
      staticBuf.append(Def.TAB+"}\n\n");

      // The MO form copies the properties from another stub event; the method field stays null.
      staticBuf.append(
        Def.TAB+Def.PUBLIC+this.cName+
		 "("+stubName+" event, com.sun.jaw.reference.client.mo.ManagedObject source) {\n"+
        Def.TAB2+mo_ctor+Def.COMMA+propsBuf.toString()+Def.TAB+"}\n\n");

      construct=staticBuf;
    }

    /**
     * Generate EventObjectIfAgt interface
     */
    public void generateEventObjectIfAgt()
    {
      StringBuffer desc;

      // Add comments to describe method
      agtif_impl.append("\n"+Def.TAB+"/**\n"+
			Def.TAB+" * "+
			MessageHandler.getMessage("event.comment.interf",
						  AGT_INTERF)+"\n"+
			Def.TAB+" */\n");

      desc = new StringBuffer(Def.TAB+Def.PUBLIC+"String getMethodName() {\n"+
			      Def.TAB2+"return this.method"+Def.COMMA+Def.TAB+"}\n");
      agtif_impl.append(desc);
    }

    /**
     * Generate getter from Getter for event MO stub
     */
    protected void generateGetterFromGetter(Getter g)
    {
	Property	pro;
	String		proName;
	String		type;

        pro= g.getProperty();
        proName= pro.getName();

        // Construct return type
        if(pro.isIndexed())
        {
	  type=Generator.getCName(pro.getComponentType());
          if(!g.isIndexed())
	    type = type + "[]";
	} 
        else
	  type=Generator.getCName(g.getReturnedType());

        // Declaration of public method
        getter_impl.append(Def.TAB+Def.PUBLIC+type+
			 " "+g.getMethodName());

        // This getter is for a method returning an indexed property
        if(g.isIndexed())
	{
	  // Body of getter
	  getter_impl.append("(int pos) {\n\n"+
                Def.TAB2+"return (this."+proName+"[pos])"+
		 Def.COMMA+Def.TAB+"}\n\n");
        } 
        else
	{
	    getter_impl.append("() {\n\n"+
                 Def.TAB2+"return (this."+proName+")"+Def.COMMA+
		 Def.TAB+"}\n\n");
        }
    }

    /**
     * Generate the getters of a property; the event MO is read-only
     */
    protected void generateGettersForProperty(Property pro)
    {
	Getter	g;
	Enumeration	e= pro.getGetters();

	// We iterate through all the getters of the same property
	while(e.hasMoreElements())
	{
	    g= (Getter) e.nextElement();
	    generateGetterFromGetter(g);
	}
    }

    /**
     * Process the List of Properties
     */
    protected void processProperties()
    {
        Property p;
        boolean startCtor;

        // Header comment of the cache section
        cache.append(Def.TAB+"//\n"+
	           Def.TAB+"//"+MessageHandler.getMessage("stub.comment.cache")+"\n"+
		   Def.TAB+"//\n");
        startCtor       = true;
        // Iterate through all properties
        for(Enumeration e=this.props.elements(); e.hasMoreElements();) 
	{
	    p=(Property)e.nextElement();
	    if(generateCacheInfoFor(p))
	    {
		startCtor = false;
	    }
	    generateGettersForProperty(p);
	}

        // Private field holding the callback method name
        cache.append(Def.TAB+"private String method= null"+Def.COMMA);
    }
}
