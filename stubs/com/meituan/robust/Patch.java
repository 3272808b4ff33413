// Stand-in for the hot-fix library: one patch as the patch server describes it (name, md5, where its file lies).
// A patch file lists "patched.Class=patch.Class" lines; apply() sets each patched class's changeQuickRedirect to a
// new instance of its patch class, so PatchProxy hands the patched methods to it.
package com.meituan.robust;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class Patch {
    private String name;
    private String md5;
    private String localPath;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    /** Installs the patch's redirects from its file; false when the file or a class it names is missing. */
    public boolean apply(ClassLoader loader) {
        try {
            for (String line : new String(Files.readAllBytes(new File(localPath).toPath()), StandardCharsets.UTF_8).split("\n")) {
                String[] pair = line.trim().split("=");
                if (pair.length != 2) {
                    continue;
                }
                Field field = Class.forName(pair[0], true, loader).getDeclaredField("changeQuickRedirect");
                field.setAccessible(true);
                field.set(null, Class.forName(pair[1], true, loader).getDeclaredConstructor().newInstance());
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
