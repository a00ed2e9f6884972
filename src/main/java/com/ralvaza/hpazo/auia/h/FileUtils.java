/*
 * Static helpers for deleting a single file or a whole folder tree, copying a file, reading its
 * size and making a random name. I/O problems are swallowed: the deletes ignore the result, and
 * copyFile only prints the stack trace.
 */
package com.ralvaza.hpazo.auia.h;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.UUID;

public class FileUtils {

    // 删除文件；目录不删
    public static void deleteFile(String path) {
        File file = new File(path);
        if (file.isFile()) {
            file.delete();
        }
    }

    // 目录连同其内容一起删除
    public static void deleteDir(String path) {
        delete(new File(path));
    }

    /**
     * Depth-first, because File.delete fails on a non-empty directory. listFiles returns null for
     * a plain file or an unreadable folder, which ends the recursion.
     */
    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }

    public static void copyFile(File src, File dst) {
        // Both streams close even when copying fails, though dst may then hold only part of src.
        try (InputStream in = new FileInputStream(src); OutputStream out = new FileOutputStream(dst)) {
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    // 文件大小，单位字节
    public static long getFileSize(File file) {
        return file.length();
    }

    public static String createUniqueName() {
        // A random UUID with its dashes removed, which gives 32 hex characters.
        return UUID.randomUUID().toString().replace("-", "");
    }
}
