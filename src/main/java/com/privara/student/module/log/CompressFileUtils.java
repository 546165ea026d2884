package com.privara.student.module.log;

import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Zips log folders.
 */
public class CompressFileUtils {

    /**
     * Writes a zip at zipPath holding the files under srcDir that filter accepts, sub-folders'
     * files included, each named by its path relative to srcDir. Throws when srcDir is not a
     * folder or when no file is accepted (a zip needs at least one entry).
     */
    public static void zipFolder(String srcDir, String zipPath, FileFilter filter) throws IOException {
        File root = new File(srcDir);
        if (!root.isDirectory()) {
            throw new IOException("not a folder: " + srcDir);
        }
        File zipFile = new File(zipPath);
        try (ZipOutputStream zos = new ZipOutputStream(new FileOutputStream(zipFile))) {
            zipFiles(zos, root, "", zipFile, filter);
        }
    }

    private static void zipFiles(ZipOutputStream zos, File dir, String prefix, File zipFile, FileFilter filter) throws IOException {
        File[] files = dir.listFiles();
        byte[] buf = new byte[8192];
        for (File file : files == null ? new File[0] : files) {
            if (file.isDirectory()) {
                zipFiles(zos, file, prefix + file.getName() + "/", zipFile, filter);
                continue;
            }
            if (!file.isFile() || file.equals(zipFile) || (filter != null && !filter.accept(file))) {
                continue;
            }
            zos.putNextEntry(new ZipEntry(prefix + file.getName()));
            try (InputStream in = new FileInputStream(file)) {
                int n;
                while ((n = in.read(buf)) != -1) {
                    zos.write(buf, 0, n);
                }
            }
            zos.closeEntry();
        }
    }
}
