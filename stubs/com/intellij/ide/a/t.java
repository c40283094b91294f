// Stand-in for the host IDE's licence state (outside code that cannot be had): always "not licensed".
package com.intellij.ide.a;

public final class t {
    private t() {
    }

    /** The licence state; 0 means not licensed, and that is all this stand-in ever answers. */
    public static int L() {
        return 0;
    }
}
