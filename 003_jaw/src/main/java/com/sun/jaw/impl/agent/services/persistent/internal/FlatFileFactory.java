package com.sun.jaw.impl.agent.services.persistent.internal;

import com.sun.jaw.reference.agent.cmf.Framework;
import com.sun.jaw.reference.common.Debug;
import com.sun.jaw.reference.common.InstanceAlreadyExistException;
import com.sun.jaw.reference.common.InstanceNotFoundException;
import com.sun.jaw.reference.common.NamedObject;
import com.sun.jaw.reference.common.ObjectName;

import java.io.DataInputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Vector;

/**
 * The Flat File Framework manages a file that persist Java object.
 * This class needs to be synchronized.
 */
public class FlatFileFactory implements FlatFileConstants {

    /** Debug level used for the trace messages of this class. */
    private static final int DEBUG_LEVEL = 4;

    /** Keep track of end of file position. */
    private long eof = -1;

    /** File in which the registry is serialized. */
    private File registry = null;

    /** Resolver to get the ClassLoader (ServiceFramework). */
    private ResolveLoaderIf resolver = null;

    /** Object that serialize and deserialized objects to/from byte array. */
    private ObjectStore os = null;

    /** A reference to the file used to readn and write data. */
    private RandomAccessFile fid = null;

    /** The Flat File index. */
    FlatFileIndex ffi = null;

    /** The Flat File  block manager. */
    private FlatFileBlock ffb = null;

    /** The available list manager. */
    private AvailableList al = new AvailableList();

    /** Registry status. */
    private boolean online = false;

    /**
     * Constructor.
     *
     * @param parent The directory.
     * @param fileName The file to read objects from.
     * @param rlif The resolver.
     *
     */
    public FlatFileFactory(String parent, String fileName, ResolveLoaderIf rlif)  {

        resolver = rlif;

        // A null name falls back to "default.db"; a name already ending in ".db" is used
        // unchanged.
        if(fileName != null) {
            if(!fileName.endsWith(".db"))
                fileName += ".db";
        } else {
            fileName = "default.db";
        }

        // The resulting name is a directory, not a file. Parent "/data" with fileName "reg" gives
        // the directory /data/reg.db, and the records live in /data/reg.db/REGISTRY.BDF.
        File file = new File(parent, fileName);
        // validPath creates missing directories, so constructing an instance can change the disk
        // even if start is never called.
        if (!validPath(file)) {
            Debug.print("FlatFileFactory::FlatFileFactory: Invalid path=" + file);
            throw new IllegalArgumentException("Invalid file destination: " + file);
        }

        registry = new File(file, "REGISTRY.BDF");
    }

    /**
     * This method closes the registry.
     *
     * @exception IOException If the method can't close the file.
     */
    private void close()
        throws IOException {

        Debug.print(DEBUG_LEVEL, "FlatFileFactory::close: Close the registry file=" + registry);

        if(fid != null) {
            fid.close();
            // Clearing the handle makes a second close a no-op.
            fid = null;
        }
    }

    /**
     * Does the registry contains the following object name.
     *
     * @param name The object name.
     *
     * @exception IOException The registry can't be open.
     * @exception java.io.FileNotFoundException The registry can't be found or opened.
     * @exception IllegalStateException The Registry is not started.
     */
    public synchronized boolean contains(ObjectName name)
        throws java.io.FileNotFoundException {

        if(!online) {
            Debug.print(DEBUG_LEVEL, "FlatFileFactory::contains: Registry is offline.");
            throw new IllegalStateException("Registry not started.");
        }

        if (!registryExists())
            throw new java.io.FileNotFoundException("Registry file not found: " + registry);

        // Only the in-memory index is consulted; no record is read.
        IndexEntry indexentry = (IndexEntry)ffi.findEntry(name);

        if (indexentry == null)
            return false;

        return true;
    }

    /**
     * This method marks a record as deleted.
     *
     * @param indexentry The index entry to desactivate.
     *
     * @exception IOException If the method can't read or write to the
     * registry file.
     * @exception FlatFileBlockInActiveException Thrown if the block read is
     * not active or if it correspond to a part of an internal block.
     * @exception FlatFileCorruptedException If the method encounter problem
     * with the file format.
     */
    private void deactivateRecord(IndexEntry indexentry)
        throws IOException,
        FlatFileBlockInActiveException,
        EOFException,
        FlatFileCorruptedException {


        Debug.print(DEBUG_LEVEL, "\nFlatFileFactory::deactivateRecord: >>> RECORD ...");
        Debug.print(DEBUG_LEVEL, "FlatFileFactory::deactivateRecord: >>> id=" + indexentry.getPosition());
        Debug.println(DEBUG_LEVEL, "FlatFileFactory::deactivateRecord: >>> length=" + indexentry.getSize() + " bytes.");

        try {
            ffb.readHeader();
            ffb.freeBlock(indexentry.getPosition(), indexentry.getSize());
        }
        catch(EOFException  eofexception) {
            // A block past the end of the file marks the premature end here, so the next store can
            // reuse that position.
            setEOF(indexentry.getPosition());
            throw eofexception;
        }

        // The block joins the free list used by storeRecord only after it is freed in the file.
        al.markAvailable(indexentry);
    }

