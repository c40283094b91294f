// Stand-in for the outside security library's marker for a cipher's key material.
package com.jetbrains.util.security.params;

import com.jetbrains.util.security.CipherSource;

public interface CipherContext extends CipherSource {
}
