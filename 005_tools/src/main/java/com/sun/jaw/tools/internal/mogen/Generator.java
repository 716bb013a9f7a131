package com.sun.jaw.tools.internal.mogen;

import com.sun.jaw.tools.MoGen;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.io.Serializable;
import java.util.Hashtable;

/**
 * Abstract class implemented by all Generator classes
 */
public abstract class Generator extends Def implements Serializable
{
    private static final String sccs_id=
	"@(#)Generator.java 3.4 03/18/99 SMI";
    // Data object
    protected   ImportList	imports;
    protected   String		pkgName= new String();
    protected   String		cName;
    protected   String		rName;
    protected   String		jConst= new String();
    protected   String		extend= new String();
    protected   String		interf= new String();
    protected   RandomAccessFile out;

    // Internal data
    private static Hashtable  ConstructedName=new Hashtable();

    static
    {
	ConstructedName.put(boolean.class,"Boolean");
	ConstructedName.put(char.class,"Character");
	ConstructedName.put(byte.class,"Byte");
	ConstructedName.put(short.class,"Short");
	ConstructedName.put(int.class,"Integer");
	ConstructedName.put(long.class,"Long");
	ConstructedName.put(float.class,"Float");
	ConstructedName.put(double.class,"Double");
	ConstructedName.put(boolean.class,"Boolean");
	ConstructedName.put(boolean.class,"Boolean");
	ConstructedName.put(boolean.class,"Boolean");
	ConstructedName.put(boolean.class,"Boolean");
    }
	

    /**
     * Constructor
     *
     * @param cl The Class to generate code for
     */
    public Generator(Class cl)
    {
	// Detect package name
	String	qualifiedName;
	// For "a.b.Foo" this gives pkgName "a.b" and both cName and rName "Foo". In the default
	// package, pkgName stays "" and cName is the whole name. rName keeps the plain name after
	// subclasses suffix cName.
	int	index;

	imports=new ImportList();
	qualifiedName= cl.getName();
	index= qualifiedName.lastIndexOf(".");
	// (!) If package name is "" it shouldn't be printed
	if(index!=-1)
	{
	    pkgName= qualifiedName.substring(0,index);
	}
	cName= qualifiedName.substring(index+1,qualifiedName.length());
	rName= cName;
    }

    /**
     * Check if a file already exists and manage old file
     */
    private boolean checkFile(String file)
    {
	File	f= new File(file);

	// Check if file already exists
	if(f.exists())
	{
	    // If already ~ version rename it
	    String	newFile= new String(file + "~");
	    File	f2= new File(newFile);

	    if(f2.exists())
	    {
		f2.delete();
	    }
	    // Rename last oldest version
	    f.renameTo(f2);
	}
	return(true);
    }

    /**
     * Flush and close the output file
     */
    protected synchronized void closeFile() throws IOException
    {
	// Syncing forces the data to the device before closing. Any failure is rethrown as a new
	// IOException carrying only the original's text.
	try
	{
	    out.getFD().sync();
	    out.close();
	}
	catch(IOException e)
	{
	    throw new IOException(e.toString());
	}
    }

    /**
     * Function implemented in sub-class to generate code
     */
    public abstract void generateCode() throws IOException;

    /**
     * Get the java name representation for a class
     */
    public static String getCName(Class cl)
    {
	return( cl.getName() );
    }

    /**
     * "a.b.Foo" with package "x.y" gives "x.y.Foo"; a null or empty package gives "Foo".
     */
    public static String getCName( Class cl, String package_name )
    {
	String	qualifiedName;
	String	name;

	// Strip the package and prepend the given one, if any
	qualifiedName= cl.getName();
	name= qualifiedName.substring(qualifiedName.lastIndexOf(".")+1,
				      qualifiedName.length());
	if (package_name != null && package_name.length() != 0)
	    name = package_name  + "." + name;

	return( name );
    }

    /**
     * Get the java name representation for a class
     */
    public static String getCNameWithoutPkg(Class cl)
    {
	String	qualifiedName;

	qualifiedName= cl.getName();
	return( qualifiedName.substring(qualifiedName.lastIndexOf(".")+1,
					qualifiedName.length()));
    }

