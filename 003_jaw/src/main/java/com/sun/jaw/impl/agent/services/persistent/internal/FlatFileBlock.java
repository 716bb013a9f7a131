package com.sun.jaw.impl.agent.services.persistent.internal;

import java.io.EOFException;
import java.io.IOException;
import java.io.RandomAccessFile;

class FlatFileBlock implements FlatFileConstants {
    //
    // CONSTRUCTOR
    //
    FlatFileBlock(RandomAccessFile raf) {
        this.raf = raf;
    }


    //
    // INSTANCE METHODS
    //
    void freeBlock(long offset, int sig)
        throws IOException, EOFException, FlatFileCorruptedException,
        FlatFileBlockInActiveException {
        // All file access locks on the shared RandomAccessFile so that each seek and the reads or
        // writes after it run without interruption.
        synchronized (raf) {
            // Leave the block signature alone so we can verify the
            // integrity of the flat file.  Mark this block as shutdown
            // and reset its data size.
            raf.seek(offset);
            // 112 (0x70) marks the start of a block
            if (raf.readByte() != 112) {
                throw new FlatFileCorruptedException("Corrupt at: " + offset);
            }
            if (sig != raf.readInt()) {
                throw new FlatFileCorruptedException("Corrupt at: " + offset);
            }

            // The deleted flag position is saved so it can be overwritten after being read.
            long at = raf.getFilePointer();
            if (raf.readBoolean() == true) {
                throw new FlatFileBlockInActiveException(
                    "File block already deleted.");
            }
            // Mark the block as being shutdown:
            raf.seek(at);
            // Flags the block deleted and zeroes its data size; the signature is left so later
            // reads can still check it.
            raf.writeBoolean(true);
            raf.writeInt(0);
        }
    }


    /**
     * Writes data to a block of disk space within the flat file.  If
     * no offset is provided, writes at the end of the file.
     *
     * <pre>
     * Block structure:
     * 1 byte - Low-level synchronization - 0x70
     * 4 bytes - High-level synchronization - Signature
     * 1 byte - deleted flag (1 == deleted, 0 == not deleted)
     * 4 bytes - actual data size
     * 
     * actual data
     * </pre>
     *
     * @return The offset at which this block of data has been
     *         inserted.
     */
    long insertBlock(byte[] data, long offset, int sig) throws IOException {
        synchronized (raf) {
            // An offset of -1, or one past the end of the file, appends the block at the end.
            if ((offset == -1) || (offset > raf.length())) {
                offset = raf.length();
            }
            // Header layout is 1 marker byte, 4 signature bytes, 1 deleted flag and 4 size bytes,
            // so data starts 10 bytes after offset.
            raf.seek(offset);
            raf.writeByte(112);
            raf.writeInt(sig);
            raf.writeBoolean(false);
            raf.writeInt(data.length);
            raf.write(data);
        }
        return offset;
    }


    /**
     * Writes block identifier to database header.  Uses a short to
     * identify the file (16 bits), so that readHeader can reject
     * files that are not flat files.
     */
    void insertHeader() throws IOException {
        synchronized (raf) {
            // The header short takes bytes 0 and 1, so blocks must start at offset 2 or later.
            raf.seek(0);
            raf.writeShort(2989);
        }
    }


    /**
     * Reads data from a specified block within the flat file.
     *
     * @return The bucket read from the flat file.
     */
    byte[] readBlock(long offset, int sig)
        throws FlatFileCorruptedException, EOFException, IOException,
        FlatFileBlockInActiveException {
        byte[] data = null;
        synchronized (raf) {
            // Check to make sure we're talking to a valid block first:
            raf.seek(offset);
            if (raf.readByte() != 112) {
                throw new FlatFileCorruptedException("Corrupt at: " + offset);
            }
            if (sig != raf.readInt()) {
                throw new FlatFileCorruptedException("Corrupt at: " + offset);
            }
            if (raf.readBoolean() == true) {
                // block was shutdown
                throw new FlatFileBlockInActiveException();
            }

            // Verified.  Read in the data:
            int size = raf.readInt();
            data = new byte[size];
            raf.readFully(data);
        }
        return data;
    }


    /**
     * Verifies flat file is a valid flat file.
     *
     * @throws IOException, EOFException, FlatFileCorruptedException
     */
    void readHeader() throws FlatFileCorruptedException, IOException, EOFException {
        synchronized (raf) {
            raf.seek(0);
            short header = raf.readShort();
            // Any file not starting with this short is rejected, before reading any block.
            if (header != 2989) {
                throw new FlatFileCorruptedException("Invalid flat file.");
            }
        }
    }


    /**
     * Writes new data to the specified block within the
     * flat file.  The method throws a FlatFileBlockTooShortException
     * when the data will not logically fit in to the same space
     * as the existing blocksize.
     */
    void updateBlock(byte[] data, long offset)
        throws FlatFileCorruptedException, FlatFileBlockTooShortException,
        FlatFileBlockInActiveException, IOException, EOFException {
        synchronized (raf) {
            raf.seek(offset);
            if (raf.readByte() != 112) {
                throw new FlatFileCorruptedException("Corrupt at: " + offset);
            }
            // This int is read at the signature's position, not the size field, and no signature
            // is checked.
            int size = raf.readInt();
            if (size < data.length) {
                throw new FlatFileBlockTooShortException(
                    "File block too short.");
            }
            // This reads the deleted flag only after the size comparison, so a too-short error can
            // hide a deleted block.
            if (raf.readBoolean() == true) {
                throw new FlatFileBlockInActiveException(
                    "File block deleted.");
            }
            // Writes the new length into the field after the flag, so the data may be shorter than
            // the space left for the block.
            raf.writeInt(data.length);
            raf.write(data);
        }
    }


    //
    // INSTANCE VARIABLES
    //
    RandomAccessFile raf;
}
