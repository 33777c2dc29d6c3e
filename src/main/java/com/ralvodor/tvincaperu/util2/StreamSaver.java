package com.ralvodor.tvincaperu.util2;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Copies a stream to a file.
 */
public class StreamSaver {
    private final InputStream input;
    private final String path;

    public StreamSaver(InputStream input, String path) {
        this.input = input;
        this.path = path;
    }

    /**
     * Writes the whole stream to path and closes both ends.
     */
    public void save() throws IOException {
        try (InputStream in = input; OutputStream out = new FileOutputStream(path)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        }
    }
}
