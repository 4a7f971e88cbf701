/*
 * Lists the subdirectories of a directory as FileRoute entries, and creates a directory, reporting
 * the outcome as an integer code. ls builds each child path by plain string concatenation, so the
 * path passed to it must end in a separator. mkdir checks that the parent is writable before it
 * tries to create anything.
 */
package mx.jalnenia.commons.system;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import mx.jalnenia.commons.utils.LoggerUtil;
import mx.jalnenia.commons.vo.FileRoute;

public class FileSystemService {


    public List<FileRoute> ls(String ruta) {
        LoggerUtil.debug(this, "PATH:", ruta);
        File file = new File(ruta);
        List<FileRoute> rutas = new ArrayList<FileRoute>();
        // A missing path, or one whose list() returns null because it is not a directory, yields
        // an empty list rather than null.
        if (!file.exists()) {
            return rutas;
        }
        String[] list = file.list();
        if (list == null) {
            return rutas;
        }
        for (String ar : list) {
            FileRoute file1 = new FileRoute();
            String fpath = ruta + ar;
            File f = new File(fpath);
            if (f.exists()) {
                // Files are skipped. Each kept route is the canonical path plus a trailing
                // separator, so it can be passed straight back to ls.
                if (f.isDirectory()) {
                    try {
                        file1.setRuta(f.getCanonicalPath() + File.separator);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    file1.setNombre(ar);
                    rutas.add(file1);
                }
            }
        }
        return rutas;
    }

    public int mkdir(String currentPath, String path) {
        LoggerUtil.debug(this, ":" + currentPath);
        LoggerUtil.debug(this, ";::" + path);
        File file = new File(path);
        File parentFile = new File(currentPath);
        final int _NO_WRITE_PERMISSION = -1;
        final int _OK = 0;
        final int _INVALID_NAME = -3;
        // Codes are -1 when currentPath is not writable, -3 when mkdir fails (for example, the
        // directory already exists), and 0 on success. The path argument is used as given and is
        // not resolved against currentPath.
        if (!parentFile.canWrite()) {
            return _NO_WRITE_PERMISSION;
        }
        if (!file.mkdir()) {
            return _INVALID_NAME;
        }
        return _OK;
    }

}
