/*
 * Command-line tool that reads options and class names, loads each named class through a class
 * loader built from the class path, and writes generated source files for it. parseArgs must run
 * first: it fills the flags, the class-name list, the class path and the static target directory
 * that the code generators read through gettargetDir. For each class, generateSources builds a
 * Parser, picks a base class and stub and MO generators from the flags, then runs them and the
 * optional listener and event handlers in a fixed order. Reported errors go through Trace, and
 * error() ends the process.
 */
package com.sun.jaw.tools;

import com.sun.jaw.tools.internal.mogen.Def;
import com.sun.jaw.tools.internal.mogen.DefaultFilter;
import com.sun.jaw.tools.internal.mogen.EventMOGenHandler;
import com.sun.jaw.tools.internal.mogen.InterfaceHandler;
import com.sun.jaw.tools.internal.mogen.ListenMOGenHandler;
import com.sun.jaw.tools.internal.mogen.ListenStubGenHandler;
import com.sun.jaw.tools.internal.mogen.ListenerHandler;
import com.sun.jaw.tools.internal.mogen.MOCascGenerator;
import com.sun.jaw.tools.internal.mogen.MOGenerator;
import com.sun.jaw.tools.internal.mogen.MOStubCascGenerator;
import com.sun.jaw.tools.internal.mogen.MOStubCascGeneratorRO;
import com.sun.jaw.tools.internal.mogen.MOStubGenerator;
import com.sun.jaw.tools.internal.mogen.MOStubGeneratorRO;
import com.sun.jaw.tools.internal.mogen.MessageHandler;
import com.sun.jaw.tools.internal.mogen.Parser;
import com.sun.jaw.tools.internal.mogen.Trace;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Hashtable;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

public final class MoGen
{
  String program;
  OutputStream out;
  private boolean readOnly = false;
  private boolean noListener = false;
  private boolean noListenerMO = false;
  private boolean noEvent = false;
  private boolean noSuperClass = false;
  private boolean noPerformer = false;
  private boolean noListenerStub = false;
  private boolean noCascading = false;
  private boolean inheritance=false;
  private boolean ownInterfaces=false;
  private boolean allInterfaces=false;
  private Vector classNames;
  private String classPathString;
  /**
   * Built once, on the first getClassByName call, from classPathString. All later lookups,
   * including level classes, reuse it.
   */
  private ClassLoader loader;
  /**
   * Static so that code outside this instance can read it through gettargetDir. After parseArgs
   * succeeds it always ends with the file separator: either the -d value or "." plus the
   * separator.
   */
  private static String targetDir = "";
  private String specificLevelName=null;
  private String specificPackageName=null;

  private static final String sccs_id;

  static {
    sccs_id = "@(#)MoGen.java 3.8 03/18/99 SMI";
  }

  /**
   * Points Trace at the same stream before anything is logged, so usage text and errors go to the
   * given stream.
   */
  private MoGen(OutputStream outputStream, String programName)
  {
    this.out = outputStream;
    Trace.setOutput(this.out);
    this.program = programName;
  }

  /**
   * Returns false when argument parsing fails or no class name was given; otherwise the result is
   * that of generating every class.
   */
  private synchronized boolean compile(String[] args)
  {
    if (!(parseArgs(args)))
      return false;
    if (this.classNames.size() == 0) {
      usage();
      return false;
    }
    return doCompile();
  }

  private boolean doCompile()
  {
    // Walks the list backwards, so the last class named on the command line is generated first.
    // The first failure returns at once and leaves the remaining classes unprocessed.
    for (int i = this.classNames.size() - 1; i >= 0; --i) {
      String className = (String)this.classNames.elementAt(i);
      Trace.info(MessageHandler.getMessage("compile.info.start", className) + "\n");
      Class cls = getClassByName(className);
      if (cls == null)
        return false;
      if (!(generateSources(cls)))
        return false;

    }
    return true;
  }

  /**
   * Prints the message and a stop notice, then ends the process with exit status 1; it does not
   * return to its caller.
   */
  private void error(String message)
  {
    Trace.error(message);
    Trace.info(MessageHandler.getMessage("compile.error.stop"));
    System.exit(1);
  }