    /**
     * Nicely close the file.
     */
    protected void finalize()
        throws Throwable {

        // The file is closed here only while still online; stop has already closed it otherwise.
        if(online)
            close();
    }

    /**
     * Get the Vector of all objects that have the ObjectName (name template)
     * from the registry.
     *
     * @param name The ObjectName (name template).
     *
     * @exception FileNotFoundException Thrown if there wasn't a file named
     * registry in the registry directory.
     * @exception IllegalStateException The Registry is not started.
     */
    public synchronized Vector get(ObjectName name)
        throws java.io.FileNotFoundException  {

        if(!online) {
            Debug.print(DEBUG_LEVEL, "FlatFileFactory::get: Registry is offline.");
            throw new IllegalStateException("Registry not started.");
        }

        if (!registryExists())
            throw new java.io.FileNotFoundException("Registry file not found: " + registry);

	// Use the template to find all object entries
	Vector vi = ffi.getEntry(name);
	// Each matching entry is handled on its own; a failure drops or skips that entry and the loop
	// continues with the rest.
	Vector v = new Vector();
	for (int i=0;i<vi.size();i++) {
	  ObjectName tmpName=null;
	  IndexEntry indexentry = null;
	  // Get the object properly
          try {
	    NamedObject nobji = (NamedObject) vi.elementAt(i);
            tmpName = nobji.getName();
            indexentry = (IndexEntry)nobji.getObject();
            Object nobj = null;

            // Load the object only if it is not cached yet
            if ((nobj = indexentry.getObject()) == null) {
                // The deserialized object is cached in the entry, so later calls return the same
                // instance that update compares against.
                nobj = getObject(indexentry);
                indexentry.setObject(nobj);
            }

	    // Objects that deserialize to null are left out of the result.
	    if(nobj != null) {
	      v.addElement(new NamedObject(tmpName,nobj));
	      Debug.print(DEBUG_LEVEL, "FlatFileFactory::get: >>> object=" + nobj);
	    }
	  }
	  catch(FlatFileBlockInActiveException flatfileblockinactiveexception) {
	      // The object is no longer available. Remove the index entry.
	      try {
                // The block is no longer live, so the entry is dropped and its space goes on the
                // free list.
                ffi.removeEntry(tmpName);
                al.markAvailable(indexentry);
	      }
	      catch(InstanceNotFoundException existexception) {
                  Debug.printException(existexception);
	      }

              Debug.printException(flatfileblockinactiveexception);
	  }
	  catch(FlatFileCorruptedException flatfilecorruptedexception) {
	      // Remove the invalid IndexEntry
              removeCorruptedEntry(tmpName);
              // Corrupted or truncated records lose their index entry, but their block is not put
              // on the free list.
              System.err.println("WARNING: Couldn't restore the object <" +
                                 tmpName + ">");
              Debug.printException(flatfilecorruptedexception);
	  }
	  catch(EOFException eofexception) {
	      // Remove the invalid IndexEntry
              removeCorruptedEntry(tmpName);
              System.err.println("WARNING: Couldn't restore the object <" +
                                 tmpName + ">");
	  }
          catch (Exception e) {
              // Any other failure, such as a missing class, only warns; the entry stays and is
              // tried again on the next call.
              System.err.println("WARNING: Couldn't restore the object <" +
                                 tmpName + ">");
              Debug.printException(e);
          }
	}

	return(v);
    }

    /**
     * Private accessor for 'eof' member variable.
     *
     * @return The position of the end of file.
     */
    private long getEOF() {
        return(eof);
    }

    /**
     * Get the registry number of elements.
     *
     * @return the registry number of elements.
     *
     * @exception IllegalStateException The Registry is not started.
     */
    public Integer getNbElements() {

        if(!online) {
            Debug.print(DEBUG_LEVEL,
                        "FlatFileFactory::getNbElements: Registry is offline.");
            throw new IllegalStateException("Registry not started.");
        }

        return (ffi == null? new Integer(0) : ffi.getNbElements());
    }


