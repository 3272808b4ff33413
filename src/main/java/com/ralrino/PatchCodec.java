/*
 * Turns a patch list into one string and back. Each patch becomes "name,md5,localPath" and the
 * entries are joined with the caller's separator, so encode and decode must be given the same
 * separator.
 */
package com.ralrino;

import android.text.TextUtils;

import com.meituan.robust.Patch;

import java.util.ArrayList;
import java.util.List;

/** Patches as PatchStore keeps them: "name,md5,localPath" entries joined by a separator. */
public class PatchCodec {
    public static String encode(List<Patch> patches, String separator) {
        List<String> entries = new ArrayList<>();
        for (Patch patch : patches) {
            entries.add(patch.getName() + "," + patch.getMd5() + "," + patch.getLocalPath());
        }
        // An empty list gives an empty string.
        return TextUtils.join(separator, entries);
    }

    public static List<Patch> decode(String encoded, String separator) {
        List<Patch> patches = new ArrayList<>();
        // TextUtils.split reads the separator as a regular expression.
        for (String entry : TextUtils.split(encoded, separator)) {
            // The limit 3 keeps later commas inside localPath, e.g. "p1,abc,/a,b" gives the path
            // "/a,b".
            String[] parts = entry.split(",", 3);
            // Entries with fewer than three fields are skipped.
            if (parts.length == 3) {
                Patch patch = new Patch();
                patch.setName(parts[0]);
                patch.setMd5(parts[1]);
                patch.setLocalPath(parts[2]);
                patches.add(patch);
            }
        }
        return patches;
    }
}