  /**
   * Base class example: for bean B extends A, "-l A" filters B against A and uses Object as the
   * base. "-li A" uses A's superclass instead. With no level option the base is A, B's own
   * superclass.
   */
  private boolean generateSources(Class mbeanClass)
  {
    MOGenerator moGenerator;
    Parser parser = new Parser(mbeanClass);
    // first holds the level class, then the superclass of the generated code
    Object baseClass = null;
    if (this.specificLevelName != null)
    {
      baseClass = getClassByName(this.specificLevelName);
      if (baseClass == null)
        return false;
      parser.setFilter(new DefaultFilter(mbeanClass,(Class)baseClass));
      if (this.inheritance) {
        baseClass = ((Class) baseClass).getSuperclass();
      } else {
        try {
          baseClass = Class.forName(Def.OBJECT);
        } catch (ClassNotFoundException e) {
          return false;
        }
      }
    }
    else {
      baseClass = mbeanClass.getSuperclass();
    }
    // The filter and package name are set before parse(); the listener, performer and interface
    // settings below are applied after it.
    if (this.specificPackageName != null) {
      parser.setPackageName(this.specificPackageName);
    }
    if (!(parser.parse()))
      return false;
    if (this.noListener)
      parser.setListenerHandler(new ListenerHandler());
    if (this.noPerformer) {
      parser.setPerformerList(new Hashtable());
    }
    // With neither -i nor -iall, a fresh empty InterfaceHandler is set. With only -i, the fresh
    // handler gets the interfaces the bean class itself declares, not those of its superclasses.
    // With -iall, alone or with -i, the parser's own handler is kept.
    if (!(this.ownInterfaces) && !(this.allInterfaces))
      parser.setInterfaceHandler(new InterfaceHandler());
    if ((this.ownInterfaces) && !(this.allInterfaces)) {
      parser.setInterfaceHandler(new InterfaceHandler());
      Class[] interfaces = mbeanClass.getInterfaces();
      for (int k = 0; k < interfaces.length; ++k)
      {
        parser.getInterfaceHandler().process(interfaces[k]);
      }
    }
    MOStubGenerator stubGenerator = null;
    // Two flags pick one of four stub generators: read-only with or without cascading, and
    // read-write with or without cascading.
    if (this.readOnly) {
      if (this.noCascading)
        stubGenerator = new MOStubGeneratorRO(parser,
          (Class)baseClass);
      else
        stubGenerator = new MOStubCascGeneratorRO(parser,
          (Class)baseClass);
    }
    else if (this.noCascading)
      stubGenerator = new MOStubGenerator(parser,
        (Class)baseClass);
    else {
      stubGenerator = new MOStubCascGenerator(parser,
        (Class)baseClass);
    }

    if (this.noCascading)
      moGenerator = new MOGenerator(parser,
        (Class)baseClass);
    else {
      moGenerator = new MOCascGenerator(parser,
        (Class)baseClass);
    }
    // Generation order is the stub, then the MO, then the listener MO, event and listener stub
    // outputs unless their flags disable them. An IOException from any step skips the later steps
    // and fails this class.
    try
    {
      ((MOStubGenerator)stubGenerator).generateCode();
      ((MOGenerator)moGenerator).generateCode();

      if (!(this.noListenerMO)) {
        ListenMOGenHandler listenMOHandler = new ListenMOGenHandler(
          parser, (Class)baseClass);
        ((ListenMOGenHandler)listenMOHandler).generateCode();
      }
      if (!(this.noEvent)) {
        EventMOGenHandler eventHandler = new EventMOGenHandler(parser, (Class)baseClass);
        ((EventMOGenHandler)eventHandler).generateCode();
      }
      if (!(this.noListenerStub)) {
        ListenStubGenHandler listenStubHandler = new ListenStubGenHandler(parser, (Class)baseClass);
        ((ListenStubGenHandler)listenStubHandler).generateCode();
      }
    }
    catch (IOException e) {
      Trace.error(e.toString());
      return false;
    }
    return true;
  }

