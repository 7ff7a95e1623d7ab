package com.garritia.tdg.helper;

import java.io.File;

/**
 * File helpers.
 */
public class FileUtils {

    /** Deletes the file, or the folder with everything in it; answers whether it is gone. */
    public static boolean deleteFileAndDirectory(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) deleteFileAndDirectory(child);
        }
        return file.delete() || !file.exists();
    }
}