    /**
     * Read the block at this position.
     *
     * @param indexentry The index entry where to find the object.
     *
     * @exception IOException If the method can't read or write to the
     * registry file.
     * @exception java.lang.ClassNotFoundException If the method can't find the object class.
     * @exception FlatFileBlockInActiveException Thrown if the block read is
     * not active or if it correspond to a part of an internal block.
     * @exception FlatFileCorruptedException If the method encounter problem
     * with the file format.
     */
    private Object getObject(IndexEntry indexentry)
        throws IOException, ClassNotFoundException,
        FlatFileCorruptedException, EOFException,
        FlatFileBlockInActiveException  {

        Debug.print(DEBUG_LEVEL, "\nFlatFileFactory::getObject: >>> ... RECORD ...");
        Debug.print(DEBUG_LEVEL, "FlatFileFactory::getObject: >>> id=" + indexentry.getPosition());
        Debug.println(DEBUG_LEVEL, "FlatFileFactory::getObject: >>> length=" + indexentry.getSize() + " bytes.");

        byte buff[] = readRecord(indexentry);

        /*
         * Parse the record into the loader name and the serialized object,
         * then recompose the java object.
         */

        BufferedByteArrayInputStream bytearrayinputstream = new BufferedByteArrayInputStream(buff);

       // Skip the object name (UTF length followed by its bytes)

        bytearrayinputstream.skipBytes(bytearrayinputstream.readUnsignedShort());

       // Loader name as UTF

       String msname = bytearrayinputstream.readUTF ();

       // The layout matches what store writes: name UTF, loader name UTF, then the serialized
       // object as XBytes.
       byte object [] = bytearrayinputstream.readXBytes();

       ObjectName msref = null;
       ClassLoader msloader = null;

       if(!msname.equals("NULL")) {
            msref = newObjectName(msname);
       }

       // Without a resolver, or with no usable loader name, the object is deserialized with a null
       // loader.
       if(msref != null && resolver != null)
            msloader = resolver.resolveClassLoader(msref);

       return os.deserialObject(object, msloader);
    }

    /**
     * Construct the ObjectName from its string form.
     *
     * @param recobjname Record ObjectName form.
     *
     * @return The object name, or null if the string is empty or not a
     * valid object name.
     */
    private ObjectName newObjectName(String recobjname) {

        ObjectName recobjref = null;

        // An empty string and an invalid name both give null.
        if(recobjname.length() == 0)
            return(recobjref);

        // Create the object name
        try {
            recobjref = new ObjectName(recobjname);
        }
        catch(IllegalArgumentException illegalargumentexception) {
            Debug.printException(illegalargumentexception);
        }
        return(recobjref);
    }

    /**
     * Create a new file.
     *
     * @exception IOException Thrown when the file cant' be created.
     */
    private void newstart()
        throws IOException {

        Debug.print(DEBUG_LEVEL, "FlatFileFactory::newstart: Create a new registry.");

        open();
        ffb.insertHeader();
    }

    /**
     * This method switch on.
     *
     * @exception IOException If the method can't create or open the file.
     */
    private void open()
        throws IOException  {

        Debug.print(DEBUG_LEVEL, "FlatFileFactory::open: Open the registry file=" + registry);

        // Mode "rw" creates the file if it does not exist.
        fid = new RandomAccessFile(registry, "rw");
        ffb = new FlatFileBlock(fid);
    }

    /**
     * Read the data at this position.
     *
     * @param indexentry The index entry where to find the object.
     *
     * @exception IOException If the method can't read or write to the
     * registry file.
     * @exception FlatFileBlockInActiveException Thrown if the block read is
     * not active or if it correspond to a part of an internal block.
     * @exception FlatFileCorruptedException If the method encounter problem
     * with the file format.
     */
    private byte[] readRecord(IndexEntry indexentry)
        throws IOException,
        FlatFileBlockInActiveException,
        EOFException,
        FlatFileCorruptedException {

        Debug.print(DEBUG_LEVEL, "\nFlatFileFactory::readRecord: >>> ... RECORD ...");
        Debug.print(DEBUG_LEVEL, "FlatFileFactory::readRecord: >>> id=" + indexentry.getPosition());
        Debug.print(DEBUG_LEVEL, "FlatFileFactory::readRecord: >>> length=" + indexentry.getSize() + " bytes.");

        byte[] buffer;

        try {
            ffb.readHeader();
            buffer = ffb.readBlock(indexentry.getPosition(), indexentry.getSize());
        }
        catch(EOFException  eofexception) {
            setEOF(indexentry.getPosition());
            throw eofexception;
        }

        Debug.println(DEBUG_LEVEL, "FlatFileFactory::readRecord: >>> bytes read=" + buffer.length + " bytes.");

        return buffer;
    }

    /**
     * Test to see if registry already exists.
     *
     * @return boolean true is there is a registry file, false otherwise.
     */
    private boolean registryExists() {

        if(registry != null)
            return registry.exists();

        return false;
    }

