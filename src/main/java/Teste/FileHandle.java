package Teste;

import java.io.RandomAccessFile;
import java.util.concurrent.locks.ReentrantLock;

/** An open file shared by the streams that read or write it; closed with its last stream. */
public final class FileHandle {
    public final ReentrantLock lock = new ReentrantLock();
    public final RandomAccessFile file;
    public int openStreamCount;
    public boolean closed;

    public FileHandle(RandomAccessFile file) {
        this.file = file;
    }
}
