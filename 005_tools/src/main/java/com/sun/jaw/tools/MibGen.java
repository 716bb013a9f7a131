/*
 * Reads each MIB file given on the command line, turns it into parse trees, then generates Java
 * code for every module. Arguments are parsed first; parseArgs fills the file list and options,
 * and compile refuses to go on when that list is empty. All files are parsed into one
 * ModuleHandler before any resolution, so a module can import names from a file listed after it.
 * Generation starts only once resolve succeeds, and every module shares one ResourceManager. The
 * first failure ends the run, and main turns it into exit status 1.
 */
package com.sun.jaw.tools;

import com.sun.jaw.tools.internal.mibgen.ASCII_CharStream;
import com.sun.jaw.tools.internal.mibgen.ASTMib;
import com.sun.jaw.tools.internal.mibgen.CodeGenerator;
import com.sun.jaw.tools.internal.mibgen.MessageHandler;
import com.sun.jaw.tools.internal.mibgen.ModuleHandler;
import com.sun.jaw.tools.internal.mibgen.ParseException;
import com.sun.jaw.tools.internal.mibgen.Parser;
import com.sun.jaw.tools.internal.mibgen.ResourceManager;
import com.sun.jaw.tools.internal.mibgen.StoreGenerator;
import com.sun.jaw.tools.internal.mibgen.TokenMgrError;
import com.sun.jaw.tools.internal.mibgen.Trace;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.Vector;

/**
 * Generates the Java classes of an SNMP agent (and, with -mp, of a manager store) from MIB
 * modules. The modules given are read together: each resolves the names it imports from the
 * others.
 */
public final class MibGen
{
  /**
   * Used to name the command in the usage text.
   */
  String program;
  OutputStream out;
  private Vector fileNames;
  /**
   * These default to the current directory, no package and no prefix when the matching option is
   * absent.
   */
  private String targetDir = ".";
  private String packageName = "";
  private String prefix = "";
  private boolean managerStore = false;

  private MibGen(OutputStream outputStream, String programName)
  {
    this.out = outputStream;
    // Trace output goes to the same stream as the tool's own messages, so info and error lines
    // reach the caller's stream.
    Trace.setOutput(this.out);
    this.program = programName;
  }

  /**
   * Returns false when the arguments are rejected, no file was given, or a module cannot be read
   * or generated.
   */
  private synchronized boolean compile(String[] args)
  {
    // parseArgs returns false after it has already printed usage or an error, so nothing more is
    // reported here.
    if (!(parseArgs(args)))
      return false;
    if (this.fileNames.size() == 0) {
      usage();
      return false;
    }
    return doCompile();
  }

  private boolean doCompile()
  {
    ModuleHandler handler = new ModuleHandler();
    for (Enumeration e = this.fileNames.elements(); e.hasMoreElements(); ) {
      String fileName = (String) e.nextElement();
      Trace.info(MessageHandler.getMessage("compile.info.start", fileName));
      try {
        InputStream in = new FileInputStream(fileName);
        try {
          // Each file may hold several modules; they accumulate in the handler, and the stream is
          // closed even when parsing throws.
          handler.addMibs(new Parser(new ASCII_CharStream(in, 1, 1)).Mibs());
        } finally {
          in.close();
        }
      } catch (ParseException x) {
        // currentToken.next is the token the parser could not accept, so its line and text point
        // at the offending input; files after this one are not read.
        return error(MessageHandler.getMessage("compile.error.syntax", fileName,
          String.valueOf(x.currentToken.next.beginLine), x.currentToken.next.image));
      } catch (TokenMgrError x) {
        return error(fileName + ": " + x.getMessage());
      } catch (IOException x) {
        return error(MessageHandler.getMessage("compile.error.noFile", fileName));
      }
    }
    // Resolution runs once over all modules read, after every file has been parsed.
    if (!(handler.resolve()))
      return error(MessageHandler.getMessage("compile.error.stop"));

    ResourceManager manager = new ResourceManager();
    try {
      for (Enumeration e = handler.getMibs().elements(); e.hasMoreElements(); ) {
        ASTMib mib = (ASTMib) e.nextElement();
        // A new generator is made for each module, but the ResourceManager is shared across them;
        // with -mp a store is also generated for the same module.
        new CodeGenerator(manager, this.packageName, this.prefix, this.targetDir).generateCode(mib);
        if (this.managerStore)
          new StoreGenerator(manager, this.packageName, this.prefix, this.targetDir).generateCode(mib);
      }
    } catch (IOException x) {
      // the cause has been reported where it was found
      return error(MessageHandler.getMessage("compile.error.stop"));
    }
    return true;
  }

  /**
   * Lets failure paths report and return false in one statement.
   */
  private boolean error(String message)
  {
    Trace.error(message);
    return false;
  }

  public static void main(String[] args)
  {
    MibGen mibGen = new MibGen(System.out, "mibgen");
    System.exit((mibGen.compile(args)) ? 0 : 1);
  }

  private boolean parseArgs(String[] args)
  {
    this.fileNames = new Vector();
    if (args.length == 0) {
      usage();
      return false;
    }
    for (int i = 0; i < args.length; ++i)
    {
      // These three options take the next argument as their value; a repeated option keeps the
      // last value, e.g. "-d a -d b" writes to b.
      if (args[i].equals("-d") || args[i].equals("-tp") || args[i].equals("-p")) {
        if (i + 1 >= args.length) {
          error(MessageHandler.getMessage("compile.error.option", args[i]));
          usage();
          return false;
        }
        // The ++i consumes the value, so it is not also taken as a file name.
        if (args[i].equals("-d"))
          this.targetDir = args[(++i)];
        else if (args[i].equals("-tp"))
          this.packageName = args[(++i)];
        else
          this.prefix = args[(++i)];
      }
      else if (args[i].equals("-mp"))
        this.managerStore = true;
      else if (args[i].equals("-help")) {
        usage();
        return false;
      }
      else if (args[i].startsWith("-")) {
        usage();
        return false;
      }
      else
        this.fileNames.addElement(args[i]);
    }
    // The target directory is checked only after all options are read, so -d can appear anywhere;
    // with no -d the current directory must be writable.
    File dir = new File(this.targetDir);
    if (!(dir.isDirectory()))
      return error(MessageHandler.getMessage("compile.error.noDir", this.targetDir));
    if (!(dir.canWrite()))
      return error(MessageHandler.getMessage("compile.error.noWritePermission", this.targetDir));
    Trace.info(MessageHandler.getMessage("compile.info.destination", this.targetDir));
    return true;
  }

  private void usage()
  {
    Trace.info(this.program + " [-d dir] [-tp packageName] [-p prefix] [-mp] [-help] mibFile1...mibFileN");
    Trace.info("\n" + MessageHandler.getMessage("usage.where"));
    Trace.info("\t-d dir:" + MessageHandler.getMessage("usage.d"));
    Trace.info("\t-tp packageName:" + MessageHandler.getMessage("usage.tp"));
    Trace.info("\t-p prefix:" + MessageHandler.getMessage("usage.p"));
    Trace.info("\t-mp:" + MessageHandler.getMessage("usage.mp"));
    Trace.info("\t-help:" + MessageHandler.getMessage("usage.help"));
    Trace.info("\tmibFile:" + MessageHandler.getMessage("usage.mib"));
  }
}