    /**
     * Remove the speified object from the registry.
     *
     * @param name The object to searched.
     *
     * @exception IOException If the method can't read or write to the
     * registry file.
     * @exception InstanceNotFoundException If there was no registered
     * object with thos Object Name.
     * @exception FlatFileCorruptedException If the method encounter problem
     * with the file format.
     * @exception java.io.FileNotFoundException The registry can't be found or opened.
     * @exception IllegalStateException The Registry is not started.
     */
    public synchronized void remove(ObjectName name)
        throws IOException,
        InstanceNotFoundException,
        FlatFileCorruptedException,
        java.io.FileNotFoundException  {

        if(!online) {
            Debug.print(DEBUG_LEVEL, "FlatFileFactory::remove: Registry is offline.");
            throw new IllegalStateException("Registry not started.");
        }

        if (!registryExists())
            throw new java.io.FileNotFoundException("Registry file not found: " + registry);

        /*
         * Remove the IndexEntry from the index. Remove the record from the
         * data file.
         */
        IndexEntry indexentry = (IndexEntry)ffi.removeEntry(name);

        /*
         * Either this record will be added to the empty blocks list or removed
         * from the index.
         */
        try {
            // The entry is already out of the index here; the handlers below decide whether it
            // goes back.
            deactivateRecord(indexentry);
        }
        catch(com.sun.jaw.impl.agent.services.persistent.internal.FlatFileCorruptedException flatfilecorruptedexception) {
            // A corrupted record is not reinserted; the entry stays removed and the caller gets
            // the exception.
            throw flatfilecorruptedexception;
        } catch(IOException ioexception) {
            // After an I/O failure the entry is put back so index and file agree, and the
            // exception is still rethrown.
            try {
                ffi.insertEntry(name, indexentry);
            } catch(InstanceAlreadyExistException existexception) {
                Debug.printException(existexception);
            }

            throw ioexception;
        } catch(Exception exception) {
            // Any other failure is only logged; the entry stays removed and remove returns
            // normally.
            Debug.printException(exception);
        }
    }

    /**
     * Remove a corrupted entry.
     *
     * @param name The object name of the corrupted entry.
     */
    private void removeCorruptedEntry(ObjectName name) {
        try {
            ffi.removeEntry(name);
        }
        catch(InstanceNotFoundException existexception) {
            Debug.printException(existexception);
            return;
        }
        System.err.println("WARNING: Remove invalid index entry.");
    }

    /**
     * Reset 'eof' member variable value to -1.
     */
    private void resetEOF() {
        eof = -1;
    }

    /**
     * Restart the registry.
     *
     * @exception IOException If the method can't open the file.
     * @exception FlatFileCorruptedException If the method encounter problem
     * with the file format.
     */
    private void restart()
            throws IOException, FlatFileCorruptedException {

        Debug.print(DEBUG_LEVEL, "FlatFileFactory::restart: Restart the old registry.");

        // Start back all the indexes.
        open();

        long currentPos = 0;

        try {
            fid.seek(0);

            // Verify if registry is a valid file (file type signature)
            short type = fid.readShort();
            // The first two bytes must hold this signature. A mismatch is reported by the handler
            // below with the position still 0.
            if (type != 2989)
                throw new FlatFileCorruptedException("Invalid registry file: " + registry);

            currentPos = fid.getFilePointer();

            // Records follow the 2-byte signature back to back. Each has a marker byte, an int
            // block size, a deleted flag, an int used length, then block-size bytes of data. A
            // record at 2 with block size 40 ends at 2+10+40, so the next starts at 52. The loop
            // stops only when the pointer lands exactly on the file length; a record cut short
            // raises EOFException instead.
            while(currentPos != fid.length()) {
                /**
                 * 0  block identifier
                 */
                Debug.print(DEBUG_LEVEL, "\nFlatFileFactory::restart: >>> ... RECORD ...");
                Debug.print(DEBUG_LEVEL, "FlatFileFactory::restart: >>> id=" + currentPos);

                byte header = fid.readByte();
                if (header != 112)
                    throw new FlatFileCorruptedException("Corrupted record. No block identifier. Record id=" + currentPos);

                /**
                 * 1 - 4  blockSize
                 */
                int reclen = fid.readInt();
                Debug.print(DEBUG_LEVEL, "FlatFileFactory::restart: >>> record length=" + reclen + " bytes.");

                /**
                 * 5  deleted flag
                 */
                boolean recdel = fid.readBoolean();
                Debug.print(DEBUG_LEVEL, "FlatFileFactory::restart: >>> deleted=" + recdel);

                /**
                 * 6 - 9  used record length
                 */
                int usedreclen = fid.readInt();
                Debug.print(DEBUG_LEVEL, "FlatFileFactory::restart: >>> used record length=" + usedreclen + " bytes.");

                String recordobjname = null;

                // A deleted record is skipped whole; its block only joins the free list below.
                if(recdel)
                    fid.skipBytes(reclen);
                else {
                    // Only the used part holds data. Its leading UTF string is the object name,
                    // which is all the index needs; objects are deserialized later on demand.
                    byte name[] = new byte[usedreclen];
                    fid.readFully(name);

                    // Sometimes used header length is less than record length.
                    if(usedreclen < reclen)
                        fid.skipBytes(reclen - usedreclen);


                    try {
                        BufferedByteArrayInputStream bytearrayinputstream =
                        new BufferedByteArrayInputStream(name);
                        recordobjname = bytearrayinputstream.readUTF();
                    } catch(Exception exception) {
                        // A record whose name cannot be read is treated as deleted, so later
                        // stores can reuse its block.
                        recdel = true;
                        System.err.println("WARNING: Could not restore the record data. Record id=" + currentPos);
                        System.err.println("WARNING: The record will be removed.");
                        Debug.printException(exception);
                    }
                }

                // Add this record to the indexes
                IndexEntry indexentry = new IndexEntry(currentPos, reclen);

                // Each record is indexed by its header offset and block size, not by its used
                // length.
                if(recdel)
                    al.markAvailable(indexentry);
                else
                    try {
                        ObjectName name = newObjectName(recordobjname);
                        Debug.print(DEBUG_LEVEL, "FlatFileFactory::restart: >>> name=" + name);
                        ffi.insertEntry(name, indexentry);
                    } catch(InstanceAlreadyExistException existexception) {
                        // With duplicate names the first record keeps the index entry; the
                        // exception is only logged and loading goes on.
                        Debug.printException(existexception);
                    }

                // Get the new current pointer position
                currentPos = fid.getFilePointer();
            }
        } catch(FlatFileCorruptedException flatfilecorruptedexception) {
            // Entries indexed before the bad record are kept, and start still goes online. The bad
            // record's offset becomes the premature end, so the next store writes over it instead
            // of after it.
            setEOF(currentPos);
            System.err.println("WARNING: The file is corrupted: " + registry);
            System.err.println(flatfilecorruptedexception.getClass().getName() + ": " + flatfilecorruptedexception.getMessage());
        } catch(EOFException eofexception) {
            // A record cut off by the end of the file is handled like a corrupted one: its offset
            // becomes the premature end.
            setEOF(currentPos);
            System.err.println("WARNING: The file ended prematurly: " + registry);
            System.err.println(eofexception.getClass().getName() + ": " + eofexception.getMessage());
        }
    }


