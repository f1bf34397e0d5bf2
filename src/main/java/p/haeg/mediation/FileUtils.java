package p.haeg.mediation;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

/**
 * Static helpers for text files. writeFile creates the directory when needed, overwrites the named
 * file and reports any failure as false. readFile returns the file's lines, each ended by a
 * newline.
 */
public class FileUtils {

    /**
     * Write to file
     */
    public static boolean writeFile(@NonNull final String directory, @NonNull String content, @NonNull String filename) {


        File file = ensureDirectory(directory);

        if (file == null) return false;

        if (TextUtils.isEmpty(filename)) {
            return false;
        }


        File myFile = new File(file, filename);
        // FileWriter without the append flag truncates an existing file; try-with-resources closes
        // the writer even when write throws.
        try (BufferedWriter bufferedWriter = new BufferedWriter(new FileWriter(myFile))) {
            bufferedWriter.write(content);
            bufferedWriter.flush();
        } catch (IOException e) {
            return false;
        }
        return true;

    }

    /**
     * Read content from the given path.
     */
    @NonNull
    public static String readFile(@NonNull final String path, @NonNull String filename) throws Exception {

        File file = new File(path, filename);

        file.exists();
        try (BufferedReader bufferedReader = new BufferedReader(new FileReader(file))) {
            String line = "";
            StringBuilder text = new StringBuilder();
            // readLine strips line terminators, so each line gets "\n" back: a file without a
            // trailing newline still gains one, and an empty file returns an empty string.
            while ((line = bufferedReader.readLine()) != null) {
                text.append(line);
                text.append("\n");
            }
            return text.toString();
        } catch (IOException e) {
            // A missing file or a read error reaches the caller as an exception, not as a default
            // value.
            throw e;
        }
    }


    @Nullable
    public static File ensureDirectory(@NonNull String path) {
        File file = new File(path);
        // mkdirs also creates missing parents, and null means the path was absent and could not be
        // created. A path that already exists as a regular file is returned as is, and writeFile
        // then returns false when opening the writer fails.
        if (!file.exists() && !file.mkdirs()) {
            return null;
        }
        return file;
    }
}
