/*
 * Stand-in for vivo Push's result listener (com.vivo.push.IPushActionListener), which no registry
 * here serves.
 */
package com.vivo.push;

public interface IPushActionListener {
    void onStateChanged(int state);
}