    /**
     * Restore the searched object from the registry.
     *
     * @param name The ObjectName of the object to search.
     *
     * @return The deserialized requested object, null if the object is not found.
     *
     * @exception FlatFileCorruptedException If the method encounter problem
     * with the file format.
     * @exception java.lang.ClassNotFoundException If java can't load the class of the deserialize object.
     * @exception IOException If the method can't open the file.
     * @exception FileNotFoundException Thrown if there wasn't a file named
     * registry in the registry directory.
     * @exception IllegalStateException The Registry is not started.
     */
    public synchronized Object restore(ObjectName name)
            throws FlatFileCorruptedException,
                   IOException,
                   ClassNotFoundException,
                   java.io.FileNotFoundException  {

        if(!online) {
            Debug.print(DEBUG_LEVEL, "FlatFileFactory::restore: Registry is offline.");
            throw new IllegalStateException("Registry not started.");
        }

        if (!registryExists())
            throw new java.io.FileNotFoundException("Registry file not found: " + registry);

        IndexEntry indexentry = (IndexEntry)ffi.findEntry(name);
        if (indexentry == null)
            return null;

        Object obj = null;

        // A cached object is returned without reading the file.
        if ((obj = indexentry.getObject()) == null) {
            try {
                // Get the object
                obj = getObject(indexentry);
                indexentry.setObject(obj);
            } catch(FlatFileBlockInActiveException e) {
                // The object is no longer available. Remove the index entry.
                try {
                    // For an inactive block the entry is dropped, its block is freed, and null is
                    // returned as for an unknown name.
                    ffi.removeEntry(name);
                    al.markAvailable(indexentry);
                } catch(InstanceNotFoundException ex) {
                    Debug.printException(ex);
                }

                Debug.printException(e);
            } catch(FlatFileCorruptedException e) {
                // Remove the invalid IndexEntry
                removeCorruptedEntry(name);
                // For a corrupted record the entry is dropped and the exception passed on.
                throw e;
            } catch(EOFException e) {
                // Remove the invalid IndexEntry
                removeCorruptedEntry(name);
                // For a truncated record the entry is dropped and null is returned.
                Debug.printException(e);
            }
        }

        Debug.print("FlatFileFactory::restore: >>> object=" + obj);

        return obj;
    }

    /**
     * Specify the Domain to be used for this registry. This is used in the construction of new ObjectNames.
     *
     * @param d The domain name.
     *
     * @exception IllegalStateException The Registry is not started.
     */
    public void setDomain(String d) {

        if(!online) {
            Debug.print(DEBUG_LEVEL, "FlatFileFactory::setDomain: Registry is offline.");
            throw new IllegalStateException("Registry not started.");
        }

        if(ffi != null)
            ffi.setDomain(d);
    }