  /**
   * Any exception or NoClassDefFoundError while building the loader or loading the class goes to
   * error(), which exits; the final return null is reached only if that call returns.
   */
  private Class getClassByName(String className) {
    try {
      // Classes are loaded from the -classpath path (by default the JVM's own), through one loader
      // so that a bean and its level class are the same classes as in the bean's hierarchy.
      if (this.loader == null) {
        // Each class-path entry becomes a file URL; for example "lib:classes" on a Unix system
        // yields two URLs. An empty path yields no URLs, so lookups fall back to the loader's
        // parent.
        StringTokenizer paths = new StringTokenizer(this.classPathString, File.pathSeparator);
        URL[] urls = new URL[paths.countTokens()];
        for (int i = 0; i < urls.length; ++i)
          urls[i] = new File(paths.nextToken()).toURI().toURL();
        this.loader = new URLClassLoader(urls);
      }
      // Passing true initializes the class, so its static initializers run as it is loaded.
      return Class.forName(className, true, this.loader);
    } catch (NoClassDefFoundError | Exception e)
    {
      error(MessageHandler.getMessage("compile.error.noClass", className));
    }
    return null;
  }

  public static String gettargetDir()
  {
    return targetDir;
  }

  /**
   * Exit status is 0 when every class was generated and 1 otherwise.
   */
  public static void main(String[] args)
  {
    MoGen moGen = new MoGen(System.out, "mogen");
    System.exit((moGen.compile(args)) ? 0 : 1);
  }

  /**
   * Writes one byte per char, the low eight bits that OutputStream.write(int) keeps, then a
   * newline byte; write failures are ignored.
   */
  private void output(String text)
  {
    try {
      for (int i = 0; i < text.length(); ++i)
        this.out.write(text.charAt(i));
      this.out.write(10);
    } catch (IOException e) {
    }
  }

  /**
   * Options that take a value consume the next argument. When the same option repeats, the later
   * value replaces the earlier one, and -l, -li and -f all set the same level name. Any other
   * argument starting with "-" prints usage and fails; every remaining argument is a class name.
   */
  private boolean parseArgs(String[] args)
  {
    this.classPathString = System.getProperty("java.class.path");
    this.classNames = new Vector();
    if (args.length == 0) {
      usage();
      return false;
    }
    for (int i = 0; i < args.length; ++i)
    {
      String separator;
      if (args[i].equals("-classpath")) {
        if (i + 1 >= args.length)
        {
          error("-classpath requires argument");
          usage();
          return false;
        }
        // Only the last -classpath value is used to load classes. Each value is also appended to
        // the java.class.path system property; for example "/x" plus "-classpath /y" gives "/x:/y"
        // on a Unix system.
        this.classPathString = args[(++i)];
        Properties properties = System.getProperties();
        String currentClassPath;

        // append the given path to the system class path
        separator = (String)((Properties)properties).get("path.separator");
        currentClassPath = (String)((Properties)properties).get("java.class.path");
        ((Properties)properties).put("java.class.path", new String(currentClassPath + separator + this.classPathString));
        System.setProperties((Properties)properties);
      } else if (args[i].equals("-l"))
      {
        if (i + 1 >= args.length) {
          error(MessageHandler.getMessage("compile.error.option.level",
            "-l"));
          usage();
          return false;
        }
        this.specificLevelName = args[(++i)];
      }
      else
      {
        if (args[i].equals("-li"))
        {
          if (i + 1 >= args.length) {
            error(MessageHandler.getMessage("compile.error.option.level",
              "-l"));
            usage();
            return false;
          }
          this.specificLevelName = args[(++i)];
          // Unlike -l, this makes generateSources use the level class's superclass as the base
          // class.
          this.inheritance = true;
          continue;
        }
        if (args[i].equals("-d"))
        {
          if (i + 1 >= args.length) {
            error(MessageHandler.getMessage("compile.error.option.level",
              "-d"));
            usage();
            return false;
          }
          targetDir = args[(++i)];
          // Adds the trailing separator, so for example "out" becomes "out/" on a Unix system.
          if (!(targetDir.endsWith(System.getProperty("file.separator"))))
            targetDir += System.getProperty("file.separator");
          if (!(validTargetDir())) {
            usage();
            return false;
          }
          Trace.info("\n" + MessageHandler.getMessage("compile.info.destination", targetDir) + "\n");
        }
        else
        {
          if (args[i].equals("-tp"))
          {
            if (i + 1 >= args.length) {
              error(MessageHandler.getMessage("compile.error.option.level",
                "-tp"));
              usage();
              return false;
            }
            this.specificPackageName = args[(++i)];
            continue;
          }
          // Uses Object as the level class, which is the same base that -l gives without
          // inheritance.
          if (args[i].equals("-f"))
            this.specificLevelName = Def.OBJECT;
          else if (args[i].equals("-help")) {
            usage();
            return false;
          }
          else if (args[i].equals("-ro"))
            this.readOnly = true;
          else if (args[i].equals("-nl"))
            this.noListener = true;
          else if (args[i].equals("-nlmo"))
            this.noListenerMO = true;
          else if (args[i].equals("-nlas"))
            this.noListenerStub = true;
          else if (args[i].equals("-ne"))
            this.noEvent = true;
          else if (args[i].equals("-np"))
            this.noPerformer = true;
          else if (args[i].equals("-nc"))
            this.noCascading = true;
          else if (args[i].equals("-i"))
            this.ownInterfaces = true;
          else if (args[i].equals("-iall"))
            this.allInterfaces = true;
          else if (args[i].startsWith("-")) {
            usage();
            return false;
          }
          else
          {
            this.classNames.addElement(args[i]);
          }
        }
      }
    }
    // Falls back to the current directory when no -d was given; it is validated the same way as an
    // explicit one.
    if (targetDir.equals("")) {
      targetDir = "." + System.getProperty("file.separator");
      if (!(validTargetDir())) {
        usage();
        return false;
      }
      Trace.info(MessageHandler.getMessage("compile.info.destination", targetDir) + "\n");
    }
    return true;
  }

