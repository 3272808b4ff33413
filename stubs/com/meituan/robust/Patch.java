// Stand-in for the hot-fix library: one patch as the patch server describes it.
package com.meituan.robust;

public class Patch {
}