    /**
     * Private mutator for the 'eof' member variable.
     *
     * @param new_eof The position of the end of file.
     */
    private void setEOF(long new_eof) {

        // Keeps the lowest premature-end position seen; -1 means none. After setEOF(500) and
        // setEOF(300) the value is 300, and a later setEOF(700) leaves it at 300.
        if(eof == -1 || new_eof < eof)
             eof = new_eof;
    }

    /**
     * Specify the framework to be used to build the master index. This is
     * required for event registry.
     *
     * @param f The framework.
     *
     * @exception IllegalStateException The Registry is not started.
     */
    public void setFramework(Framework f) {

        if(!online) {
            Debug.print(DEBUG_LEVEL, "FlatFileFactory::setFramework: Registry is offline.");
            throw new IllegalStateException("Registry not started.");
        }

        if(os != null)
            os.setFramework(f);
    }

    /**
     * Start the service.
     *
     * @exception IOException If the method can't open the file.
     * @exception FlatFileCorruptedException If the method encounter problem
     * with the file format.
     * @exception IllegalStateException The Registry is already started.
     */
    public synchronized void start()
            throws IOException, FlatFileCorruptedException {

        Debug.print(DEBUG_LEVEL, "\nFlatFileFactory::start: --- Start the registry ---");

        if(online) {
            Debug.print(DEBUG_LEVEL, "FlatFileFactory::start: Registry already started.");
            throw new IllegalStateException("Registry already started.");
        }

        // Create the indexes.
        ffi = new FlatFileIndex();
        // The object store is kept across stop and start, so a framework set earlier stays in
        // place.
        if(os == null) {
            os = new ObjectStore();
        }

        // An existing file is scanned to rebuild the index; otherwise a new file is created with
        // its header.
        if(registryExists())
            restart();
        else
            newstart();

        // Reached only if restart or newstart did not throw. A corrupted file reported by restart
        // still lets the registry go online.
        online = true;
    }


    /**
     * Stop the service.
     *
     * @exception IOException If the method can't open the file.
     * @exception IllegalStateException The Registry is already stoped.
     */
    public synchronized void stop()
            throws IOException {

        Debug.print(DEBUG_LEVEL, "\nFlatFileFactory::stop: --- Stop the registry ---");

        if(!online) {
            Debug.print(DEBUG_LEVEL, "FlatFileFactory::stop: Registry already stoped.");
            throw new IllegalStateException("Registry already stoped.");
        }

        // Remove the indexes.
        ffi = null;
        // The index and block manager are dropped; the next start rebuilds the index from the
        // file.
        ffb = null;

        // Close the file
        close();

        online = false;

        // Force the garbage collector now but it will start when it wants
        System.gc();
    }

    /**
     * This method register the specified object in the registry.
     *
     * @param obj The object to be registered. Must be Serializable.
     * @param name The ObjectName uniquely identifying the object.
     * @param loadername The ObjectName of the ServiceLoadert that
     * loads this object.
     *
     * @exception IOException The registry can't be found or created.
     * @exception InstanceAlreadyExistException An object with the
     * same name already exists in the registry.
     * @exception FileNotFoundException Thrown if there wasn't a file named
     * registry in the registry directory.
     * @exception IllegalStateException The Registry is not started.
     */
    public synchronized void store(Object obj, ObjectName name, ObjectName loadername)
            throws IOException, InstanceAlreadyExistException, java.io.FileNotFoundException {

        if(!online) {
            Debug.print(DEBUG_LEVEL, "FlatFileFactory::store: Registry is offline.");
            throw new IllegalStateException("Registry not started.");
        }

        // Checked before the index or file is touched.
        if(!(obj instanceof java.io.Serializable)) {
            Debug.print("FlatFileFactory::store: Object is not serializable=" + obj);
            throw new IllegalArgumentException("Only Serializable objects are stored.");
        }

        if (!registryExists())
            throw new java.io.FileNotFoundException("Registry file not found: " + registry);


        IndexEntry indexentry = new IndexEntry(obj);
        // Inserting into the index before writing makes a duplicate name fail with
        // InstanceAlreadyExistException before any bytes reach the file.
        ffi.insertEntry(name, indexentry);

        try
     {
          // "NULL" is the marker getObject checks for; such a record is deserialized with a null
          // class loader.
          String loadername_string = "NULL";

          if(loadername != null)
            loadername_string = loadername.toString();

          /**
           * Record layout:
           *    UTF object name
           *    UTF loader name ("NULL" if none)
           *    XBytes serialized object
           */

          BufferedByteArrayOutputStream bytearrayoutputstream = new BufferedByteArrayOutputStream();
          bytearrayoutputstream.writeUTF(name.toString());
          bytearrayoutputstream.writeUTF(loadername_string);

          byte[] data = os.serialObject(obj);

          bytearrayoutputstream.writeXBytes(data);
          bytearrayoutputstream.flush();
          data = bytearrayoutputstream.toByteArray();

          bytearrayoutputstream.close();

          storeRecord(data, indexentry);
          return;

        } catch(SecurityException securityexception) {
            // Undo the index insertion so the index lists only records that were written.
            removeCorruptedEntry(name);
            throw securityexception;
        } catch(IOException ioexception) {
            removeCorruptedEntry(name);
            throw ioexception;
        }
    }