    /**
     * Get the java package representation for a class
     */
    public static String getCPkg(Class cl)
    {
	String	qualifiedName;
	int	index;

	qualifiedName= cl.getName();
	index= qualifiedName.lastIndexOf(".");
	// (!) If package name is "" it shouldn't be printed
	if(index!=-1)
	{
	    return(qualifiedName.substring(0,index));
	}
	// Returns null for the default package, unlike pkgName, which stays "".
	return(null);
    }

    /**
     * The class name
     */
    public String getClassName() 
    {
	return(cName);
    }

    /**
     * Generates the comments to attach to the javadoc'ed header of the generated
     * ManagedObject ( MO ) when there is no corresponding stub.
     */
    protected String getCommentsMO( String name )
    {
      return( 
	   new String("/**\n * "+
		  MessageHandler.getMessage("gen.comment.header.MO", name)+"\n"+
		  " *\n"+
		  " * @see com.sun.jaw.tools.MoGen \n"+
		  " */\n"));
    }

    /**
     * Generates the comments to attach to the javadoc'ed header of the generated
     * ManagedObject ( MO ) when there is a stub generated.
     */
    protected String getCommentsMOStub( String name )
    {
      return( 
	   new String("/**\n * "+
		  MessageHandler.getMessage("gen.comment.header.MOStub", name)+"\n"+
		  " *\n"+
		  " * @see com.sun.jaw.tools.MoGen \n"+
		  " */\n"));
    }

    /**
     * Generates the comments to attach to the javadoc'ed header of the generated
     * stub of a ManagedObject ( MO ).
     */
    protected String getCommentsStub( String name )
    {
      return( 
	   new String("/**\n * "+
		  MessageHandler.getMessage("gen.comment.header.Stub", name)+"\n"+
		  " *\n"+
		  " * @see com.sun.jaw.tools.MoGen \n"+
		  " */\n"));
    }


    /**
     * Get the wrapper class name of a primitive type
     */
    public static String getConstructedName(Class cl)
    {
	// Returns null for any class other than the primitives mapped above.
	return((String)ConstructedName.get(cl));
    }

    /**
     * Get the java name representation for an interface
     */
    public static String getIName(Interface et)
    {
	return( et.getName() );
    }

    /**
     * Get the java name representation for an interface
     */
    public static String getIName(Interface it, String package_name)
    {
	String	qualifiedName;
	String	name;

	// Strip the package and prepend the given one, if any
	qualifiedName= it.getName();
	name= qualifiedName.substring(qualifiedName.lastIndexOf(".")+1,
				      qualifiedName.length());
	if (package_name != null && package_name.length() != 0)
	    name = package_name  + "." + name;

	return( name );
    }

    /**
     * Get the qualified name of the package
     */
    public String getPackageName() 
    {
	return(pkgName);
    }

    /**
     * Open an output file
     */
    protected RandomAccessFile openFile(String file) throws IOException
    {
	// The target directory is joined by plain concatenation, so it must already end with a
	// separator.
	file= new String(MoGen.gettargetDir() + file);
	checkFile(file);
	return(new RandomAccessFile(file,"rw"));
    }
    
    /**
     * Setter
     */
    public void setClassName(String n) 
    {
	cName= n;
    }

    /**
     * Setter
     */
    public void setPackageName(String n) 
    {
	pkgName= n;
    }

    /**
     * Write a string to the output file
     */
    protected synchronized void write(String s) throws IOException
    {
	try
	{
	    // writeBytes keeps only the low eight bits of each char.
	    out.writeBytes(s);
	}
	catch(IOException e)
	{
	    throw new IOException(e.toString());
	}
    }

    /**
     * Write the header of a class
     */
  protected void writeHeader(String comments)
    throws IOException
    {
      // Write Package Info + Comments
      if (pkgName != null && pkgName.length() != 0) {
	// Writes package, imports, comments, then the declaration. jConst, extend and interf are
	// concatenated with no added spacing, so each must carry its own.
	write("package "+pkgName+Def.COMMA+"\n\n");
      }
      write(imports.toString()+"\n\n");
      write( comments);
      write( Def.PUBLIC+jConst+cName+extend+interf+"{\n\n");
    }
}
