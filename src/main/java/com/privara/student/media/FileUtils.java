package com.privara.student.media;

import java.io.File;

public class FileUtils {

    /**
     * True when file is not null and names an existing regular file.
     */
    public static boolean isFile(File file) {
        return file != null && file.isFile();
    }
}