    /**
     * This method appends a record (the object on its own) in the registry.
     *
     * @param data The object to be written in the file.
     * @param indexentry The index entry to be updated with the new
     * position in the file.
     *
     * @exception IOException If the method can't read or write to the
     * registry file.
     * @exception FileNotFoundException Thrown if there wasn't a file named
     * registry in the registry directory.
     */
    private void storeRecord(byte[] data, IndexEntry indexentry)
        throws FileNotFoundException, IOException {

        Debug.print(DEBUG_LEVEL, "\nFlatFileFactory::storeRecord: >>> ... RECORD ...");

        // Initialize default block length to be used
        IndexEntry indexentry1 = null;
        int blocklen = data.length;
        long pointerint = -1;

        // The entry carries the data length as its size when it is handed to seekAvailable below
        // as the requested size.
        indexentry.setSize(blocklen);

        try {
            // This local shadows the field and stays -1 unless the premature-end branch is taken.
            // So resetEOF runs only when the write went to that position, not when a free block
            // was reused.
            long eof = -1;

            // A free block is preferred over the premature end.
            indexentry1 = al.seekAvailable(indexentry);
            if(indexentry1 != null) {
                // A reused block keeps its own size, which can exceed the data. The entry records
                // the block size, so the whole block goes back to the free list when it is
                // released.
                blocklen = indexentry1.getSize();
                pointerint = indexentry1.getPosition();

                Debug.print(DEBUG_LEVEL, "FlatFileFactory::storeRecord: >>> available block size=" + blocklen + " bytes.");
                Debug.print(DEBUG_LEVEL, "FlatFileFactory::storeRecord: >>> available block position=" + pointerint);
                Debug.print(DEBUG_LEVEL, "FlatFileFactory::storeRecord: >>> available block used=" + data.length + " bytes.");

            } else if((eof = getEOF()) != -1) {
                Debug.print(DEBUG_LEVEL, "FlatFileFactory::storeRecord: >>> file end prematurly=" + eof);
                pointerint = eof;
            }

            // When neither a free block nor a premature end is known, -1 is passed as the
            // position; the returned block id is what the entry records.
            long bid = ffb.insertBlock(data, pointerint, blocklen);

            if(eof != -1)
                resetEOF();

            pointerint = bid;

        } catch(IOException ioexception) {
            // The write failed, so the reused block goes back on the free list; a premature-end
            // position is left as it was.
            if(indexentry1 != null)
                al.markAvailable(indexentry1);

            throw ioexception;
        }

        // Position and block size reach the entry only after a successful write.
        indexentry.setSize(blocklen);
        indexentry.setPosition(pointerint);

        Debug.print(DEBUG_LEVEL, "FlatFileFactory::storeRecord: >>> id=" + indexentry.getPosition());
        Debug.println(DEBUG_LEVEL, "FlatFileFactory::storeRecord: >>> length=" + indexentry.getSize() + " bytes.");

        return;
    }

    /**
     * Update the specified object in the registry.
     *
     * @param obj The object to be registered. Must be Serializable.
     * @param name The object name.
     *
     * @exception IOException If the method can't read or write to the
     * registry file.
     * @exception InstanceNotFoundException If there was no registered
     * object with thos Object Name.
     * @exception FlatFileCorruptedException If the method encounter problem
     * with the file format.
     * @exception FileNotFoundException Thrown if there wasn't a file named
     * registry in the registry directory.
     * @exception IllegalStateException The Registry is not started.
     */
    public synchronized void update(Object obj, ObjectName name)
        throws FlatFileCorruptedException,
        InstanceNotFoundException, IOException, java.io.FileNotFoundException {

        if(!online) {
            Debug.print(DEBUG_LEVEL, "FlatFileFactory::update: Registry is offline.");
            throw new IllegalStateException("Registry not started.");
        }

        if(!(obj instanceof java.io.Serializable)) {
            Debug.print("FlatFileFactory::update: Object is not serializable=" + obj);
            throw new IllegalArgumentException("Only Serializable objects are updated");
        }

        if (!registryExists())
            throw new java.io.FileNotFoundException("Registry file not found: " + registry);

        IndexEntry indexentry = (IndexEntry)ffi.findEntry(name);
        if (indexentry == null)
            throw new InstanceNotFoundException("Instance not found: " + name);

        // Only the exact instance cached in the entry is accepted, by reference; an equal but
        // distinct object is rejected as not found. restore and get fill that cache, so callers
        // normally update the instance they obtained there.
        if (indexentry.getObject() == obj) {
            try {
                updateRecord(obj, indexentry);
            } catch(com.sun.jaw.impl.agent.services.persistent.internal.FlatFileBlockInActiveException e) {
                // The object is no longer available. Remove the index entry.
                try {
                    ffi.removeEntry(name);
                    al.markAvailable(indexentry);
                } catch(InstanceNotFoundException ex) {
                    Debug.printException(ex);
                }

                // Inactive and truncated records surface as InstanceNotFoundException after their
                // entry is removed; corrupted ones keep their own exception.
                throw new InstanceNotFoundException(e.getClass().getName() + ": " + e.getMessage());
            } catch(FlatFileCorruptedException e) {
                // Remove the invalid IndexEntry
                removeCorruptedEntry(name);
                throw e;
            } catch(EOFException e) {
                // Remove the invalid IndexEntry
                removeCorruptedEntry(name);
                throw new InstanceNotFoundException(e.getClass().getName() + ": " + e.getMessage());
            }
        } else {
            Debug.print("FlatFileFactory::update: Object reference doesn't correspond with object reference in object cache=" + obj);
            throw new InstanceNotFoundException("Invalid object reference: " + obj);
        }
    }

