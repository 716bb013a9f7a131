package com.sun.jaw.impl.agent.services.persistent.internal;

import static org.junit.Assert.*;

import com.sun.jaw.reference.common.ObjectName;

import java.io.File;
import java.io.RandomAccessFile;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The rules of the flat file: blocks, free list, index rebuilt from the file. */
public class FlatFileFactoryTest {

    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    private File file;
    private final ObjectName a = new ObjectName("test:String.id=a");
    private final ObjectName b = new ObjectName("test:String.id=b");
    private final ObjectName c = new ObjectName("test:String.id=c");

    @Before
    public void setUp() {
        // The path is the directory, then the base name with ".db", then REGISTRY.BDF.
        file = new File(dir.getRoot(), "reg.db/REGISTRY.BDF");
    }

    private FlatFileFactory open() throws Exception {
        FlatFileFactory ff = new FlatFileFactory(dir.getRoot().getPath(), "reg", null);
        ff.start();
        return ff;
    }

    @Test
    public void deletedBlockIsReusedAndIndexRebuiltOnOpen() throws Exception {
        FlatFileFactory ff = open();
        ff.store("first value", a, null);
        ff.store("second value", b, null);
        // This is the length with two blocks; the later stores must not exceed it.
        long length = file.length();
        ff.remove(a);
        assertFalse(ff.contains(a));
        // c fits into the block that a has freed: the file does not grow
        ff.store("third", c, null);
        assertEquals(length, file.length());
        ff.stop();

        ff = open();
        // The index is rebuilt from the file: only b and c remain after reopening.
        assertEquals(new Integer(2), ff.getNbElements());
        assertFalse(ff.contains(a));
        assertEquals("second value", ff.restore(b));
        assertEquals("third", ff.restore(c));
        // Freeing c on disk leaves a block that the next open has to rediscover from the file
        // alone.
        ff.remove(c);
        ff.stop();

        // the freed block is found again after a reopen
        ff = open();
        ff.store("fourth", a, null);
        assertEquals(length, file.length());
        // The class-only name matches a and b, the two entries left.
        assertEquals(2, ff.get(new ObjectName("test:String")).size());
        ff.stop();
    }

    @Test
    public void corruptBlockIsReported() throws Exception {
        FlatFileFactory ff = open();
        ff.store("first value", a, null);
        ff.store("second value", b, null);
        ff.stop();

        // The file is opened before it is damaged, so the index still lists a and the damage is
        // found on read.
        ff = open();
        // break the block identifier of the first record (just after the 2-byte file header)
        RandomAccessFile raf = new RandomAccessFile(file, "rw");
        raf.seek(2);
        raf.writeByte(0);
        raf.close();
        try {
            ff.restore(a);
            fail("corrupt block read");
        } catch (FlatFileCorruptedException e) {
            // The message gives the file offset of the broken block.
            assertEquals("Corrupt at: 2", e.getMessage());
        }
        // The broken entry is dropped from the index while b stays readable.
        assertFalse(ff.contains(a));
        assertEquals("second value", ff.restore(b));
        ff.stop();

        // a file that is not a flat file
        raf = new RandomAccessFile(file, "rw");
        raf.seek(0);
        // With a zeroed header the file is not taken as a flat file, and it opens empty.
        raf.writeShort(0);
        raf.close();
        ff = open();
        assertEquals(new Integer(0), ff.getNbElements());
        ff.stop();
    }
}
