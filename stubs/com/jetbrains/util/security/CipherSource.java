// Stand-in for the outside security library's marker for cipher parameters.
package com.jetbrains.util.security;

public interface CipherSource {
}