    /**
     * Updates the record in place, or appends the updated record in the
     * registry and removes the old record if its block is too short.
     *
     * @param object The object to write.
     * @param indexentry The index entry of the record to update.
     *
     * @exception IOException If the method can't read or write to the
     * registry file.
     * @exception FlatFileBlockInActiveException Thrown if the block read is
     * not active or if it correspond to a part of an internal block.
     * @exception FlatFileCorruptedException If the method encounter problem
     * with the file format.
     */
    private void updateRecord(Object object, IndexEntry indexentry)
        throws IOException, FlatFileBlockInActiveException, EOFException,
        FlatFileCorruptedException {

        Debug.print(DEBUG_LEVEL, "\nFlatFileFactory::updateRecord: >>> ... OLD RECORD ...");
        Debug.print(DEBUG_LEVEL, "FlatFileFactory::updateRecord: >>> id=" + indexentry.getPosition());
        Debug.print(DEBUG_LEVEL, "FlatFileFactory::updateRecord: >>> length=" + indexentry.getSize() + " bytes.");

        // The object name and loader name are copied from the stored record, so an update replaces
        // only the serialized object.
        byte buff[] = readRecord(indexentry);

        /*
         * Copy the object name and the loader name from the old record and
         * append the newly serialized object.
         */
        DataInputStream bytearrayinputstream = new BufferedByteArrayInputStream(buff);
        BufferedByteArrayOutputStream bytearrayoutputstream = new BufferedByteArrayOutputStream();

        /**
         * UTF object name
         */
        bytearrayoutputstream.writeUTF(bytearrayinputstream.readUTF());
        /**
         * UTF loader name
         */
        bytearrayoutputstream.writeUTF(bytearrayinputstream.readUTF());

        /**
         * XBytes serialized object
         */
        byte[] serialobject = os.serialObject(object);
        bytearrayoutputstream.writeXBytes(serialobject);
        bytearrayoutputstream.flush();

        serialobject = bytearrayoutputstream.toByteArray();

        bytearrayoutputstream.close();

        Debug.print(DEBUG_LEVEL, "FlatFileFactory::updateRecord: >>> new length=" + serialobject.length + " bytes.");

        // The new bytes are written in place when the old block is large enough.
        try {
            ffb.readHeader();
            ffb.updateBlock(serialobject, indexentry.getPosition());
        } catch(FlatFileBlockTooShortException flatfileblocktooshortexception) {
            /*
             * Insert serialized object at end of file. This method will set the new
             * block position in the record.
             */
            IndexEntry backup = new IndexEntry(indexentry.getPosition(), indexentry.getSize());
            // The backup is taken first because storeRecord overwrites this entry's position and
            // size with those of the new block.
            storeRecord(serialobject, indexentry);

            /*
             * Delete the old record.
             */
            try {
                // The new copy is already written and indexed, so a failure to free the old block
                // is only logged and the update still succeeds.
                deactivateRecord(backup);
            } catch(Exception exception) {
                Debug.printException(exception);
            }
        }

        Debug.print(DEBUG_LEVEL, "\nFlatFileFactory::updateRecord: >>> ... NEW RECORD ...");
        Debug.print(DEBUG_LEVEL, "FlatFileFactory::updateRecord: >>> id=" + indexentry.getPosition());
        Debug.println(DEBUG_LEVEL, "FlatFileFactory::updateRecord: >>> length=" + indexentry.getSize() + " bytes.");
    }

    /**
     * Validate the file path.
     *
     * @exception SecurityException Some privileges are missing.
     */
    private boolean validPath(File file) {

        // An existing path must be a directory that can be both read and written.
        if(file.exists()) {
            if(!file.isDirectory() || !file.canWrite() || !file.canRead())
                return false;
        } else {
            // mkdirs also creates missing parents; a false result rejects the path.
            boolean flag = file.mkdirs();
            if(!flag)
                return false;
        }
        return true;
    }
}
