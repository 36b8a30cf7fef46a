// Stand-in for the second ad SDK's base marker of the game's own activities (outside SDK, not served).
package com.qq.e.base;

public interface IBase {
}