  /**
   * Generates only when parseArgs has filled the class list; unlike compile, it returns no result.
   */
  private void run() {
    if ((this.classNames != null) && (this.classNames.size() > 0))
      doCompile();
  }

  /**
   * Prints the option synopsis and then one localized description for each option, looked up by
   * message key.
   */
  private void usage()
  {
    Trace.info(this.program + " [-ro] [-l className] [-li className] [-f] [-i] [-iall] [-nl]\n   [-nlmo] [-nlas] [-np] [-ne] [-nc] [-tp packageName] [-classpath path] [-d dir] [-help] class1...classN");

    Trace.info("\n" + MessageHandler.getMessage("usage.where"));
    Trace.info("\t-ro:" + MessageHandler.getMessage("usage.ro"));
    Trace.info("\t-l className:" + MessageHandler.getMessage("usage.l"));
    Trace.info("\t-li className:" + MessageHandler.getMessage("usage.li"));
    Trace.info("\t-f:" + MessageHandler.getMessage("usage.f"));
    Trace.info("\t-i:" + MessageHandler.getMessage("usage.i"));
    Trace.info("\t-iall:" + MessageHandler.getMessage("usage.iall"));
    Trace.info("\t-nl:" + MessageHandler.getMessage("usage.nl"));
    Trace.info("\t-nlmo:" + MessageHandler.getMessage("usage.nlmo"));
    Trace.info("\t-nlas:" + MessageHandler.getMessage("usage.nlas"));
    Trace.info("\t-np:" + MessageHandler.getMessage("usage.np"));
    Trace.info("\t-ne:" + MessageHandler.getMessage("usage.ne"));
    Trace.info("\t-nc:" + MessageHandler.getMessage("usage.nc"));
    Trace.info("\t-tp packageName:" + MessageHandler.getMessage("usage.tp"));
    Trace.info("\t-classpath path:" + MessageHandler.getMessage("usage.classpath"));
    Trace.info("\t-d dir:" + MessageHandler.getMessage("usage.d"));
    Trace.info("\t-help:" + MessageHandler.getMessage("usage.help"));
    Trace.info("\tclass:" + MessageHandler.getMessage("usage.mbean"));
  }

  /**
   * A missing or unwritable directory is reported through error(), which exits; the method returns
   * true only when the directory exists and is writable.
   */
  private boolean validTargetDir() {
    File dir = null;
    try {
      dir = new File(targetDir);
    } catch (NullPointerException e) {
      return false;
    }
    if (!(dir.exists())) {
      error(MessageHandler.getMessage("compile.error.noDir", targetDir));
      return false;
    }
    if (!(dir.canWrite()))
      error(MessageHandler.getMessage("compile.error.noWritePermission", targetDir));
    else
      return true;
    return false;
  }
}
